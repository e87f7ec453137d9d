/*
 * Drives the fusion SDK the way a game would. Each Activity lifecycle step is passed to FusionSDK,
 * and onCreate registers this class as both the helper callback and the SDK listener before
 * starting init. The fusion server's init result triggers login. A successful login submits three
 * role events, starts one payment and calls the share2Facebook extension method. Every listener
 * callback goes through print, whose counter ExampleRun polls until five results arrive or its
 * deadline passes.
 */
package com.welbelix.fusionsdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.helper.SDKAdapterHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * A small game: it forwards its lifecycle, inits, and once logged in submits its role, pays one
 * item and shares, printing every result that comes back.
 */
public class ExampleGameActivity extends Activity implements FusionSDKListener, IAdapterHelperCallback {
    private final FusionSDK sdk = FusionSDK.getInstance();
    /**
     * Package-private so the test runner can read it; it rises by one on each print call, so it
     * counts callbacks, not successes.
     */
    int results = 0;

    private void print(String line) {
        results++;
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper callback is set before sdk.onCreate, whose SDKAdapterHelper call creates the
        // adapter, and init runs last so that the adapter exists when initSDK is called.
        SDKAdapterHelper.getInstance().setHelperCallback(this);
        sdk.onCreate(this);
        sdk.init(this, new FsInitParams(), this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        // The SDK hears pause, stop and destroy before the framework's own handling, the reverse
        // order of the start-side methods.
        sdk.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sdk.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        sdk.onDestroy(this);
        super.onDestroy();
    }

    public void onInitSuccess(String result) {
        print("init success " + result);
        if (result.startsWith("{")) {
            // the fusion server's init, not the helper's
            sdk.login(this);
        }
    }

    public void onInitFailed(int where, int code, String msg) {
        print("init failed " + where + " " + code + " " + msg);
    }

    public void onLoginSuccess(String result) {
        print("login success " + result);
        String role = "{\"roleID\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":1,\"serverID\":1,\"serverName\":\"S1\"}";
        // The same role JSON is submitted as createRole and then as startGame; levelUp sends only
        // the new level, 2.
        sdk.submitGameData(this, "createRole", role);
        sdk.submitGameData(this, "startGame", role);
        sdk.submitGameData(this, "levelUp", "{\"roleLevel\":2}");
        // The result arrives later through onPaySuccess or onPayFailed, after the fusion server
        // has answered the order request.
        sdk.pay(this, new FsPayParams(6, "60 gems", "a bag of gems", "101", "cp-order-1", "", 10));
        sdk.callExtMethod(this, "share2Facebook");
    }

    public void onLoginFailed(int where, int code, String msg) {
        print("login failed " + where + " " + code + " " + msg);
    }

    public void onLogoutSuccess(String result) {
        print("logout success");
    }

    public void onLogoutFailed(int where, int code, String msg) {
        print("logout failed " + where + " " + code + " " + msg);
    }

    public void onPaySuccess(String result) {
        print("pay success " + result);
    }

    public void onPayFailed(int where, int code, String msg) {
        print("pay failed " + where + " " + code + " " + msg);
    }

    public void onExitSuccess(String result) {
        print("exit");
    }

    public void onExtendSuccess(String result) {
        print("extend success " + result);
    }

    public void onExtendFailed(int where, int code, String msg) {
        print("extend failed " + where + " " + code + " " + msg);
    }

    public void onCallExtMethodSuccess(String method, String result) {
        print(method + " success " + result);
    }

    public void onCallExtMethodFailed(int where, String method, String msg) {
        print(method + " failed " + where + " " + msg);
    }
}
