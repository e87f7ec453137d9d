/*
 * Adapts the generic API callback to IFusionRequestCallback. It builds the common request
 * parameters and passes results and network cancellations on to the wrapped callback. Subclasses
 * add request-specific fields through handleDataMap.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.os.Build;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.util.BuildVersionHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiFusionRequestCallback extends ApiRequestCallback {
    private Activity activity;
    private IFusionRequestCallback callback;

    public ApiFusionRequestCallback(Activity activity, String dialogTypeName, IFusionRequestCallback callback) {
        super(activity, dialogTypeName);
        this.activity = activity;
        this.callback = callback;
    }


    public ApiFusionRequestCallback(Activity activity, IFusionRequestCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onNetworkErrCancelCallback() {
        MkLog.e("玩家取消了网络操作");
        // A cancelled network action is reported as code 10001 with a null map, so receivers must
        // not read the map for this code. InitRequestCallback reads the map only when the code is
        // 0.
        if (callback != null)
            callback.onFusionSDKRequestCallback(10001, "调用SDK的API函数发生网络错误", null);
    }

    @Override
    public HashMap getDataMap(FsInitParams fsInitParams) {
        HashMap hashMap = new HashMap();
        hashMap.put("gameId", MkUtil.getFusionSDKGameID());
        hashMap.put("channelId", MkUtil.getFusionSDKChannelID());
        hashMap.put("subGameId", MkUtil.getFusionSDKSubGameID());
        hashMap.put("platformId", 2);
        hashMap.put("imei", UsStatUtil.getFacNo(activity));
        // devId is derived through MkMD5 from the same getFacNo value that is sent as imei.
        hashMap.put("devId", MkMD5.stringToMD5(UsStatUtil.getFacNo(activity)));
        hashMap.put("sdkVersion", "1.5.4");
        hashMap.put("buildVersion", BuildVersionHelper.getBuildVersion(activity));
        hashMap.put("deviceType", Build.MODEL);
        hashMap.put("os", String.valueOf(Build.VERSION.SDK_INT));
        // Subclass fields are added after the common ones, so a subclass can overwrite any of
        // these keys.
        handleDataMap(fsInitParams, hashMap);
        return hashMap;
    }

    @Override
    public void onApiRequestCallback(int code, String message, Map map) {
        // With a null callback, results are dropped without notice.
        if (callback != null)
            callback.onFusionSDKRequestCallback(code, message, map);
    }

    public abstract void handleDataMap(FsInitParams fsInitParams, HashMap hashmap);
}
