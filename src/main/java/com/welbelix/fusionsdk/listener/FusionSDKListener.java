/*
 * Defines paired success and failure callbacks for init, login, logout, pay, extend and named
 * extension methods, while exit has only a success callback. Every failure callback takes the
 * failing location first, and all but the extension-method one also take an error code.
 */
package com.welbelix.fusionsdk.listener;

/**
 * 游戏的结果回调，都在主线程调用。失败回调的第一个参数表示失败的位置：2为渠道适配层，3为混服后台
 */
public interface FusionSDKListener {

    void onInitSuccess(String result);

    void onInitFailed(int where, int code, String msg);

    void onLoginSuccess(String result);

    void onLoginFailed(int where, int code, String msg);

    void onLogoutSuccess(String result);

    void onLogoutFailed(int where, int code, String msg);

    void onPaySuccess(String result);

    void onPayFailed(int where, int code, String msg);

    void onExitSuccess(String result);

    void onExtendSuccess(String result);

    void onExtendFailed(int where, int code, String msg);

    void onCallExtMethodSuccess(String method, String result);

    void onCallExtMethodFailed(int where, String method, String msg);
}
