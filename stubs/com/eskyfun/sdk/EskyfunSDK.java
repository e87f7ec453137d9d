// Stand-in for the channel's own SDK (sign-in, billing, share and reports): not the channel's code.
// It signs in made-up guests, answers every payment unpaid unless a test's own call says
// otherwise, and keeps the reports it gets. Every answer is posted to the main looper, since the
// adapter sets its listeners after calling popLoginView and paymentDefault.
package com.eskyfun.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.t.common.PaymentParam;
import com.t.common.SdkUser;
import com.t.listener.AccountListener;
import com.t.listener.FbShareListener;
import com.t.listener.PaymentListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class EskyfunSDK {
	private static final String TAG = "EskyfunSDK";
	private static final EskyfunSDK INSTANCE = new EskyfunSDK();
	private static String clientId;
	private static boolean paymentPaid = false;

	private final List<String> reports = new ArrayList<String>();
	private AccountListener accountListener;
	private PaymentListener paymentListener;
	private PaymentParam lastPayment;

	public static void initSDK(String id) {
		clientId = id;
		Log.i(TAG, "initSDK clientId=" + id);
	}

	public static String getClientId() {
		return clientId;
	}

	public static EskyfunSDK getInstance() {
		return INSTANCE;
	}

	/** For tests only: makes the following payments answer paid. */
	public static void setPaymentPaid(boolean paid) {
		paymentPaid = paid;
	}

	public void setAccountListener(AccountListener listener) {
		accountListener = listener;
	}

	public void setPaymentListener(PaymentListener listener) {
		paymentListener = listener;
	}

	public void popLoginView() {
		final SdkUser user = new SdkUser("guest-" + UUID.randomUUID().toString().substring(0, 8),
				UUID.randomUUID().toString());
		post(new Runnable() {
			@Override
			public void run() {
				accountListener.didLoginSuccess(user);
			}
		});
	}

	public void logout() {
		post(new Runnable() {
			@Override
			public void run() {
				if (accountListener != null) {
					accountListener.didLogout();
				}
			}
		});
	}

	public void paymentDefault(final PaymentParam param) {
		lastPayment = param;
		final boolean paid = paymentPaid;
		post(new Runnable() {
			@Override
			public void run() {
				paymentListener.paymentStart(param.getItemName());
				if (paid) {
					paymentListener.paymentSuccess(param.getItemName());
				} else {
					paymentListener.paymentFailed(param.getItemName());
				}
			}
		});
	}

	public PaymentParam getLastPayment() {
		return lastPayment;
	}

	public void shareToFb(final FbShareListener listener) {
		final String postId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
		post(new Runnable() {
			@Override
			public void run() {
				listener.onShareSuccess(postId);
			}
		});
	}

	public void reportGameServer(String serverId, String serverName) {
		report("reportGameServer", serverId, serverName);
	}

	public void roleReport(String roleCategory, String serverId, String serverName, String roleId,
			String roleName, int roleLevel) {
		report("roleReport", roleCategory, serverId, serverName, roleId, roleName, roleLevel);
	}

	public void createGameRole(String serverId, String serverName, String roleId, String roleName,
			String roleCategory) {
		report("createGameRole", serverId, serverName, roleId, roleName, roleCategory);
	}

	public void roleLevelUpgrade(String serverId, String serverName, String roleId, String roleName,
			String roleLevel) {
		report("roleLevelUpgrade", serverId, serverName, roleId, roleName, roleLevel);
	}

	public void onGameResourceLoading(String groupId, String resVersion, long total, long downloaded,
			float percent) {
		report("onGameResourceLoading", groupId, resVersion, total, downloaded, percent);
	}

	public void onGameResourceLoadError(String errorDesc) {
		report("onGameResourceLoadError", errorDesc);
	}

	/** The reports received so far, each as name[arguments]. */
	public List<String> getReports() {
		return reports;
	}

	private void report(String name, Object... args) {
		String line = name + Arrays.toString(args);
		Log.i(TAG, line);
		reports.add(line);
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
