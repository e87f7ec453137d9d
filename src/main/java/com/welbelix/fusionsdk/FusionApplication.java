/*
 * Application subclass that loads fusion_config.json from assets, then picks a channel
 * IApplicationListener by the configured sdkName and forwards attach, create, configuration and
 * terminate events to it. When no matching class exists the listener stays null, and each event is
 * handled only by Application.
 */
package com.welbelix.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Locale;

/**
 * SDK的Application：读取混服配置，按sdkName创建渠道的IApplicationListener并转发Application事件
 */
public class FusionApplication extends Application {
    /**
     * Holds this Application; null until attachBaseContext runs.
     */
    private static Context appContext;

    private IApplicationListener listener;

    /**
     * 应用context，attachBaseContext之后可用
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
        // The config must be read before getSDKName, because the listener class is chosen from it.
        FusionConfigParamsHelper.getInstance().setFusionConfig(base);
        listener = createListener(FusionConfigParamsHelper.getInstance().getSDKName());
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (listener != null) {
            listener.onTerminate();
        }
    }

    /**
     * 与AdapterFactory相同的命名规则：sdkName "tianyougp" 对应 SDKtianyougpApplication；没有该类时为null
     */
    private static IApplicationListener createListener(String sdkName) {
        // Example: sdkName TianYouGP is lowercased with Locale.US, giving SDKtianyougpApplication
        // in the adapter package.
        String className = "com.welbelix.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.US)
                + "Application";
        try {
            // Needs a public no-argument constructor; any failure, including a class that is not
            // an IApplicationListener, gives null.
            return (IApplicationListener) Class.forName(className).newInstance();
        } catch (Exception e) {
            MkLog.e("找不到" + sdkName + "对应的Application监听", e);
            return null;
        }
    }
}
