/*
 * Loads pluggable components by class name from the thirdComponents array in the fusion config. It
 * passes each role submission and activity lifecycle event to them in config order. The list is
 * filled once, when the lazily created singleton is first requested. A name that fails to load is
 * logged and skipped, and the remaining components still receive calls.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方组件：配置thirdComponents中列出的类，转发角色数据和生命周期
 */
public final class ThirdComponentsUtil {

    /**
     * 第三方组件需实现的接口，需有public无参构造函数
     */
    public interface Component {
        void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo);

        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);
    }

    private static ThirdComponentsUtil instance;

    /**
     * Filled only by the constructor, in the order the names appear in the config.
     */
    private final List<Component> components = new ArrayList<Component>();

    /**
     * 按配置创建组件；无法创建的组件只记录日志
     */
    private ThirdComponentsUtil() {
        JSONArray names = FusionConfigParamsHelper.getInstance().getThirdComponents();
        // An empty array leaves the list empty, and then every forwarding method does nothing.
        for (int i = 0; i < names.length(); i++) {
            // optString gives "" for a missing entry, and Class.forName then fails and is logged.
            String name = names.optString(i);
            try {
                // newInstance needs a public no-argument constructor. A class that does not
                // implement Component fails the cast with ClassCastException, which this catch
                // also logs. Errors such as a failing static initializer are not caught.
                components.add((Component) Class.forName(name).newInstance());
            } catch (Exception e) {
                MkLog.e("找不到第三方组件" + name, e);
            }
        }
    }

    /**
     * Synchronized so that the config is read and the components are built only once.
     */
    public static synchronized ThirdComponentsUtil getInstance() {
        if (instance == null) {
            instance = new ThirdComponentsUtil();
        }
        return instance;
    }

    public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
        // An exception thrown by one component ends the loop, so the components after it miss that
        // call.
        for (Component component : components) {
            component.submitGameRoleInfo(activity, roleInfo);
        }
    }

    public void onStart(Activity activity) {
        for (Component component : components) {
            component.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (Component component : components) {
            component.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (Component component : components) {
            component.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (Component component : components) {
            component.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (Component component : components) {
            component.onDestroy(activity);
        }
    }
}
