/*
 * Receives the choice made in the update dialog: open the update link or leave the app.
 */
package com.welbelix.fusionsdk.util;

/**
 * 更新对话框的按钮回调
 */
public interface UpdateDialogCallback {

    void openUpdateUrl();

    void exitApp();
}
