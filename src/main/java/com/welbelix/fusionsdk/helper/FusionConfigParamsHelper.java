/*
 * Singleton holding the parsed fusion_config.json, loaded by FusionApplication.attachBaseContext
 * and read through typed getters that fall back to defaults for missing keys.
 */
package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * 混服配置，读取assets中的fusion_config.json
 */
public final class FusionConfigParamsHelper {
    private static final String CONFIG_FILE = "fusion_config.json";

    private static FusionConfigParamsHelper instance;

    /**
     * Starts as an empty object, so every getter returns its default, such as 0 for the IDs, until
     * a load succeeds.
     */
    private JSONObject config = new JSONObject();

    public static synchronized FusionConfigParamsHelper getInstance() {
        if (instance == null) {
            instance = new FusionConfigParamsHelper();
        }
        return instance;
    }

    /**
     * 读取配置文件；读取失败时保留之前的配置
     */
    public void setFusionConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            try {
                config = new JSONObject(MkUtil.readString(in));
            } finally {
                // Closes the stream in finally, also when reading or parsing throws.
                in.close();
            }
        } catch (Exception e) {
            MkLog.e("读取" + CONFIG_FILE + "失败", e);
        }
    }

    /**
     * sdk名称，没有配置时为空字符串
     */
    public String getSDKName() {
        return config.optString("sdkName", "");
    }

    public int getGameID() {
        // optInt gives 0 when gameId is missing or not a number.
        return config.optInt("gameId");
    }

    public int getChannelID() {
        return config.optInt("channelId");
    }

    public int getSubGameID() {
        return config.optInt("subGameId");
    }

    /**
     * 混服后台地址
     */
    public String getServerUrl() {
        return config.optString("serverUrl", "");
    }

    /**
     * 第三方组件的类名列表，没有配置时为空
     */
    public JSONArray getThirdComponents() {
        // A fresh empty array is returned when thirdComponents is missing or not an array, so
        // callers can loop over the result without a null check.
        JSONArray components = config.optJSONArray("thirdComponents");
        return components == null ? new JSONArray() : components;
    }

    /**
     * 渠道SDK参数，没有配置时为null
     */
    public String getSDKParam(String key) {
        JSONObject params = config.optJSONObject("sdkParams");
        // Null both when sdkParams is absent and when the key is missing from it.
        return params == null ? null : params.optString(key, null);
    }
}
