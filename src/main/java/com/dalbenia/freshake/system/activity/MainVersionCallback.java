/*
 * Handles the result of the app version check: when the returned VersionBean says an update is
 * needed, MainActivity shows its update dialog. The start and failure callbacks show nothing.
 */
package com.dalbenia.freshake.system.activity;

import com.dalbenia.freshake.system.bean.VersionBean;
import com.dalbenia.freshake.system.interf.ResultCallback;

/**
 * 版本检查回调
 */
class MainVersionCallback implements ResultCallback {
    final MainActivity activity;

    MainVersionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        // data is expected to be a VersionBean; any other type makes this cast throw.
        VersionBean bean = (VersionBean) data;
        if (bean.getNeedUpdate()) {
            activity.showUpdateDialog(bean);
        }
    }

    @Override
    public void onFailure(String reason) {
    }
}
