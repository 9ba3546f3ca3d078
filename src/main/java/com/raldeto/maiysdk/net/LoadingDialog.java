/*
 * Keeps at most one loading dialog on screen across the SDK, held in a static field.
 */
package com.raldeto.maiysdk.net;

import android.app.Activity;
import android.app.ProgressDialog;

/** The SDK's one loading dialog. */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        // Closes any earlier dialog first; null or empty text falls back to a default loading
        // text.
        cancelDialogForLoading();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg == null || msg.isEmpty() ? "加载中…" : msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void cancelDialogForLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
