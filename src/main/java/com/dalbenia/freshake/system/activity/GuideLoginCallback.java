/*
 * Completes the login started from the guide screen, then opens MainActivity and finishes the
 * guide whether the login succeeded or failed. On success it stores the user in Tapplication, sets
 * the certified flag against the last saved account, saves this account as the last one, marks the
 * user enabled and binds the user id.
 */
package com.dalbenia.freshake.system.activity;

import android.text.TextUtils;
import android.view.Gravity;

import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.DataCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.IntentUtil;
import com.dalbenia.freshake.system.util.ToastUtil;
import com.dalbenia.freshake.system.util.account.UserBinder;

class GuideLoginCallback implements DataCallback {
    final GuideActivity activity;

    GuideLoginCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        Tapplication.user = (UserBean) data;
        // Certified when no account was saved before or when the same mobile logs in again. For
        // example, with saved account A, a login as B gives false; with nothing saved, the result
        // is true.
        String userName = Tapplication.preferences.getString("key_last_user_account", "");
        if (TextUtils.isEmpty(userName)) {
            Tapplication.user.setCertified(true);
        } else {
            boolean state = Tapplication.user.getUserMobile().equals(userName);
            Tapplication.user.setCertified(state);
        }
        Tapplication.user.setEnabled(true);
        // Overwritten only after the comparison, because this saved value is what the next login
        // compares against.
        Tapplication.preferences.putString("key_last_user_account", Tapplication.user.getUserMobile());
        UserBinder.bind(Tapplication.user.getUserId());
        IntentUtil.startAndFinish(activity, MainActivity.class);
    }

    @Override
    public void onFailure(String reason) {
        //登录失败 直接去主页
        ToastUtil.showAt(activity, reason, Gravity.CENTER, 0, 0);
        IntentUtil.startAndFinish(activity, MainActivity.class);
    }
}
