/*
 * Shows the outcome of a fusion data submission in a tip dialog, labelled with the data type
 * string of the role info.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Map;

final class SubmitDataCallback
        implements IFusionRequestCallback {
    private final GameRoleInfo gameRoleInfo;
    private final Activity activity;

    SubmitDataCallback(GameRoleInfo gameRoleInfo, Activity activity) {
        this.gameRoleInfo = gameRoleInfo;
        this.activity = activity;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String message, Map map) {
        String dataTypeStr = gameRoleInfo.getDataTypeStr();
        // On success the dialog shows content built from the submitted JSON. On failure it shows
        // the server's code and message instead, with the flag set to false.
        if (code == 0) {
            // Both branches log the data type, code and message before showing the dialog.
            MkLog.d("调用聚合数据报送接口, isSuccess=true, metric=" + dataTypeStr + ", code=" + code + ", msg=" + message);
            String tipContent = MkUtil.getSubmitDataTipContent(gameRoleInfo.getJsonData());
            MkUtil.showSubmitDataTipDialog(activity, "Fusion", dataTypeStr, tipContent, true);
        } else {
            MkLog.d("调用聚合数据报送接口, isSuccess=false, metric=" + dataTypeStr + ", code=" + code + ", msg=" + message);
            MkUtil.showSubmitDataTipDialog(activity, "Fusion", dataTypeStr, "code:" + code + ", msg：" + message, false);
        }
    }
}
