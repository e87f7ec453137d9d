/*
 * Acts on the update dialog's choices: it either opens the download link in an activity that can
 * view it, or ends the process.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UpdateDialogCallback;

final class UpdateAction
        implements UpdateDialogCallback {
    private final boolean exitOnCancel = false;
    private final String url;
    private final Activity activity;

    UpdateAction(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final void openUpdateUrl() {
        try {
            // If no activity can handle the link, the error is logged and a tip is shown instead
            // of letting the exception escape.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            MkLog.e(e.getMessage(), e);
            MkUtil.showTip(activity, "非法的更新链接，请联系GM解决");
        }
    }

    @Override
    public final void exitApp() {
        // exitOnCancel is always false, so this call always ends the process with status 0.
        if (!exitOnCancel)
            System.exit(0);
    }
}
