/*
 * Reacts to the send-code request. On success it disables the send button and starts the
 * activity's countdown timer. On failure it re-enables the button so the user can retry. Both
 * outcomes show a centered toast.
 */
package com.dalbenia.freshake.system.activity;

import android.view.Gravity;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ToastUtil;

/**
 * 发送验证码异步请求回调
 */

class FindPasswordSendCallback implements ResultCallback {
    final FindPasswordActivity activity;

    FindPasswordSendCallback(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        // Stays disabled until the countdown's onFinish turns it back on.
        activity.sendCodeButton.setEnabled(false);
        activity.sendCodeButton.setSelected(activity.isCounting);
        activity.countDownTimer.start();
        ToastUtil.showAt(activity, activity.getResources().getString(R.string.auth_code_sent), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onFailure(String reason) {
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setSelected(!activity.isCounting);
        ToastUtil.showAt(activity, reason, Gravity.CENTER, 0, 0);
    }
}
