/*
 * Runnable that tells the game's stored listener that the channel exit finished, passing an empty
 * result.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * 渠道退出结果
 */
final class ExitResultTask implements Runnable {
	ExitResultTask(BaseAdapter adapter) {
	}

	@Override
	public void run() {
		UsLocalSaveHelper.getInstance().getUsListener().onExitSuccess("");
	}
}
