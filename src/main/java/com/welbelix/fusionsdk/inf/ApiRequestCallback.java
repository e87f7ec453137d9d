/*
 * Parsing happens on the calling thread before the hand-off, and any parse error becomes code -1
 * with a null map, which onApiRequestCallback must handle.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes HttpRequester's answer on the work thread and hands it on on the activity's UI thread:
 * the parsed answer through onApiRequestCallback, a network failure through
 * onNetworkErrCancelCallback.
 */
public abstract class ApiRequestCallback implements MkRequestCallback {
    private final Activity activity;
    /**
     * Used only as a prefix in log messages; the one-argument constructor sets it to an empty
     * string.
     */
    private final String dialogTypeName;

    public ApiRequestCallback(Activity activity) {
        this(activity, "");
    }

    public ApiRequestCallback(Activity activity, String dialogTypeName) {
        this.activity = activity;
        this.dialogTypeName = dialogTypeName;
    }

    @Override
    public void onSuccess(String result) {
        int code;
        String message;
        Map map;
        try {
            // Example: {"code":0,"msg":"ok"} gives 0 and "ok" if the parser yields the code as an
            // Integer; a quoted code such as "0" is not an Integer and gives -1.
            map = MkUtil.getMap4RequestResponseJsonStr(result);
            // An answer without a code counts as a failure.
            code = map.get("code") instanceof Integer ? (Integer) map.get("code") : -1;
            // A missing msg becomes the string "null" through String.valueOf.
            message = String.valueOf(map.get("msg"));
        } catch (Exception e) {
            MkLog.e(dialogTypeName + " 返回数据解析失败: " + result, e);
            code = -1;
            message = "返回数据解析失败";
            map = null;
        }
        // Final copies are needed because the anonymous Runnable can capture only effectively
        // final locals, and code, message and map are each assigned in two branches.
        final int resultCode = code;
        final String resultMessage = message;
        final Map resultMap = map;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onApiRequestCallback(resultCode, resultMessage, resultMap);
            }
        });
    }

    @Override
    public void onFail(String error) {
        MkLog.e(dialogTypeName + " 网络请求失败: " + error);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onNetworkErrCancelCallback();
            }
        });
    }

    public abstract void onNetworkErrCancelCallback();

    public abstract HashMap getDataMap(FsInitParams fsInitParams);

    public abstract void onApiRequestCallback(int code, String message, Map map);
}
