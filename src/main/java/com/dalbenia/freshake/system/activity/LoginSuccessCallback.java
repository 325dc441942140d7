/*
 * Handles a login from the login screen. onStart shows a progress dialog, which both outcomes
 * dismiss. Success stores the user and the credentials, sets the certified flag, binds the user
 * id, starts the IM service and sets RESULT_OK. A certified user then simply leaves the login
 * screen; otherwise every activity is closed and MainActivity starts again. Failure shows the
 * reason.
 */
package com.dalbenia.freshake.system.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.DataCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.IntentUtil;
import com.dalbenia.freshake.system.util.ProgressDialogUtil;
import com.dalbenia.freshake.system.util.ToastUtil;
import com.dalbenia.freshake.system.util.account.UserBinder;

/**
 * 登录成功或失败的回调事件
 */
class LoginSuccessCallback implements DataCallback {
    final LoginActivity activity;
    final String password;
    final String username;

    LoginSuccessCallback(LoginActivity activity, String password, String username) {
        this.activity = activity;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onStart() {
        ProgressDialogUtil.show(activity, activity.getString(R.string.login_progress));//加载对话框
    }

    @Override
    public void onSuccess(Object data) {
        ProgressDialogUtil.dismiss();
        Tapplication.user = (UserBean) data;
        Tapplication.user.setEnabled(true);
        Tapplication.preferences.putString("password", password);
        Tapplication.preferences.putString("username", username);
        Tapplication.preferences.putString("phonenumber", Tapplication.user.getUserMobile());

        // Certified when no account was saved before or when the same mobile logs in again.
        // TextUtils.equals does not throw on a null mobile and treats it as unequal to a saved
        // value. For example, saved A with login B gives false.
        String userName = Tapplication.preferences.getString("key_last_user_account", "");
        if (TextUtils.isEmpty(userName)) {
            Tapplication.user.setCertified(true);
        } else {
            boolean state = TextUtils.equals(Tapplication.user.getUserMobile(),userName);
            Tapplication.user.setCertified(state);
        }
        // Written after the comparison, so the next login compares against this account.
        Tapplication.preferences.putString("key_last_user_account", Tapplication.user.getUserMobile());

        ToastUtil.showAt(activity, activity.getString(R.string.login_success), Gravity.CENTER, 0, 0);
        UserBinder.bind(Tapplication.user.getUserId());
        Intent imService = new Intent();
        imService.putExtra("account", Tapplication.user.getUserId());
        imService.putExtra("password", password);
        imService.setAction("com.dalbenia.freshake.im.IMService");
        imService.setPackage(activity.getPackageName());
        activity.startService(imService);
        // Set before either exit path, so a caller that started this screen for result, such as
        // the contacts tab, sees RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        // An uncertified login means a different account from last time, so every open activity is
        // closed and MainActivity is started fresh.
        if (Tapplication.user.getCertified()){
        activity.finish();
        }else{
            activity.closeAllActivities();
            IntentUtil.startWithAnim(activity,MainActivity.class);
        }
    }

    @Override
    public void onFailure(String reason) {
        ProgressDialogUtil.dismiss();
        ToastUtil.showAt(activity, reason, Gravity.CENTER, 0, 0);
    }
}
