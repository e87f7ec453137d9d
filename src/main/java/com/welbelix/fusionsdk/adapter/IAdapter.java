/*
 * Declares the operations every channel adapter supports. These cover SDK init, login and logout,
 * payment, role reporting, extension methods and UI toggles. The after* methods are the return
 * path that a channel implementation calls when its SDK reports an init, login, logout, pay, exit
 * or extension result. Query methods expose config and feature flags. Activity lifecycle hooks
 * come from IFusionActivitySDK.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;

import org.json.JSONObject;

public interface IAdapter extends IFusionActivitySDK{

	String getPayTokens();

	void initSDK(Activity activity);

	/**
	 * The loginType string is passed through to the channel implementation. switchLogin in
	 * BaseAdapter reuses this method with its msg argument.
	 */
	void login(Activity activity, String loginType);

	void logout(Activity activity);

	/**
	 * The order info, the role's server and identity, and extra JSON args together give a channel
	 * everything it needs to build its own payment request.
	 */
	void pay(Activity activity, FsOrderInfo sdkOrderinformation, GameRoleInfo gameRoleInfo,JSONObject jspayArgs);

	boolean isForeign();

	void callExtMethod(Activity activity, String method, Object... params);

	boolean isSupportMethod(String method);

	void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);
	
	void showFloatView(Activity activity, boolean b);

	void showUserCenter(Activity activity, boolean isShow);

	void exit(Activity activity);

	void adapterInitFailedStartFsSplash(int code, String msg);

	void adapterInitSuccessStartFsSplash();

	/**
	 * Callers use the method name to match this result to the earlier callExtMethod call. The
	 * varargs carry channel-specific payloads.
	 */
	void afterCallExtMethod(String method, boolean isSuccess, Object... params);

	void afterExitSDK();

	void afterExtendSDK(int code, String codeMsg);

	void afterInitSDK();

	void afterInitSDKFailed(int code, String msg);

	void afterLoginSDK(ApiLoginAccount apiLoginAccount);

	void afterLoginSDKFailed(int code, String msg);

	void afterLogoutSDK();

	void afterLogoutSDKFailed(int code, String msg);

	void afterPaySDK();

	void afterPaySDKFailed(int code, String msg);

	String getChannelFeatureFsUrl();

	ChannelUserInfo getChannelUserInfo();

	String getExtrasConfig(String key);

	int getGameID();

	String getLoginAccount();

	String getSdkName();

	String getSdkParam(String key);

	boolean isAdapterLoginDialog();

	boolean isDebugMode();

	boolean isLandScape();

	boolean isShowExitDialog();

	boolean isShowLogoutButton();

	boolean isShowUserCenter();

	void onExtend(int extendCode, Activity activity);

	void setAppActivity(Activity appActivity);

	void setIsLandScape(boolean landScape);

	void switchLogin(Activity activity, String msg);

}
