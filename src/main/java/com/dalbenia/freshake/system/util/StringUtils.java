/*
 * Null-safe empty checks: null and "" count as empty, while " " does not.
 */
package com.dalbenia.freshake.system.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String defaultIfEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }
}
