/*
 * Shows a toast through the application-wide context kept on Tapplication, so callers need no
 * Activity.
 */
package com.dalbenia.freshake.system.util;

import android.widget.Toast;

import com.dalbenia.freshake.system.interf.Tapplication;

public class ToastUtils {
    /**
     * 用应用的 Context 显示提示
     */
    public static void makeText(String text, int duration) {
        Toast.makeText(Tapplication.appContext, text, duration).show();
    }
}
