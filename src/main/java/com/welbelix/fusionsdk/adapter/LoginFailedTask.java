/*
 * Runnable that reports a channel login failure to the game's listener with where 2 and the
 * channel's code and message.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * 渠道登录失败
 */
final class LoginFailedTask implements Runnable {
	private final int code;
	private final String msg;

	LoginFailedTask(BaseAdapter adapter, int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void run() {
		UsLocalSaveHelper.getInstance().getUsListener().onLoginFailed(2, code, msg);
	}
}
