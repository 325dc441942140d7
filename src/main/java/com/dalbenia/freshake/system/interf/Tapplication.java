/*
 * Application subclass that keeps app-wide state in public static fields any class can read or
 * replace. onCreate fills in the context, the preference store, the server URL, the version name
 * and the image cache path, so these are null until the application has been created. user stays
 * null until something assigns it, and LoginActivity iterates activities to finish each listed
 * activity.
 */
package com.dalbenia.freshake.system.interf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.service.VersionService;
import com.dalbenia.freshake.system.util.AppPreferences;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局 Application，保存应用范围的状态
 */
public class Tapplication extends Application {
    public static Context appContext;
    public static AppPreferences preferences;
    public static AppSettings settings = new AppSettings();
    public static UserBean user;
    /**
     * Copy-on-write list: each change copies the backing array and each iteration sees a snapshot,
     * so the list can be walked while entries are added or removed.
     */
    public static List<Activity> activities = new CopyOnWriteArrayList<Activity>();
    public static boolean isPaused;
    /** 服务器时间减本地时间，单位秒 */
    public static long differenceTime;
    public static long lastSmsTime;
    public static String serverUrl;
    public static String versionName;
    public static String imageCacheDir;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Preferences are kept in the private "freshake" file.
        preferences = new AppPreferences(getSharedPreferences("freshake", Context.MODE_PRIVATE));
        serverUrl = getString(R.string.server_url);
        versionName = new VersionService().getAppVersionName(this);
        // Only the path of an "images" folder under the cache directory is built here; the folder
        // itself is not created.
        imageCacheDir = new File(getCacheDir(), "images").getPath();
    }
}
