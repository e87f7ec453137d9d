package com.welbelix.fusionsdk.adapter;

import java.util.Map;

/**
 * Single-method callback; map holds any extra result values.
 */
public interface IAdapterCallback {
	/**
	 * 适配层结果回调
	 * 
	 * @param code 结果码
	 * @param message 结果描述
	 * @param map 结果参数
	 */
	 void onCallback(int code, String message,Map<String, Object> map);
}
