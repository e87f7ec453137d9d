/*
 * Runnable that reports a channel logout result to the game's listener.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 渠道登出结果
 */
final class LogoutResultTask implements Runnable {
	private final boolean isSuccess;
	private final int code;
	private final String msg;

	LogoutResultTask(BaseAdapter adapter, boolean isSuccess, int code, String msg) {
		this.isSuccess = isSuccess;
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void run() {
		FusionSDKListener listener = UsLocalSaveHelper.getInstance().getUsListener();
		if (isSuccess) {
			// The logout state is set before the game is told, so it is already true when
			// onLogoutSuccess runs; a failure leaves it unchanged and reports where 2.
			UsLocalSaveHelper.getInstance().setLogoutState(true);
			listener.onLogoutSuccess(msg);
		} else {
			listener.onLogoutFailed(2, code, msg);
		}
	}
}
