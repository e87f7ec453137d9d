/*
 * Wraps android.util.Log at the debug, info and error levels, with or without a throwable, under
 * one shared tag.
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

/**
 * 日志工具，所有日志使用同一个tag
 */
public final class MkLog {
    private static final String TAG = "FusionSDK";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives a null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg, Throwable tr) {
        Log.d(TAG, String.valueOf(msg), tr);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
