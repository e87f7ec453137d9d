/*
 * The channel's callback sees every answer, failed ones included, before the game's listener does;
 * errorMsg only enriches the failure log.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 混服后台登录结果：先交给渠道的callback（有时），成功时保存账号ID和登录扩展信息，再通知游戏
 */
final class LoginRequestCallback implements IFusionRequestCallback {
	private final BaseAdapter adapter;
	private final FusionSDKListener listener;
	private final String errorMsg;
	private final IAdapterCallback callback;

	LoginRequestCallback(BaseAdapter adapter, Activity activity, FusionSDKListener listener, String errorMsg,
			IAdapterCallback callback) {
		this.adapter = adapter;
		this.listener = listener;
		this.errorMsg = errorMsg;
		this.callback = callback;
	}

	@Override
	public void onFusionSDKRequestCallback(int code, String message, Map map) {
		if (callback != null) {
			callback.onCallback(code, message, map);
		}
		if (code != 0) {
			MkLog.e("login failed, code=" + code + ", msg=" + message + ", sdk msg=" + errorMsg);
			// where 3 marks a fusion server failure; the game receives the server's code and
			// message, not errorMsg.
			listener.onLoginFailed(3, code, message);
			return;
		}
		// A missing accountId is stored as the string "null", since String.valueOf of a null
		// Object gives that; a missing loginExts stores null.
		UsLocalSaveHelper.getInstance().setAccountID(String.valueOf(map.get("accountId")));
		UsLocalSaveHelper.getInstance().setUsLoginExts((Map) map.get("loginExts"));

		// Built after the saves, with accountId, sdkUid and loginExts taken from the adapter's
		// getters, and sent to onLoginSuccess as one JSON string.
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("accountId", adapter.getLoginAccount());
		result.put("sdkUid", adapter.getSDKApaterUid());
		result.put("loginExts", adapter.getUsLoginExts());
		listener.onLoginSuccess(MkUtil.getJsonStr4Map(result));
	}
}
