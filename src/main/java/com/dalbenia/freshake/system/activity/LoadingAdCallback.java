/*
 * Receives the advertisement result for the loading screen. saveAdImage builds the image URL from
 * a fixed prefix plus the ad's relative image path, asks the activity to download it, and saves
 * the ad's link under "adurl". The other callbacks do nothing, and getCachedAdImage supplies no
 * cached ad.
 */
package com.dalbenia.freshake.system.activity;

import com.dalbenia.freshake.system.bean.AdImage;
import com.dalbenia.freshake.system.interf.AdCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.AppLog;

/**
 * 广告异步请求结果回调
 */
class LoadingAdCallback implements AdCallback {
    final LoadingActivity activity;

    LoadingAdCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDefaultImage() {
    }

    @Override
    public void saveAdImage(AdImage data) {
        AppLog.log("requestAdvertisementImage==>>http://files.app.example" + data.getCImg());
        // The download itself is started by the activity's downloadAdImage, which is given the
        // complete URL.
        activity.downloadAdImage("http://files.app.example" + data.getCImg());
        Tapplication.preferences.putString("adurl", data.getImgUrl());
    }

    @Override
    public AdImage getCachedAdImage() {
        return null;
    }

    @Override
    public void showAdImage(AdImage data) {
    }


}
