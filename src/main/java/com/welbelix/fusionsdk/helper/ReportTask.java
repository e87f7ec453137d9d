/*
 * run sends the report through RequestManager with this object as the answer callback. onSuccess
 * checks the answer with FusionRequestHelper.isNotLoggedIn and returns at once for any other
 * answer, while onFail only logs.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.worker.RequestManager;

/**
 * Sends one report to the fusion server. When the answer says that the account is not logged in,
 * the stored login data is reset if needResetData is set, and the game hears of the logout.
 */
public final class ReportTask implements Runnable, MkRequestCallback {
    private final Activity activity;
    private final boolean needResetData;
    private final FusionSDKListener listener;
    private final int eventCode;
    private final String exceptionDataStr;

    public ReportTask(Activity activity, boolean needResetData, FusionSDKListener listener, int eventCode,
            String exceptionDataStr) {
        this.activity = activity;
        this.needResetData = needResetData;
        this.listener = listener;
        this.eventCode = eventCode;
        this.exceptionDataStr = exceptionDataStr;
    }

    @Override
    public void run() {
        RequestManager.getInstance().reportRequest(activity, eventCode, exceptionDataStr, this);
    }

    @Override
    public void onSuccess(String result) {
        MkLog.d("report " + eventCode + " result=" + result);
        if (!FusionRequestHelper.isNotLoggedIn(result)) {
            return;
        }
        if (needResetData) {
            // The reset clears the channel login result, empties the account ID and marks the
            // state logged out, which are the same values UsLocalSaveHelper starts with.
            UsLocalSaveHelper.getInstance().setSdkUserLoginRet(null);
            UsLocalSaveHelper.getInstance().setAccountID("");
            UsLocalSaveHelper.getInstance().setLogoutState(true);
        }
        // Posted to the activity's UI thread, as ApiRequestCallback does with its answers, and
        // sent whether or not the data was reset.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLogoutSuccess("");
            }
        });
    }

    @Override
    public void onFail(String error) {
        // Network failures reach neither the game nor the stored state.
        MkLog.e("report " + eventCode + " failed: " + error);
    }
}
