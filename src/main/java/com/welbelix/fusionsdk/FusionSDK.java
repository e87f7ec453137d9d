/*
 * Singleton entry point that the game calls. Lifecycle events, queries and most actions go
 * straight to the current channel adapter, while onNewIntent goes to SDKAdapterHelper, BI data to
 * BiReporter and exception reports to FusionRequestHelper. init stores the game's listener and
 * init params in UsLocalSaveHelper before asking the adapter to start, because the adapter's
 * result tasks fetch the listener from there. pay first asks the fusion server for an order and
 * hands only a successful one to the adapter.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.adapter.AdapterFactory;
import com.welbelix.fusionsdk.adapter.IAdapter;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionRequestHelper;
import com.welbelix.fusionsdk.helper.SDKAdapterHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionSDK;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.worker.RequestManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏调用的SDK入口，把每个调用交给渠道适配层或混服后台请求
 */
public final class FusionSDK implements IFusionSDK {
    /**
     * reportExceptionData的事件码
     */
    public static final int EVENT_EXCEPTION_DATA = 1;
    /**
     * reportExceptionUserData的事件码
     */
    public static final int EVENT_EXCEPTION_USER_DATA = 2;

    /**
     * Created lazily on the first getInstance call; the synchronized method keeps two threads from
     * creating two instances.
     */
    private static FusionSDK instance;

    public static synchronized FusionSDK getInstance() {
        if (instance == null) {
            instance = new FusionSDK();
        }
        return instance;
    }

    /**
     * Looked up from AdapterFactory on every call rather than cached, so each method uses whatever
     * adapter the factory holds at that moment.
     */
    private static IAdapter adapter() {
        return AdapterFactory.getAdapter();
    }

    @Override
    public void onCreate(Activity activity) {
        // SDKAdapterHelper creates the adapter, which then posts its results to this activity.
        SDKAdapterHelper.getInstance().onCreate(activity);
        // The stored activity is the one that InitResultTask and LoginSuccessTask later read
        // through getAppActivity to continue toward the fusion server.
        adapter().setAppActivity(activity);
        adapter().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        adapter().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        adapter().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        adapter().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        adapter().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        adapter().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        adapter().onDestroy(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        adapter().onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        adapter().onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SDKAdapterHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        adapter().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        adapter().onBackPressed();
    }

    @Override
    public String getSdkName() {
        return adapter().getSdkName();
    }

    @Override
    public void setIsLandScape(boolean isLandScape) {
        adapter().setIsLandScape(isLandScape);
    }

    @Override
    public String getExtrasConfig(String key) {
        return adapter().getExtrasConfig(key);
    }

    @Override
    public void init(Activity activity, FsInitParams fsInitParams, FusionSDKListener fusionSDKListener) {
        // Stored before initSDK because the adapter's result tasks, such as InitResultTask, read
        // the listener from UsLocalSaveHelper when they run.
        UsLocalSaveHelper.getInstance().setUsListener(fusionSDKListener);
        UsLocalSaveHelper.getInstance().setFsInitParams(fsInitParams);
        adapter().initSDK(activity);
    }

    @Override
    public void login(Activity activity) {
        // Login goes to the adapter with an empty second argument; the game hears the outcome
        // later through onLoginSuccess or onLoginFailed.
        adapter().login(activity, "");
    }

    @Override
    public void logout(Activity activity) {
        adapter().logout(activity);
    }

    /**
     * 先由混服后台生成订单号，再交给渠道支付；下单失败时通知onPayFailed
     */
    @Override
    public void pay(final Activity activity, final FsPayParams fsPayParams) {
        RequestManager.getInstance().orderRequest(activity, fsPayParams, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String message, Map map) {
                // A failed order request reports where 3, the value the fusion-server callbacks
                // use, while channel result tasks use 2; in this case the adapter is never asked
                // to pay.
                if (code != 0) {
                    UsLocalSaveHelper.getInstance().getUsListener().onPayFailed(3, code, message);
                    return;
                }
                // The amount comes from the server's payMoney (for example an Integer 6 becomes
                // "6" and then 6.0) and the bill number from billNo. The goods fields, notify URL,
                // extra, sandbox flag and gold rate are copied from fsPayParams.
                FsOrderInfo orderInfo = new FsOrderInfo(Double.parseDouble(String.valueOf(map.get("payMoney"))),
                        fsPayParams.getGoodsName(), fsPayParams.getGoodsDesc(), fsPayParams.getGoodsId(),
                        fsPayParams.getGoodsCount(), String.valueOf(map.get("billNo")), fsPayParams.getCpNotifyUrl(),
                        fsPayParams.getCpExt(), fsPayParams.getIsSandbox(), fsPayParams.getExchangeGoldRate(), "");
                // payArgs must be a Map in the server answer; its entries become the JSONObject
                // the adapter receives, and the role passed is GameRoleInfo.instance.
                adapter().pay(activity, orderInfo, GameRoleInfo.instance, new JSONObject((Map) map.get("payArgs")));
            }
        });
    }

    @Override
    public void exit(Activity activity) {
        adapter().exit(activity);
    }

    @Override
    public boolean isShowExitDialog() {
        return adapter().isShowExitDialog();
    }

    @Override
    public ChannelUserInfo getChannelUserInfo() {
        return adapter().getChannelUserInfo();
    }

    @Override
    public void submitGameData(Activity activity, String gameDataType, String gameDataMap) {
        // GameRoleInfo.getInstance turns the type and JSON string into a GameRoleInfo before the
        // adapter sees them; the example sends createRole, startGame and levelUp.
        adapter().submitGameRoleInfo(activity, GameRoleInfo.getInstance(gameDataType, gameDataMap));
    }

    @Override
    public void showFloatView(Activity activity, boolean isShow) {
        adapter().showFloatView(activity, isShow);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return adapter().isSupportMethod(methodName);
    }

    @Override
    public boolean isShowLogoutButton() {
        return adapter().isShowLogoutButton();
    }

    @Override
    public boolean isShowUserCenter() {
        return adapter().isShowUserCenter();
    }

    @Override
    public void showUserCenter(Activity activity, boolean isShow) {
        adapter().showUserCenter(activity, isShow);
    }

    @Override
    public void sendBiData(Activity activity, String event, String jsonData) {
        BiReporter.getInstance().sendBiData(activity, event, jsonData);
    }

    @Override
    public void reportExceptionData(Activity activity, String errName, String errContent, String errTag) {
        // Sent under event code 1 as a JSON string built from the map; the false flag, unlike
        // reportExceptionUserData's true, leaves the stored login in place.
        Map<String, String> data = new HashMap<String, String>();
        data.put("errName", errName);
        data.put("errContent", errContent);
        data.put("errTag", errTag);
        FusionRequestHelper.reportInBackground(activity, false, EVENT_EXCEPTION_DATA, MkUtil.getJsonStr4Map(data),
                UsLocalSaveHelper.getInstance().getUsListener());
    }

    @Override
    public void reportExceptionUserData(Activity activity, String exceptionName, String exceptionValue) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("exceptionName", exceptionName);
        data.put("exceptionValue", exceptionValue);
        // A user data report also resets the stored login when the server no longer knows the login.
        FusionRequestHelper.reportInBackground(activity, true, EVENT_EXCEPTION_USER_DATA, MkUtil.getJsonStr4Map(data),
                UsLocalSaveHelper.getInstance().getUsListener());
    }

    @Override
    public void callExtMethod(Activity activity, String methodName, Object... args) {
        // The varargs reach the adapter as one Object array; for example, share2Facebook called
        // with no args passes an empty array.
        adapter().callExtMethod(activity, methodName, args);
    }
}
