/*
 * Click handler that closes the find-password screen by finishing its activity, without setting
 * any result.
 */
package com.dalbenia.freshake.system.activity;

import android.view.View;

/**
 * 关闭回调事件
 */
class FindPasswordCloseListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordCloseListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
