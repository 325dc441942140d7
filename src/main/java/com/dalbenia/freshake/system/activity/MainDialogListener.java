/*
 * Dialog button handler for MainActivity. Whichever button is pressed, it dismisses the dialog and
 * opens UserDetailsActivity, ignoring the which and params arguments.
 */
package com.dalbenia.freshake.system.activity;

import com.dalbenia.freshake.mine.activity.UserDetailsActivity;
import com.dalbenia.freshake.system.util.IntentUtil;
import com.dalbenia.freshake.system.view.DialogClickListener;
import com.dalbenia.freshake.system.view.LogoutDialog;

/**
 * 完善信息的回调
 */
class MainDialogListener implements DialogClickListener {
    final MainActivity activity;

    MainDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    //提示完善信息
    @Override
    public void onClick(LogoutDialog dialog, int which, Object params) {
        dialog.dismiss();
        IntentUtil.startActivity(activity, UserDetailsActivity.class);
    }
}
