/*
 * Bridges activity lifecycle calls to a channel adapter chosen by the configured SDK name.
 * onCreate builds the adapter through AdapterFactory. Then, depending on sdkName, it notifies the
 * adapter through onExtend, asks it to init, or reports init success directly to the helper
 * callback. onNewIntent forwards intents for two names, and the other hooks do nothing.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.adapter.AdapterFactory;
import com.welbelix.fusionsdk.adapter.IAdapter;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.resource.lookup.ResourceLookup;
import com.welbelix.fusionsdk.util.MkLog;

public class SDKAdapterHelper implements IFusionActivitySDK {

    private String sdkName = "";

    private IAdapter adapter;
    private IAdapterHelperCallback helperCallback;

    /**
     * The instance is created on the first getInstance call. The constructor is also public, so
     * separate instances can exist.
     */
    private static SDKAdapterHelper instance;

    // last activity passed to onCreate
    private Activity activity = null;

    public static SDKAdapterHelper getInstance() {
        if (instance == null) {
            instance = new SDKAdapterHelper();
        }
        return instance;
    }

    public SDKAdapterHelper() {
        // sdkName is read once here and never refreshed.
        sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
    }

    /**
     * set adapter helper callback
     * */
    public void setHelperCallback(IAdapterHelperCallback helperCallback) {
        // The callback is stored in both places. onCreate reads only this field, so it must be set
        // before onCreate, otherwise init success is only logged as an error.
        UsLocalSaveHelper.getInstance().setAdapterHelperCallback(helperCallback);
        this.helperCallback = helperCallback;
    }

    @Override
    public void onCreate(Activity activity) {
        // Each onCreate replaces the adapter with a new one from the factory.
        adapter = AdapterFactory.createAdapter(activity);
        try {
            // uc and yingyongbao are notified through onExtend
            if (sdkName.equals("yingyongbao")) {
                if (adapter != null) {
                    // 0 when a different activity is created again, otherwise 1
                    if (this.activity != null && !this.activity.equals(activity)) {
                        adapter.onExtend(0, activity);
                    } else {
                        adapter.onExtend(1, activity);
                    }
                    this.activity = activity;
                }

            }

            // For this name, init is handed to the adapter and the helper callback is not called
            // here. A null adapter falls to the else path and reports success.
            if (sdkName.equals("baidu") && adapter != null) {
                adapter.initSDK(activity);
            } else {
                if (sdkName.equals("uc")) {
                    if (adapter != null) {
                        adapter.onExtend(0, activity);
                    }
                }

                if (helperCallback != null) {
                    helperCallback.onInitSuccess(ResourceLookup.getString("fs_init_success"));
                } else {
                    MkLog.e("SDKAdapterHelper, helperCallback is null");
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failure partway through leaves the
            // callback uncalled.
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // new intents are forwarded to yingyongbao and tt
        if (sdkName.equals("yingyongbao")) {
            if (adapter != null) {
                adapter.onNewIntent(intent);
            }
        }

        if (sdkName.equals("tt")) {
            if (adapter != null) {
                adapter.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onBackPressed() {

    }
}
