/*
 * Turns the init reply into outcomes the player can see. A zero code with versionStatus 1 shows an
 * update dialog, and with 0 it stores channel data and reports success. Every other status, and
 * any non-zero code, reports failure to the listener.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.lookup.ResourceLookup;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

final class InitRequestCallback
        implements IFusionRequestCallback {
    private final Activity activity;
    private final FusionSDKListener listener;

    InitRequestCallback(Activity activity, FusionSDKListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String message, Map map) {
        if (code == 0) {
            int versionStatus = 0;

            // A missing versionStatus counts as 0, so the game starts. A value that is present
            // must be an Integer for the cast.
            if (map.get("versionStatus") != null)
                versionStatus = (Integer) map.get("versionStatus");
            switch (versionStatus) {
                // This branch calls neither onInitSuccess nor onInitFailed. Control passes to the
                // dialog, which holds an UpdateAction for the download link.
                case 1:
                    // update
                    String downloadUrl = (String) map.get("downloadUrl");
                    String versionName = (String) map.get("version_name");
                    String size = (String) map.get("size");
                    UpdateDialog updateDialog = new UpdateDialog(activity, new UpdateAction(downloadUrl, activity));
                    updateDialog.setTitle(MkUtil.getAppName(activity) + " 有新的版本啦！");
                    updateDialog.setVersionName(versionName);
                    updateDialog.setSize(size);
                    updateDialog.show();
                    break;
                case 0:
                    // start game
                    String creative = (String) map.get("creative");
                    String channelName = (String) map.get("channelName");
                    // Both values are stored before the listener is told of success, so they are
                    // in place by the time onInitSuccess runs.
                    UsLocalSaveHelper.getInstance().setBiCreative(creative);
                    UsLocalSaveHelper.getInstance().setChannelName(channelName);

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("channelName", channelName);
                    params.put("creative", creative);

                    MkUtil.showTip(activity, ResourceLookup.getString("fs_init_success"));
                    // The listener receives the same two values as a JSON string built from the
                    // map.
                    listener.onInitSuccess(MkUtil.getJsonStr4Map(params));
                    break;
                default:
                    MkUtil.showTip(activity, "初始化失败！");
                    // Unknown statuses and non-zero codes pass the same failure arguments, 3 and
                    // 11002, together with the server message.
                    listener.onInitFailed(3, 11002, message);
                    break;
            }
        } else {
            MkUtil.showTip(activity, "初始化失败！");
            listener.onInitFailed(3, 11002, message);
        }
    }
}
