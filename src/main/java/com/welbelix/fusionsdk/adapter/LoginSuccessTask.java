/*
 * Runnable that continues a channel login toward the fusion server by calling afterLoginSDK with
 * the adapter's stored activity, the channel's account, an empty string and no callback.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;

/**
 * 渠道登录成功：保存结果并向混服后台登录
 */
final class LoginSuccessTask implements Runnable {
	private final BaseAdapter adapter;
	private final ApiLoginAccount apiLoginAccount;

	LoginSuccessTask(BaseAdapter adapter, ApiLoginAccount apiLoginAccount) {
		this.adapter = adapter;
		this.apiLoginAccount = apiLoginAccount;
	}

	@Override
	public void run() {
		adapter.afterLoginSDK(adapter.getAppActivity(), apiLoginAccount, "", null);
	}
}
