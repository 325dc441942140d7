/*
 * Shows short toasts with a caller-supplied context, either at the default position or at a set
 * gravity and offset.
 */
package com.dalbenia.freshake.system.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showAt(Context context, String text, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The offsets are measured from the edge chosen by gravity.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
