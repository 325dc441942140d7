/*
 * Lets the loading screen continue once the city list request ends. It calls proceed on both
 * success and failure, so a failed request is only logged.
 */
package com.dalbenia.freshake.system.activity;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.AppLog;

/**
 * 获取城市列表的回调
 */
class LoadingCityCallback implements ResultCallback {
    final LoadingActivity activity;

    LoadingCityCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        activity.proceed();
    }

    @Override
    public void onFailure(String reason) {
        activity.proceed();
        AppLog.log("requestCityList" + reason);
    }
}
