/*
 * Shows MainActivity's notice badge when the badge request returns a non-empty list and hides it
 * for an empty one. A failure leaves the badge as it was.
 */
package com.dalbenia.freshake.system.activity;

import android.view.View;

import com.dalbenia.freshake.system.interf.ResultCallback;

import java.util.ArrayList;

/**
 * 获取徽标异步任务失败或成功回调事件
 */
class MainBadgeCallback implements ResultCallback {
    final MainActivity activity;

    MainBadgeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        // Success data must be an ArrayList; its element type is not inspected.
        ArrayList<?> list = (ArrayList<?>) data;
        if (list.size() > 0) {
            activity.noticeBadge.setVisibility(View.VISIBLE);
        } else {
            activity.noticeBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String reason) {
    }
}
