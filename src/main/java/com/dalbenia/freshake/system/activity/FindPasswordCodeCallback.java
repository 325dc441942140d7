/*
 * Handles the verification-code check. A cancelable progress dialog shows while the check runs. On
 * success it shows a toast and opens SetPasswordActivity with the phone number and the checked
 * code; on failure it shows the reason as a toast.
 */
package com.dalbenia.freshake.system.activity;

import android.os.Bundle;
import android.view.Gravity;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.IntentUtil;
import com.dalbenia.freshake.system.util.ProgressDialogUtil;
import com.dalbenia.freshake.system.util.ToastUtil;

/**
 * 验证码异步请求回调
 */

class FindPasswordCodeCallback implements ResultCallback {
    final FindPasswordActivity activity;
    /**
     * The code the user entered, forwarded unchanged under "authcode".
     */
    final String phoneAuthCode;

    FindPasswordCodeCallback(FindPasswordActivity activity, String phoneAuthCode) {
        this.activity = activity;
        this.phoneAuthCode = phoneAuthCode;
    }

    @Override
    public void onStart() {
        ProgressDialogUtil.showCancelable(activity, activity.getString(R.string.auth_code_checking), true);
    }

    @Override
    public void onSuccess(Object data) {
        ProgressDialogUtil.dismiss();
        ToastUtil.showAt(activity, activity.getResources().getString(R.string.auth_code_checked), Gravity.CENTER, 0, 0);
        Bundle bundle = new Bundle();
        // The phone number is read from the activity at the time of success, not captured when the
        // callback was built.
        bundle.putString("phonenumber", activity.phoneNumber);
        bundle.putString("authcode", phoneAuthCode);
        // The find-password activity is not finished, so pressing back on the next screen returns
        // here.
        IntentUtil.startWithAnimAndBundle(activity, SetPasswordActivity.class, bundle);
    }

    @Override
    public void onFailure(String reason) {
        ProgressDialogUtil.dismiss();
        ToastUtil.show(activity, reason);
    }
}
