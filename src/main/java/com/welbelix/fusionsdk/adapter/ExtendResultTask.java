/*
 * Runnable that sends a channel extend result to the game's listener.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 渠道扩展结果，code为0表示成功
 */
final class ExtendResultTask implements Runnable {
	private final int code;
	private final String codeMsg;

	ExtendResultTask(BaseAdapter adapter, int code, String codeMsg) {
		this.code = code;
		this.codeMsg = codeMsg;
	}

	@Override
	public void run() {
		FusionSDKListener listener = UsLocalSaveHelper.getInstance().getUsListener();
		// Any nonzero code, negative ones included, is a failure reported with where 2 and the
		// code kept; on success only codeMsg is passed.
		if (code == 0) {
			listener.onExtendSuccess(codeMsg);
		} else {
			listener.onExtendFailed(2, code, codeMsg);
		}
	}
}
