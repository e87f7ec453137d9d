/*
 * Sends named analytics events to the server's bi path through RequestManager, tagging each with
 * the creative and channel name saved in UsLocalSaveHelper. The results are only logged and never
 * reach the game. A lazily created shared instance is used, and release drops it so that the next
 * getInstance builds a fresh one.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.worker.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * BI数据上报，事件带上初始化时保存的creative和channelName
 */
public final class BiReporter {
    private static BiReporter instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized BiReporter getInstance() {
        if (instance == null) {
            instance = new BiReporter();
        }
        return instance;
    }

    public void sendBiData(Activity activity, final String event, String json) {
        HashMap fields = new HashMap();
        fields.put("event", event);
        fields.put("data", json);
        fields.put("creative", UsLocalSaveHelper.getInstance().getBiCreative());
        fields.put("channelName", UsLocalSaveHelper.getInstance().getChannelName());
        // biRequest also writes accountId into this map before sending, and this callback only
        // logs the result, so a failed event is not retried here or reported to the game.
        RequestManager.getInstance().biRequest(activity, fields, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String message, Map map) {
                MkLog.d("BI " + event + " code=" + code + ", msg=" + message);
            }
        });
    }

    public void onLogin(Activity activity) {
        sendBiData(activity, "login", "{}");
    }

    public void onRoleSubmitted(Activity activity) {
        // Sends the role data currently held by GameRoleInfo.instance as the payload, so it
        // reflects whatever role was set last.
        sendBiData(activity, "roleSubmitted", GameRoleInfo.instance.getJsonData());
    }

    /**
     * 结束本次上报，之后的getInstance得到新的实例
     */
    public void release() {
        // Locks the class, the same lock the static synchronized getInstance holds, so clearing
        // the field cannot interleave with its null check.
        synchronized (BiReporter.class) {
            instance = null;
        }
    }
}
