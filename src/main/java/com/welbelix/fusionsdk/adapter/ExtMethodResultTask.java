/*
 * Runnable that reports an extension method's outcome to the game's listener stored in
 * UsLocalSaveHelper.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkUtil;

/**
 * 扩展方法结果，第一个参数作为结果内容
 */
final class ExtMethodResultTask implements Runnable {
	private final String method;
	private final boolean isSuccess;
	private final Object[] params;

	ExtMethodResultTask(BaseAdapter adapter, String method, boolean isSuccess, Object... params) {
		this.method = method;
		this.isSuccess = isSuccess;
		this.params = params;
	}

	@Override
	public void run() {
		FusionSDKListener listener = UsLocalSaveHelper.getInstance().getUsListener();
		// Only the first param is used, read through MkUtil.parseStringParam; it becomes the
		// result on success and the message on failure, where the where code is 2.
		String result = MkUtil.parseStringParam(0, params);
		if (isSuccess) {
			listener.onCallExtMethodSuccess(method, result);
		} else {
			listener.onCallExtMethodFailed(2, method, result);
		}
	}
}
