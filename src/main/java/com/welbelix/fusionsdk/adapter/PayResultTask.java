/*
 * Runnable that reports a channel payment result to the game's listener: success passes msg to
 * onPaySuccess, and failure passes where 2 with the channel's code and msg to onPayFailed.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 渠道支付结果
 */
final class PayResultTask implements Runnable {
	private final boolean isSuccess;
	private final int code;
	private final String msg;

	PayResultTask(BaseAdapter adapter, boolean isSuccess, int code, String msg) {
		this.isSuccess = isSuccess;
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void run() {
		FusionSDKListener listener = UsLocalSaveHelper.getInstance().getUsListener();
		if (isSuccess) {
			listener.onPaySuccess(msg);
		} else {
			listener.onPayFailed(2, code, msg);
		}
	}
}
