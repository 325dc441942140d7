/*
 * Base for the app's plain activities. onCreate sets the layout, tints the status bar, runs the
 * subclass hooks in a fixed order, registers a broadcast receiver and adds the activity to the
 * shared Tapplication.activities list; onDestroy undoes the registration and the tracking.
 * Broadcasts reach onBroadcastReceived through BaseActivityReceiver, which shows or dismisses the
 * logout dialog. After a login broadcast for an uncertified user, it finishes every tracked
 * activity and starts MainActivity in a cleared task. onPause and onResume keep the shared
 * Tapplication.isPaused flag current.
 */
package com.dalbenia.freshake.system.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.IntentUtil;
import com.dalbenia.freshake.system.util.StatusBarUtil;
import com.dalbenia.freshake.system.view.DialogContentView;
import com.dalbenia.freshake.system.view.LogoutDialog;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity {

    /**
     * Activity 的 Layout
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化相关数据
     */
    protected abstract void initData();

    /**
     * 注册各种控件的监听事件
     */
    protected abstract void initListeners();

    /**
     * 初始化ToolBar
     */
    protected abstract void initToolbar();

    /**
     * Holds the dialog most recently created by showLogoutDialog so that a later dismiss broadcast
     * can close it. It stays null until the first warning arrives.
     */
    private LogoutDialog logoutDialog;

    /**
     * Created and registered in onCreate and unregistered in onDestroy. The two calls must stay
     * paired, because unregistering a receiver that was never registered throws.
     */
    public BroadcastReceiver logoutReceiver;
    public IntentFilter receiverFilter;


    /**
     * Builds a new filter on each call. registerLogoutReceiver calls it just before registering,
     * so a subclass override changes which actions are delivered.
     */
    protected void initReceiverFilter() {
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.dalbenia.freshake.show_add");
        receiverFilter.addAction("com.dalbenia.freshake.im.service.show_message");
        receiverFilter.addAction("com.dalbenia.freshake.downloadfinish");
        receiverFilter.addAction("com.dalbenia.freshake.update_user_succeed");
        receiverFilter.addAction("com.youguoshu.yaoxiansheng.receive_group_message");
        receiverFilter.addAction("com.dalbenia.freshake.im.service.IMService.message");
        receiverFilter.addAction("com.youguoshu.yaoxiansheng.receive_kick_meal");
        receiverFilter.addAction("com.youguoshu.yaoxiansheng.receive_exit_meal");
        receiverFilter.addAction("com.youguoshu.yaoxiansheng.receive_cancel_meal");
        receiverFilter.addAction("com.youguoshu.yaoxiansheng.recivie_join_meal");
        receiverFilter.addAction("com.youguoshu.yaoxiansheng.warning_out_of_login");
        receiverFilter.addAction("com.youguoshu.yaoxiansheng.logout_dialog_show");
        receiverFilter.addAction("com.dalbenia.freshake.login.broadcast");
    }

    protected void registerLogoutReceiver() {
        initReceiverFilter();
        logoutReceiver = new BaseActivityReceiver(BaseActivity.this);
        registerReceiver(logoutReceiver, receiverFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, which leaves setting the content to the subclass.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar));
        // initData runs before initViews, so work done in initData cannot use views that initViews
        // looks up.
        initData();
        initViews();
        initListeners();
        initToolbar();
        // Registration comes after all the init hooks, so no broadcast reaches onBroadcastReceived
        // before the views are set up.
        registerLogoutReceiver();
        Tapplication.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
        Tapplication.activities.remove(this);
        super.onDestroy();
    }


    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // isPaused is one global flag, so whichever activity was paused or resumed last decides
        // its value.
        Tapplication.isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        Tapplication.isPaused = false;
        super.onResume();
    }

    /**
     * Only the three actions below are handled here. Every other action in the filter also arrives
     * here and is ignored unless a subclass overrides this method.
     */
    protected void onBroadcastReceived(Context context, Intent intent) {
        if (intent.getAction().equals("com.youguoshu.yaoxiansheng.warning_out_of_login")) {
            showLogoutDialog();
        } else if (intent.getAction().equals("com.youguoshu.yaoxiansheng.logout_dialog_show")) {
            if (logoutDialog != null && logoutDialog.isShowing()) {
                logoutDialog.dismiss();
            }
        }else if (TextUtils.equals(intent.getAction(), "com.dalbenia.freshake.login.broadcast") && !Tapplication.user.getCertified()) {
            // Finishes every tracked activity, including this one, before starting MainActivity
            // with a cleared task.
            for (Activity activity : Tapplication.activities) {
                AppLog.log("closeAllActivities------>" + activity.getClass().getName());
                activity.finish();
            }
            IntentUtil.startClearTask(BaseActivity.this, MainActivity.class);
        }
    }

    private void showLogoutDialog() {
        // Each call creates a new dialog and overwrites the field, so a dismiss broadcast reaches
        // only the most recent one.
        logoutDialog = new LogoutDialog(this);
        DialogContentView contentView = new DialogContentView(this, logoutDialog);
        logoutDialog.setContent(contentView, false);
        logoutDialog.show();
    }

}
