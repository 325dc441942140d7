/*
 * Click handler that finishes the register activity, closing that screen.
 */
package com.dalbenia.freshake.system.activity;

import android.view.View;

/**
 * 关闭按钮的点击事件
 */
class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
