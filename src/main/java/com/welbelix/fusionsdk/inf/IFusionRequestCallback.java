/*
 * Delivers a single server result made of a code, a message and the decoded data map.
 */
package com.welbelix.fusionsdk.inf;

import java.util.Map;

/**
 * 混服后台请求的结果回调，code为0表示成功，map为后台返回的数据
 */
public interface IFusionRequestCallback {

    void onFusionSDKRequestCallback(int code, String message, Map map);
}
