/*
 * Writes debug-level entries to android.util.Log; log and the one-argument d use the shared tag,
 * and the two-argument d uses the caller's tag.
 */
package com.dalbenia.freshake.system.util;

import android.util.Log;

/**
 * 日志
 */
public class AppLog {
    private static final String TAG = "freshake";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
