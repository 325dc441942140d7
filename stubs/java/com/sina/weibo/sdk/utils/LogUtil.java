/*
 * Stand-in for the Weibo SDK's log switch, which can't be had here.
 */
package com.sina.weibo.sdk.utils;

public class LogUtil {
    public static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }
}
