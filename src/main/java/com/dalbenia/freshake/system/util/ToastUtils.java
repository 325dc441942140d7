package com.dalbenia.freshake.system.util;

import android.widget.Toast;

import com.dalbenia.freshake.system.interf.Tapplication;

public class ToastUtils {
    /**
     * 显示提示，并返回本地设置以便随后保存相关的值
     */
    public static AppPreferences makeText(String text, int duration) {
        Toast.makeText(Tapplication.appContext, text, duration).show();
        return Tapplication.preferences;
    }
}
