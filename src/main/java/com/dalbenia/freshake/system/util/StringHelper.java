package com.dalbenia.freshake.system.util;

public class StringHelper {
    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}
