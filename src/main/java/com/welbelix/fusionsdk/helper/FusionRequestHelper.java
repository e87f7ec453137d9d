/*
 * Routes game data submissions and SDK initialisation to the request layer. submitGameData picks a
 * route from the data type string: the fusion server, BiReporter, or both. Fusion requests go
 * through RequestManager with a SubmitDataCallback that shows the result dialog. init gives
 * RequestManager an InitRequestCallback that turns the server reply into listener calls. All
 * methods are static and keep no state of their own.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.worker.RequestManager;

import java.util.Map;

/**
 * aggregation data submit and init
 * */
public final class FusionRequestHelper {


    /**
     * submit game data
     * */
    public static void submitGameData(Activity activity, GameRoleInfo gameRoleInfo) {
        // Empty parameters stop the submission before any logging or routing, so nothing is sent.
        if (gameRoleInfo.getParamsIsEmpty()) {
            MkLog.e("FusionSDK submitGameData 参数为空，发送失败");
            return;
        }

        MkLog.i("FusionSDK submitGameData " + gameRoleInfo.toString());

        String dataTypeStr = gameRoleInfo.getDataTypeStr();
        // Each branch reads the type again from the same string. A type matching none of the four
        // cases is dropped without a log, and the attach type is only logged.
        if (GameDataType.getDataType(dataTypeStr) == GameDataType.FUSION_TYPE) {
            // fusion
            submitFusionData(activity, gameRoleInfo);
        } else if (GameDataType.getDataType(dataTypeStr) == GameDataType.ATTACH_TYPE) {
            MkLog.d("submit attach data");
        } else if (GameDataType.getDataType(dataTypeStr) == GameDataType.BI_TYPE) {
            // bi
            BiReporter.getInstance().sendBiData(activity, gameRoleInfo.getDataTypeStr(), gameRoleInfo.getJsonData());
        } else if (GameDataType.getDataType(dataTypeStr) == GameDataType.CONTAINS_TYPE) {
            // fusion and bi
            submitFusionData(activity, gameRoleInfo);

            // For the combined type, the fusion request is started first and the BI report follows
            // without waiting for its result.
            BiReporter.getInstance().sendBiData(activity, gameRoleInfo.getDataTypeStr(), gameRoleInfo.getJsonData());
        }
    }

    /**
     * submit game data to the fusion server, or only show the tip dialog for selectServer
     * */
    private static void submitFusionData(Activity activity, final GameRoleInfo gameRoleInfo) {
        // selectServer is never sent to the server. It only shows the tip dialog, marked as
        // success.
        if (gameRoleInfo.getDataType() == GameRoleInfo.COMMIT_SELECT_SERVER) {
            String tipContent = MkUtil.getSubmitDataTipContent(gameRoleInfo.getJsonData());
            MkUtil.showSubmitDataTipDialog(activity, "Fusion", gameRoleInfo.getDataTypeStr(), tipContent, true);
            return;
        }

        // The callback keeps the role info and activity so that the result dialog can show the
        // data type.
        RequestManager.getInstance().submitGameData(activity, gameRoleInfo, new SubmitDataCallback(gameRoleInfo, activity));
    }

    /**
     * init
     * */
    public static void init(Activity activity, FusionSDKListener fusionSDKListener) {
        RequestManager.getInstance().init(activity, new InitRequestCallback(activity, fusionSDKListener));
    }

    /**
     * report request in background
     * */
    public static void reportInBackground(Activity activity, boolean needResetData, int eventCode, String exceptionDataStr, FusionSDKListener fusionSDKListener) {
        // With a null listener no report task runs at all. Otherwise ReportTask runs on a new
        // thread, so the caller does not wait for it.
        if (fusionSDKListener != null) {
            Thread thread = new Thread(new ReportTask(activity, needResetData, fusionSDKListener,
                    eventCode, exceptionDataStr));
            thread.start();
        }
    }

    public static boolean isNotLoggedIn(String result) {
        try {
            // Returns true only when the already_login field reads "0". A missing key becomes the
            // string "null" through String.valueOf, so an absent field, an empty result or any
            // exception during parsing all give false.
            if (!TextUtils.isEmpty(result)) {
                Map<String, Object> data = MkUtil.getMap4RequestResponseJsonStr(result);
                String alreadyLogin = String.valueOf(data.get("already_login"));
                if (!TextUtils.isEmpty(alreadyLogin) && alreadyLogin.equals("0")) {
                    return true;
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return false;
    }


}
