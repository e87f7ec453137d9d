/*
 * Gives channel adapters shared defaults and reporting plumbing. Config reads are routed to the
 * fusion config helper, and session state is read from and written to the local save helper. Each
 * after* method turns a channel SDK result into a small task posted to the stored app activity's
 * UI thread. This means setAppActivity must be called before any result is reported. Login and pay
 * results can also be forwarded to the backend through RequestManager. Activity lifecycle calls
 * are passed on to third-party components, and the BI reporter is released on destroy.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.FusionRequestHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.lookup.ResourceLookup;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.worker.RequestManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAdapter implements IAdapter {

	/**
	 * This is the activity that every after* dispatch posts to. If it is unset, each dispatch
	 * throws inside its try block and only logs.
	 */
	Activity appActivity = null;
	/**
	 * Orientation defaults to landscape until setIsLandScape changes it.
	 */
	private boolean landScape = true;
	private boolean adapterLoginDialog = false;

	public String getAppName(Activity activity) {
		return MkUtil.getAppName(activity);
	}

	@Override
	public String getSdkName() {
		return FusionConfigParamsHelper.getInstance().getSDKName();
	}

	@Override
	public int getGameID() {
		return FusionConfigParamsHelper.getInstance().getGameID();
	}

	@Override
	public String getSdkParam(String key) {
		return FusionConfigParamsHelper.getInstance().getSDKParam(key);
	}

	@Override
	public boolean isDebugMode() {
		// The match ignores case, so "TRUE" or "True" turns on debug mode. A missing param or any
		// other text, such as "yes", leaves it off.
		String isDebug = getSdkParam("is_debug");
		boolean ret = false;
		if (isDebug != null && isDebug.toLowerCase(Locale.US).equals("true")) {
			ret = true;
		}
		return ret;
	}

	@Override
	public void setIsLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	@Override
	public boolean isLandScape() {
		return landScape;
	}

	@Override
	public boolean isAdapterLoginDialog() {
		return this.adapterLoginDialog;
	}

	@Override
	public boolean isShowUserCenter() {
		return false;
	}

	public void setIsAdapterLoginDialog(boolean isAdapterLoginDialog) {
		this.adapterLoginDialog = isAdapterLoginDialog;
	}

	@Override
	public void setAppActivity(Activity appActivity) {
		this.appActivity = appActivity;
	}

	public Activity getAppActivity() {
		return appActivity;
	}

	@Override
	public String getLoginAccount() {
		return String.valueOf(UsLocalSaveHelper.getInstance().getAccountID());
	}

	/**
	 * 根据账号名、账号ID和token构造ApiLoginAccount实例
	 */
	public static ApiLoginAccount getApiLoginAccount(String accountName,
			String accountID, String token) {
		// These three keys are the field names that ApiLoginAccount is built from in this
		// overload.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accountName", accountName);
		map.put("accountID", accountID);
		map.put("token", token);
		return new ApiLoginAccount(map);
	}

	/**
	 * 根据HashMap构造ApiLoginAccount实例
	 */
	public static ApiLoginAccount getApiLoginAccount(HashMap map) {
		// The raw map goes straight through, so the channel adapter chooses the keys.
		return new ApiLoginAccount(map);
	}
	
	public Map getUsLoginExts(){
		return UsLocalSaveHelper.getInstance().getUsLoginExts();
	}
	
	public void setUsPayExts(Map map){
		UsLocalSaveHelper.getInstance().setUsPayExts(map);
	}

	/**
	 * 获取SDKAdapter层接入渠道的uid
	 */
	public String getSDKApaterUid(){
		return UsLocalSaveHelper.getInstance().getSdkAdapterUid();
	}

	/**
	 * 是否支持SDK内注销功能
	 */
	@Override
	public boolean isShowLogoutButton() {
		return false;
	}

	@Override
	public void switchLogin(Activity activity, String msg) {
		// 切换账号直接调用login即可
		login(activity, msg);
	}

	@Override
	public void afterInitSDK() {
		dispatchInitResult(true, 0, "");
	}

	@Override
	public void afterInitSDKFailed(int code, String msg) {
		dispatchInitResult(false, code, msg);
	}

	/**
	 * The success variant passes code 0 and an empty message. The failure variant passes the
	 * channel's code and message through unchanged.
	 */
	private void dispatchInitResult(final boolean isSuccess, final int code,
			final String msg) {
		try {
			appActivity.runOnUiThread(new InitResultTask(this, isSuccess, code, msg));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void adapterInitSuccessStartFsSplash() {
		IAdapterHelperCallback callback = UsLocalSaveHelper.getInstance()
				.getAdapterHelperCallback();
		if (callback != null) {
			callback.onInitSuccess(ResourceLookup.getString("fs_init_success"));
		}
	}

	@Override
	public void adapterInitFailedStartFsSplash(int code, String msg) {
		IAdapterHelperCallback callback = UsLocalSaveHelper.getInstance()
				.getAdapterHelperCallback();
		if (callback != null) {
			// The channel's code and message pass through unchanged, with a fixed first argument.
			callback.onInitFailed(2, code, msg);
		}
	}

	@Override
	public void afterLogoutSDK() {
		dispatchLogoutResult(true, 0, "");
	}

	@Override
	public void afterLogoutSDKFailed(int code, String msg) {
		dispatchLogoutResult(false, code, msg);
	}

	private void dispatchLogoutResult(final boolean isSuccess, final int code,
			final String msg) {
		try {
			// Logout success and failure share one task type, told apart by isSuccess, just as
			// init does.
			appActivity.runOnUiThread(new LogoutResultTask(this, isSuccess, code, msg));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void afterExitSDK() {
		try {
			appActivity.runOnUiThread(new ExitResultTask(this));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}

	}


	@Override
	public void afterLoginSDKFailed(final int code, final String msg) {
		try {
			// A login failure goes to the UI thread without any backend request. Only a successful
			// login reaches the server through afterLoginSDK.
			appActivity.runOnUiThread(new LoginFailedTask(this, code, msg));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void afterLoginSDK(final ApiLoginAccount apiLoginAccount) {
		try {
			// This one-argument overload only posts a task. The backend request is made by the
			// four-argument overload below.
			appActivity.runOnUiThread(new LoginSuccessTask(this, apiLoginAccount));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}
	
	
	/**
	 * 保存SDK登录结果并发起登录请求
	 */
	public void afterLoginSDK(Activity activity, ApiLoginAccount apiLoginAccount, String errorMsg,IAdapterCallback callback) {
		// The login result is stored and the logout flag cleared before the server request, so
		// LoginRequestCallback runs against updated local state. errorMsg and callback are passed
		// on to it.
		UsLocalSaveHelper.getInstance().setSdkUserLoginRet(apiLoginAccount);
		UsLocalSaveHelper.getInstance().setLogoutState(false);
		BiReporter.getInstance().onLogin(activity);
		// The login request callback also receives the game's listener, which is read from local
		// save when this call is made.
		RequestManager.getInstance().userLoginRequest(activity, apiLoginAccount,
				new LoginRequestCallback(this, activity, UsLocalSaveHelper.getInstance().getUsListener(),
						errorMsg, callback));
	}	

	@Override
	public void afterPaySDK() {
		dispatchPayResult(true, 0, "");
	}

	@Override
	public void afterPaySDKFailed(int code, String msg) {
		dispatchPayResult(false, code, msg);
	}

	private void dispatchPayResult(final boolean isSuccess, final int code,
			final String msg) {
		try {
			// Pay results are posted like the others. A failure to post is reported as a pay
			// failure instead.
			appActivity.runOnUiThread(new PayResultTask(this, isSuccess, code, msg));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			FusionSDKListener listener = UsLocalSaveHelper.getInstance()
					.getUsListener();
			if (listener != null) {
				// The listener hears code 34002 with the exception text as the message. No
				// UI-thread task is run in this case.
				listener.onPayFailed(2, 34002, e.getMessage());
			}
		}

	}

	/**
	 * 支付完成后向后台发送通知，结果交给callback
	 */
	public void afterPayNotify(Activity activity, FsOrderInfo sdkOrderinformation,
			JSONObject notifyJSON, IAdapterCallback callback) {
		MkLog.i("afterPayNotify");

		try {

			// The outcome goes to AdapterPayNotifyCallback, which holds this adapter and the
			// caller's callback. An exception while issuing the request is only logged at debug
			// level.
			RequestManager.getInstance().payNotifyRequest(appActivity, sdkOrderinformation,
					notifyJSON, new AdapterPayNotifyCallback(this, callback));
		} catch (Exception e) {
			MkLog.d(e.getMessage(), e);

		}
	}

	/**
	 * 支付完成后向后台发送通知
	 */
	public void afterPayNotify(Activity activity, FsOrderInfo sdkOrderinformation,
			JSONObject notifyJSON) {
		MkLog.i("afterPayNotify");

		try { 
			  
			// This overload has no caller callback. PayNotifyCallback receives only this adapter.
			RequestManager.getInstance().payNotifyRequest(appActivity, sdkOrderinformation,
					notifyJSON, new PayNotifyCallback(this));
		} catch (Exception e) {
			MkLog.d(e.getMessage(), e);

		}
	}

	@Override
	public void afterCallExtMethod(final String method, final boolean isSuccess,
			final Object... params) {
		try {
			// The varargs params are handed to the task as they stand, so the channel decides
			// their meaning per method.
			appActivity.runOnUiThread(new ExtMethodResultTask(this, method, isSuccess, params));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void afterExtendSDK(final int code, final String codeMsg) {
		try {
			// The extend result carries only a code and a message, with no success flag.
			appActivity.runOnUiThread(new ExtendResultTask(this, code, codeMsg));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public String getPayTokens() {
		// The default is an empty token string. Channels with pay tokens override it.
		return "";
	}

	@Override
	public boolean isForeign() {
		return false;
	}

	@Override
	public void callExtMethod(Activity activity, String method,
			Object... params) {

	}

	@Override
	public boolean isSupportMethod(String method) {
		// By default no extension method is supported. A subclass overrides this together with
		// callExtMethod so the two stay in step.
		return false;
	}

	@Override
	public String getChannelFeatureFsUrl() {
		// The default null means the channel has no feature URL.
		return null;
	}

	@Override
	public String getExtrasConfig(String key) {
		// Extra config has no default source, so every key returns null unless a subclass
		// overrides this.
		return null;
	}

	@Override
	public ChannelUserInfo getChannelUserInfo() {
		// No channel user info is known by default.
		return null;
	}

	@Override
	public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
		try {
			MkLog.i("syncSubmitGameRole");

			FusionRequestHelper.submitGameData(activity, roleInfo);
			// Every data type goes to the server first. startGame and levelUp also go to third-party
			// components, and only startGame is reported to BiReporter. An exception at any step
			// skips the remaining steps.
			if (roleInfo.getDataType() == GameRoleInfo.COMMIT_START_GAME
					|| roleInfo.getDataType() == GameRoleInfo.COMMIT_LEVEL_UP
					) {
				ThirdComponentsUtil.getInstance().submitGameRoleInfo(
						appActivity, roleInfo);
			}

			if(roleInfo.getDataType() == GameRoleInfo.COMMIT_START_GAME)
			{
				BiReporter.getInstance().onRoleSubmitted(activity);
			}

		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void showFloatView(Activity activity, boolean isShow) {

	}

	@Override
	public void showUserCenter(Activity activity, boolean isShow) {

	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
		// Start, resume, pause, stop and destroy are forwarded to third-party components. Create
		// and restart are not.
		ThirdComponentsUtil.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

		ThirdComponentsUtil.getInstance().onResume(activity);

	}

	@Override
	public void onPause(Activity activity) {

		ThirdComponentsUtil.getInstance().onPause(activity);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onStop(Activity activity) {
		ThirdComponentsUtil.getInstance().onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		// Third-party components receive destroy before the BI reporter is released.
		ThirdComponentsUtil.getInstance().onDestroy(activity);
		BiReporter.getInstance().release();
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onExtend(int extendCode, Activity activity) {

	}

}
