/*
 * Passes a payment-notify answer's code, message and map unchanged to the adapter's
 * IAdapterCallback, so the channel code decides what success means.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

/**
 * 支付通知结果原样交给适配层的回调
 */
final class AdapterPayNotifyCallback implements IFusionRequestCallback {
	private final IAdapterCallback callback;

	AdapterPayNotifyCallback(BaseAdapter adapter, IAdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFusionSDKRequestCallback(int code, String message, Map map) {
		callback.onCallback(code, message, map);
	}
}
