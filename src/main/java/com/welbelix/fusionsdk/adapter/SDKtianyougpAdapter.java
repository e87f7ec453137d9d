/*
 * Connects one channel SDK to the fusion adapter contract. Init reports success at once, because
 * the channel SDK is started in SDKtianyougpApplication. Login, logout and payment go to the
 * channel SDK, and listeners call back into BaseAdapter's after* methods, which post results to
 * the UI thread. Role events are sent to the backend by the base class, then to matching channel
 * report calls. Three named extension methods are routed to channel calls, and isSupportMethod
 * lists those same three names.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.eskyfun.sdk.EskyfunSDK;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.t.common.PaymentParam;
import com.t.common.SdkUser;
import com.t.listener.AccountListener;
import com.t.listener.FbShareListener;
import com.t.listener.PaymentListener;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKtianyougpAdapter extends BaseAdapter {

	@Override
	public void initSDK(Activity activity) {
		// No channel work happens during activity init, so success is dispatched right away.
		afterInitSDK();

	}

	@Override
	public void login(Activity activity, String loginType) {
		EskyfunSDK.getInstance().popLoginView();
		// The listener is set after the login view is opened. It handles both logout and login
		// success from the channel.
		EskyfunSDK.getInstance().setAccountListener(new AccountListener() {

			@Override
			public void didLogout() {
				afterLogoutSDK();

			}

			@Override
			public void didLoginSuccess(SdkUser sdkUser) {
				HashMap<String, String> userParams = new HashMap<String, String>();
				// The map uses the keys "userId" and "token", not the keys of the three-argument
				// helper, and goes into ApiLoginAccount as it stands.
				userParams.put("userId", sdkUser.getUserid());
				userParams.put("token", sdkUser.getToken());
				afterLoginSDK(getApiLoginAccount(userParams));

			}
		});
	}

	@Override
	public void logout(Activity activity) {
		EskyfunSDK.getInstance().logout();

	}

	@Override
	public void pay(Activity activity, FsOrderInfo sdkOrderinformation,
			GameRoleInfo gameRoleInfo, JSONObject jsonargs) {
		// The item name is the package name joined directly to the goods id. For example,
		// "com.demo.game" and "101" give "com.demo.game101".
		String itemName=activity.getPackageName()+sdkOrderinformation.getGoodsId(); 
		// The amount is narrowed to float, the currency is fixed as "USD", and the backend bill
		// number goes along as the order reference.
		PaymentParam payParams = new PaymentParam(
				String.valueOf(gameRoleInfo.getServerID()),
				gameRoleInfo.getServerName(),
				String.valueOf(gameRoleInfo.getRoleID()),
				gameRoleInfo.getRoleName(), itemName, sdkOrderinformation.getGoodsDesc(), (float) sdkOrderinformation.getPayMoney(),
				"USD", sdkOrderinformation.getUsBillNo());
		EskyfunSDK.getInstance().paymentDefault(payParams);
		EskyfunSDK.getInstance().setPaymentListener(new PaymentListener() {

			@Override
			public void setupHelperFailed() {

				MkLog.d("--setupHelperFailed--");
			}

			@Override
			public void paymentSuccess(String productId) {
				afterPaySDK();

			}

			@Override
			public void paymentStart(String productId) {

				MkLog.d("--paymentStart-- productId = " + productId);
			}

			@Override
			public void paymentFailed(String productId) {
				// A failed payment is reported with code 24002, and the channel's product id is
				// used as the message.
				afterPaySDKFailed(24002, productId);

			}

			@Override
			public void otherPaymentFinish() {

				MkLog.d("--otherPaymentFinish--");

			}
		});

	}

	@Override
	public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
		// The base class submits to the server and trackers first. Only createRole, startGame and
		// levelUp reach the channel SDK.
		super.submitGameRoleInfo(activity, roleInfo);

		if (roleInfo.getDataType() == GameRoleInfo.COMMIT_START_GAME) {
			EskyfunSDK.getInstance().reportGameServer(
					String.valueOf(roleInfo.getServerID()),
					roleInfo.getServerName());
			EskyfunSDK.getInstance().roleReport(roleInfo.getRoleCategory(),
					String.valueOf(roleInfo.getServerID()),
					roleInfo.getServerName(),
					String.valueOf(roleInfo.getRoleID()),
					roleInfo.getRoleName(), roleInfo.getRoleLevel());
		} else if (roleInfo.getDataType() == GameRoleInfo.COMMIT_CREATE_ROLE) {

			EskyfunSDK.getInstance().createGameRole(
					String.valueOf(roleInfo.getServerID()),
					roleInfo.getServerName(), roleInfo.getRoleID(),
					roleInfo.getRoleName(), roleInfo.getRoleCategory());
		} else if (roleInfo.getDataType() == GameRoleInfo.COMMIT_LEVEL_UP) {

			EskyfunSDK.getInstance().roleLevelUpgrade(
					String.valueOf(roleInfo.getServerID()),
					roleInfo.getServerName(), roleInfo.getRoleID(),
					roleInfo.getRoleName(), String.valueOf(roleInfo.getRoleLevel()));
		}

	}

	@Override
	public void callExtMethod(Activity activity, String method,
			Object... params) {

		// An empty or null name is answered with a failure result carrying an error text.
		if (TextUtils.isEmpty(method)) {
			afterCallExtMethod(method, false, "方法名不能为空");
			return;
		}
		// A non-empty name that is not one of these three does nothing, and no result is sent
		// back.
		if (method.equals("share2Facebook")) {
			facebookShare(method);
		} else if (method.equals("onLoadingCDNResource")) {
			onGameResLoading(params);
		} else if (method.equals("onLoadingCDNResError")) {
			onGameResLoadError(params);
		}
	}

	@Override
	public boolean isSupportMethod(String method) {

		// These are the same three names that callExtMethod routes.
		if (method.equals("share2Facebook")) {
			return true;
		} else if (method.equals("onLoadingCDNResource")) {
			return true;
		} else if (method.equals("onLoadingCDNResError")) {
			return true;
		}

		return false;
	}

	private void facebookShare(final String eventName) {
		EskyfunSDK.getInstance().shareToFb(new FbShareListener() {

			@Override
			public void onShareSuccess(String postId) {
				// The payload is built by joining strings, with no quotes. For example, post id 42
				// gives "{postId:42}".
				String json = "{" + "postId:" + postId + "}";
				afterCallExtMethod(eventName, true, json);

			}

			@Override
			public void onShareError(Exception exception) {
				// Share errors and cancels both report failure with an empty payload, so callers
				// cannot tell them apart.
				afterCallExtMethod(eventName, false, "");

			}

			@Override
			public void onShareCancel() {
				afterCallExtMethod(eventName, false, "");

			}
		});
	}

	private void onGameResLoading(Object... params) {
		String groupId = MkUtil.parseStringParam(0, params);
		String resVersion = MkUtil.parseStringParam(1, params);
		// Params 2 to 4 must be numeric text. Otherwise a NumberFormatException propagates out of
		// callExtMethod.
		long totalResLength = Long.parseLong(MkUtil
				.parseStringParam(2, params));
		long downloadResLength = Long.parseLong(MkUtil.parseStringParam(3,
				params));
		float downloadPercent = Float.parseFloat(MkUtil
				.parseStringParam(4, params));
		EskyfunSDK.getInstance().onGameResourceLoading(groupId, resVersion,
				totalResLength, downloadResLength, downloadPercent);
	}

	private void onGameResLoadError(Object... params) {
		String errorDesc = MkUtil.parseStringParam(0, params);
		EskyfunSDK.getInstance().onGameResourceLoadError(errorDesc);
	}


	@Override
	public boolean isShowExitDialog() {
		// The channel shows no exit dialog, and exit below does nothing.
		return false;
	}

	@Override
	public void exit(Activity activity) {
	}

	@Override
	public String getChannelFeatureFsUrl() {
		return "http://channel-feature.example";
	}

	@Override
	public boolean isForeign() {
		// Marks this channel as foreign, in contrast to the base default of false.
		return true;
	}

}
