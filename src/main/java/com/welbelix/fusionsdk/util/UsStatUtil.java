/*
 * Supplies a device identifier read from the system's ANDROID_ID setting.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.provider.Settings;

/**
 * 设备信息
 */
public final class UsStatUtil {

    /**
     * 设备号：系统的ANDROID_ID，没有时为空字符串
     */
    public static String getFacNo(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // null becomes "", so callers can send or concatenate the value without a check.
        return id == null ? "" : id;
    }
}
