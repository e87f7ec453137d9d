/*
 * Defines the four Application lifecycle hooks a channel can receive: base-context attachment,
 * configuration changes, creation with the Application instance, and termination.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道的Application监听，由FusionApplication按配置创建并转发Application事件
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate(Application application);

    void onTerminate();
}
