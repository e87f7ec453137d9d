/*
 * Resolves a string resource by its name at runtime, through the application context that
 * FusionApplication keeps.
 */
package com.welbelix.fusionsdk.resource.lookup;

import android.content.Context;

import com.welbelix.fusionsdk.FusionApplication;

/**
 * 按名称查找资源，使用FusionApplication保存的应用context
 */
public final class ResourceLookup {

    /**
     * res/values中该名称的字符串
     */
    public static String getString(String name) {
        Context context = FusionApplication.getAppContext();
        // getIdentifier gives 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
