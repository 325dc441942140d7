/*
 * Gives fragment-hosting screens the same lifecycle skeleton as BaseActivity: layout, status bar
 * tint, subclass hooks in order, receiver registration and tracking in Tapplication.activities,
 * all undone in onDestroy. Its filter lists fewer actions, and its onBroadcastReceived does
 * nothing, so subclasses override that hook to react. The isPaused flag is the same one
 * BaseActivity writes.
 */
package com.dalbenia.freshake.system.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.StatusBarUtil;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /** Activity 的 Layout */
    protected abstract int getLayoutId();

    /** 初始化控件 */
    protected abstract void initViews();

    /** 初始化相关数据 */
    protected abstract void initData();

    /** 注册各种控件的监听事件 */
    protected abstract void initListeners();

    /** 初始化ToolBar */
    protected abstract void initToolbar();

    /**
     * Registered in onCreate and unregistered in onDestroy. Those two calls must stay paired.
     */
    public BroadcastReceiver receiver;
    public IntentFilter receiverFilter;

    /**
     * Empty hook that BaseFragmentReceiver calls for every matching broadcast. Override it to
     * handle the actions.
     */
    protected void onBroadcastReceived(Context context, Intent intent) {}

    /**
     * registerBroadcastReceiver calls this just before registering, so an override changes which
     * actions are delivered.
     */
    protected void initReceiverFilter() {
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.dalbenia.freshake.show_add");
        receiverFilter.addAction("com.dalbenia.freshake.update_user_succeed");
        receiverFilter.addAction("com.dalbenia.freshake.im.service.IMService.message");
    }

    protected void registerBroadcastReceiver() {
        initReceiverFilter();
        receiver = new BaseFragmentReceiver(BaseFragmentActivity.this);
        registerReceiver(receiver, receiverFilter);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 leaves setting the content to the subclass.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar));
        initData();
        initViews();
        initListeners();
        initToolbar();
        // Registered after the init hooks, so no broadcast arrives before the views are set up.
        registerBroadcastReceiver();
        Tapplication.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        Tapplication.activities.remove(this);
        super.onDestroy();
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0){
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Tapplication.isPaused = true;
        super.onPause();
    }
    @Override
    protected void onResume() {
        Tapplication.isPaused = false;
        super.onResume();
    }

}
