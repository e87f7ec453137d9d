/*
 * Reads the app's versionCode from PackageManager and falls back to 0 when the package lookup
 * fails.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public final class BuildVersionHelper {

    /**
     * 应用的versionCode，读取失败时为0
     */
    public static int getBuildVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MkLog.e(e.getMessage(), e);
            // 0 signals an unknown version to callers, after the error has been logged.
            return 0;
        }
    }
}
