/*
 * Runnable carrying the channel SDK's init outcome.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.helper.FusionRequestHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * 渠道初始化结果：成功后向混服后台初始化，失败时通知游戏
 */
final class InitResultTask implements Runnable {
	private final BaseAdapter adapter;
	private final boolean isSuccess;
	private final int code;
	private final String msg;

	InitResultTask(BaseAdapter adapter, boolean isSuccess, int code, String msg) {
		this.adapter = adapter;
		this.isSuccess = isSuccess;
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void run() {
		if (isSuccess) {
			// On success the fusion server init starts, using the activity stored by
			// setAppActivity in FusionSDK.onCreate and the game's listener for its result; on
			// failure the game hears where 2 with the channel's code and message.
			FusionRequestHelper.init(adapter.getAppActivity(), UsLocalSaveHelper.getInstance().getUsListener());
		} else {
			UsLocalSaveHelper.getInstance().getUsListener().onInitFailed(2, code, msg);
		}
	}
}
