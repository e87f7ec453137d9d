/*
 * Turns the fusion server's payment-notify answer into the adapter's pay outcome: code 0 calls
 * afterPaySDK, and any other code calls afterPaySDKFailed with the server's code and message.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * 支付通知结果转为支付结果
 */
final class PayNotifyCallback implements IFusionRequestCallback {
	private final BaseAdapter adapter;

	PayNotifyCallback(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFusionSDKRequestCallback(int code, String message, Map map) {
		if (code == 0) {
			adapter.afterPaySDK();
		} else {
			adapter.afterPaySDKFailed(code, message);
		}
	}
}
