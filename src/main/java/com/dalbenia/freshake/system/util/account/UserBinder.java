/*
 * Records which user id this device is bound to, by saving it in the app preferences.
 */
package com.dalbenia.freshake.system.util.account;

import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.AppLog;

/**
 * 记录本机当前绑定的用户
 */
public class UserBinder {
    public static void bind(String userId) {
        AppLog.log("bind user " + userId);
        // The value replaces any earlier binding under the same key and is written synchronously
        // by AppPreferences.
        Tapplication.preferences.putString("bind_user_id", userId);
    }
}
