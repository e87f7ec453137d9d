/*
 * Collects helpers used across the SDK: the app name, toast and dialog display, and JSON
 * conversions. It converts JSON to "key: value" text, JSON to Map, and Map to JSON, and passes
 * through the configured game, channel and sub-game IDs. It also reads positional parameters
 * without failing on null and reads a stream fully as UTF-8. RequestManager serialises its request
 * maps with getJsonStr4Map, and HttpRequester reads response bodies with readString.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 通用工具
 */
public final class MkUtil {

    /**
     * 应用名称
     */
    public static String getAppName(Activity activity) {
        return String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    }

    /**
     * 短提示
     */
    public static void showTip(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 把上报的json数据转成每行一个"key: value"的提示内容，不是json时原样返回
     */
    public static String getSubmitDataTipContent(String json) {
        try {
            // Any text that is not a JSON object, including a JSON array, ends in the catch and is
            // returned unchanged.
            JSONObject jsonObject = new JSONObject(json);
            StringBuilder content = new StringBuilder();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Nested values are appended through their own toString, so {"a":1,"b":{"c":2}}
                // gives the lines "a: 1" and "b: {"c":2}", in the JSONObject's key order.
                content.append(key).append(": ").append(jsonObject.get(key)).append('\n');
            }
            // trim removes the newline after the last line; an empty object gives an empty string.
            return content.toString().trim();
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * 数据上报结果对话框
     */
    public static void showSubmitDataTipDialog(Activity activity, String title, String type, String content, boolean ok) {
        // ok only selects the title suffix; for example, title "Debug", type "startGame" and ok
        // true give "[Debug] startGame 上报成功". The single button has no listener and only dismisses
        // the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("[" + title + "] " + type + (ok ? " 上报成功" : " 上报失败"))
                .setMessage(content)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 把后台返回的json字符串转成Map，嵌套的对象也转成Map
     */
    public static Map<String, Object> getMap4RequestResponseJsonStr(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object, so callers decide how to treat
        // a malformed server reply.
        return toMap(new JSONObject(json));
    }

    private static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            // Nested objects become Maps recursively, but JSONArray values stay JSONArray objects
            // and are not turned into Java lists.
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value == JSONObject.NULL) {
                value = null;
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * 把Map转成json字符串
     */
    public static String getJsonStr4Map(Map map) {
        // The JSONObject(Map) constructor wraps nested Map values as objects, so a map built by
        // getMap4RequestResponseJsonStr can be written back out.
        return new JSONObject(map).toString();
    }

    public static int getFusionSDKGameID() {
        // These three read the fusion config already parsed by FusionConfigParamsHelper.
        return FusionConfigParamsHelper.getInstance().getGameID();
    }

    public static int getFusionSDKChannelID() {
        return FusionConfigParamsHelper.getInstance().getChannelID();
    }

    public static int getFusionSDKSubGameID() {
        return FusionConfigParamsHelper.getInstance().getSubGameID();
    }

    /**
     * 第index个参数的字符串形式，没有该参数或为null时为空字符串
     */
    public static String parseStringParam(int index, Object... params) {
        // Gives "" for a null array, an index past the end, or a null element; for example, (1,
        // "a") gives "" and (0, 5) gives "5". index must not be negative.
        if (params == null || index >= params.length || params[index] == null) {
            return "";
        }
        return String.valueOf(params[index]);
    }

    /**
     * 读出流中的全部内容（UTF-8），不关闭流
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are collected before decoding, so a multi-byte UTF-8 character split across two
        // 4096-byte reads is still decoded whole.
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 only at the end of the stream and otherwise blocks, so a slow server
        // holds the calling thread until the connection's read timeout.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
