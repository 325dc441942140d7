/*
 * Result handler shared by registration and password reset. It shows a progress dialog during the
 * request, then either a success toast followed by closing the activity, or a toast with the
 * failure reason. The two int fields are string resource ids supplied by the caller.
 */
package com.dalbenia.freshake.system.activity;

import android.app.Activity;

import com.dalbenia.freshake.system.interf.RegisterCallback;
import com.dalbenia.freshake.system.util.ProgressDialogUtil;
import com.dalbenia.freshake.system.util.ToastUtil;

/**
 * 请求时显示加载对话框；成功提示后关闭界面，失败提示原因
 */
class FinishingCallback implements RegisterCallback {
    final Activity activity;
    final int progressText;
    final int successText;

    FinishingCallback(Activity activity, int progressText, int successText) {
        this.activity = activity;
        this.progressText = progressText;
        this.successText = successText;
    }

    @Override
    public void onStart() {
        ProgressDialogUtil.show(activity, activity.getString(progressText));
    }

    @Override
    public void onSuccess(Object data) {
        // Dismisses before toasting and finishing so the dialog is not left over the closing
        // activity; the response data is not used.
        ProgressDialogUtil.dismiss();
        ToastUtil.show(activity, activity.getString(successText));
        activity.finish();
    }

    @Override
    public void onFailure(String reason) {
        ProgressDialogUtil.dismiss();
        ToastUtil.show(activity, reason);
    }
}
