/*
 * Finishes the automatic login on the loading screen. On success it stores the user globally,
 * binds the user id, sets the certified flag against the last saved account, saves this account,
 * and starts the IM service with the account and password. On failure it shows the reason. Either
 * way it leaves through AdvertisementActivity when an ad image path is known, otherwise through
 * MainActivity, and finishes the loading screen.
 */
package com.dalbenia.freshake.system.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.DataCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.IntentUtil;
import com.dalbenia.freshake.system.util.StringUtils;
import com.dalbenia.freshake.system.util.ToastUtil;
import com.dalbenia.freshake.system.util.account.UserBinder;

class LoadingLoginCallback implements DataCallback {
    final LoadingActivity activity;
    /**
     * Used only for the IM service intent; this callback never writes it to preferences.
     */
    final String password;

    LoadingLoginCallback(LoadingActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        Tapplication.user = (UserBean) data;
        Tapplication.user.setEnabled(true);
        UserBinder.bind(Tapplication.user.getUserId());
        // Certified when no account was saved before or when the same mobile logs in again. For
        // example, saved A with login B gives false.
        String userName = Tapplication.preferences.getString("key_last_user_account", "");
        if (TextUtils.isEmpty(userName)) {
            Tapplication.user.setCertified(true);
        } else {
            boolean state = Tapplication.user.getUserMobile().equals(userName);
            Tapplication.user.setCertified(state);
        }
        // Saved after the comparison, because the stored value is what the next login compares
        // against.
        Tapplication.preferences.putString("key_last_user_account", Tapplication.user.getUserMobile());
        Intent imService = new Intent();
        imService.putExtra("account", Tapplication.user.getUserId());
        imService.putExtra("password", password);
        imService.setAction("com.dalbenia.freshake.im.IMService");
        // Setting the package makes the intent explicit, and Android refuses to start services
        // from implicit intents.
        imService.setPackage(activity.getPackageName());
        activity.startService(imService);

        // The ad screen receives the relative image path under "adimage". The failure branch below
        // routes the same way.
        if (activity.adInfo != null && !StringUtils.isEmpty(activity.adInfo.getCImg())) {
            Bundle bundle = new Bundle();
            bundle.putString("adimage", activity.adInfo.getCImg());
            IntentUtil.startAndFinishWithBundle(activity, AdvertisementActivity.class, bundle);
        } else {
            IntentUtil.startAndFinish(activity, MainActivity.class);
        }
    }

    @Override
    public void onFailure(String reason) {
        //登录失败 直接去主页
        ToastUtil.showAt(activity, reason, Gravity.CENTER, 0, 0);
        if (activity.adInfo != null && !StringUtils.isEmpty(activity.adInfo.getCImg())) {
            Bundle bundle = new Bundle();
            bundle.putString("adimage", activity.adInfo.getCImg());
            IntentUtil.startAndFinishWithBundle(activity, AdvertisementActivity.class, bundle);
        } else {
            IntentUtil.startAndFinish(activity, MainActivity.class);
        }
    }
}
