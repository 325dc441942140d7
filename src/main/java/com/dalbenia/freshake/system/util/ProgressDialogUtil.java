/*
 * Shows at most one progress dialog across the app, held in a static field. Each show dismisses
 * the previous dialog first.
 */
package com.dalbenia.freshake.system.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框，同一时间只有一个
 */
public class ProgressDialogUtil {
    /**
     * Static, so it keeps its dialog, and the dialog's Context, until dismiss is called or the
     * next dialog replaces it.
     */
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        showCancelable(context, message, false);
    }

    public static void showCancelable(Context context, String message, boolean cancelable) {
        // Closing the current dialog first keeps only one on screen at a time.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing, so a later dismiss does nothing.
        dialog = null;
    }
}
