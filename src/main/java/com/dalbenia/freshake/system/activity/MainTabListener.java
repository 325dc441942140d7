/*
 * Maps each bottom-tab radio button to a MainActivity page index from 0 to 4 and records the
 * choice in checkedTabId. The contacts tab needs a logged-in, enabled user. Without one, the group
 * is checked back to the last recorded tab and LoginActivity is started for result with
 * MainActivity.loginRequestCode.
 */
package com.dalbenia.freshake.system.activity;

import android.widget.RadioGroup;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.IntentUtil;

/**
 * 底部导航栏选择事件
 */
class MainTabListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_meal:
                // checkedTabId is written before selectTab in every case except contacts, where it
                // is written only after access is granted.
                activity.checkedTabId = R.id.tab_meal;
                activity.selectTab(0);
                break;
            case R.id.tab_interaction:
                activity.checkedTabId = R.id.tab_interaction;
                activity.selectTab(1);
                break;
            case R.id.tab_contacts:
                // 通讯录tab，需登录
                if (Tapplication.user != null && Tapplication.user.getEnabled()) {
                    activity.selectTab(2);
                    activity.checkedTabId = R.id.tab_contacts;
                } else {
                    // Re-checking fires this listener again with the previous id, which reselects
                    // that page. checkedTabId must already hold one of the handled tab ids for the
                    // revert to land on a page.
                    activity.tabGroup.check(activity.checkedTabId);
                    IntentUtil.startActivityForResult(activity, LoginActivity.class, MainActivity.loginRequestCode);
                }
                break;
            case R.id.tab_life:
                activity.checkedTabId = R.id.tab_life;
                activity.selectTab(3);
                break;
            case R.id.tab_mine:
                activity.checkedTabId = R.id.tab_mine;
                activity.selectTab(4);
                break;
        }
    }
}
