/*
 * Reports the outcome of adapter initialisation: success carries a message, while failure carries
 * where it failed, a code and a message.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 游戏传给SDKAdapterHelper的初始化回调
 */
public interface IAdapterHelperCallback {

    void onInitSuccess(String msg);

    void onInitFailed(int where, int code, String msg);
}
