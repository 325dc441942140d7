/*
 * Time helpers: the current wall-clock time in milliseconds, and formatting of a millisecond
 * instant with a pattern in the default locale and time zone.
 */
package com.dalbenia.freshake.system.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatDate(long millis, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
