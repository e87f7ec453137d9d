/*
 * Receives the raw HTTP outcome, either the response body text or an error text.
 */
package com.welbelix.fusionsdk.inf;

/**
 * HttpRequester的结果回调，在工作线程调用
 */
public interface MkRequestCallback {

    void onSuccess(String result);

    void onFail(String error);
}
