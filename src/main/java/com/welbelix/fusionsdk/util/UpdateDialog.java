/*
 * Shows an update prompt with the version name and download size that the player cannot dismiss
 * without choosing. Its two buttons pass control to the callback, one to open the update and one
 * to quit. The setters must run before show, because the builder reads the fields only then.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 版本更新对话框：立即更新打开下载链接，退出游戏结束进程
 */
public final class UpdateDialog {
    private final Activity activity;
    private final UpdateDialogCallback callback;
    /**
     * Empty defaults make an unset field show as blank rather than "null".
     */
    private String title = "";
    private String versionName = "";
    private String size = "";

    public UpdateDialog(Activity activity, UpdateDialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void show() {
        // setCancelable(false) blocks the back key and outside touches, so the player must press
        // one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("版本：" + versionName + "\n大小：" + size)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button press, so what follows is
                        // left entirely to the callback.
                        callback.openUpdateUrl();
                    }
                })
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitApp();
                    }
                })
                .show();
    }
}
