/*
 * Home screen with tab pages switched by a RadioGroup, plus a beacon scan button whose result
 * appears in a text view. On creation it checks for an app update. For an enabled signed-in user
 * it also starts the unread count task on a single-thread executor, loads notices for the badges,
 * and prompts the user to complete the profile when the nickname is empty. selectTab shows one
 * child of tab_pages and hides the rest. A RESULT_OK returned under loginRequestCode switches to
 * the contacts tab, and the executor is shut down in onDestroy.
 */
package com.dalbenia.freshake.system.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.bean.VersionBean;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.BeaconScanCallback;
import com.dalbenia.freshake.system.service.BeaconScanner;
import com.dalbenia.freshake.system.service.NoticeService;
import com.dalbenia.freshake.system.service.VersionService;
import com.dalbenia.freshake.system.util.StringUtils;
import com.dalbenia.freshake.system.view.DialogContentView;
import com.dalbenia.freshake.system.view.LogoutDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主页：底部五个标签
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Request code matched in onActivityResult; only RESULT_OK with this code switches tabs.
     */
    static int loginRequestCode = 1;

    RadioGroup tabGroup;
    int checkedTabId = R.id.tab_meal;
    View unreadBadge;
    View noticeBadge;
    private ViewGroup tabPages;
    private TextView beaconResult;
    /**
     * One worker thread, handed to UnreadCountTask and shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new VersionService().checkVersion(new MainVersionCallback(this));
        // The unread, notice and profile steps run only when a user is set and enabled; a null
        // user skips them before any getter is called.
        if (Tapplication.user != null && Tapplication.user.getEnabled()) {
            new UnreadCountTask(this, executor);
            new NoticeService().loadNotices(Tapplication.user, new MainBadgeCallback(this));
            // An empty nickname counts as an incomplete profile and triggers the prompt.
            if (StringUtils.isEmpty(Tapplication.user.getNickName())) {
                showProfilePrompt();
            }
        }
    }

    @Override
    protected void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabPages = (ViewGroup) findViewById(R.id.tab_pages);
        unreadBadge = findViewById(R.id.unread_badge);
        noticeBadge = findViewById(R.id.notice_badge);
        beaconResult = (TextView) findViewById(R.id.beacon_result);
        // Starts with the first page visible and all others hidden.
        selectTab(0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        tabGroup.setOnCheckedChangeListener(new MainTabListener(this));
        findViewById(R.id.beacon_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BeaconScanner(MainActivity.this).startScan(new BeaconScanCallback() {
                    @Override
                    public void onStart() {
                        beaconResult.setText(R.string.beacon_scanning);
                    }

                    @Override
                    public void onSuccess(String result, String[] nearestBeacon) {
                        // Fills the nearest-beacon string with the first three array entries, so
                        // the array must hold at least three.
                        beaconResult.setText(getString(R.string.beacon_nearest, nearestBeacon[0], nearestBeacon[1], nearestBeacon[2]));
                    }

                    @Override
                    public void onFail(String result) {
                        beaconResult.setText(R.string.error_unindentify_beacon);
                    }

                    @Override
                    public void onError(String message) {
                        beaconResult.setText(message);
                    }
                });
            }
        });
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void onDestroy() {
        // shutdown lets an already submitted task finish but rejects new submissions.
        executor.shutdown();
        super.onDestroy();
    }

    void selectTab(int index) {
        // Example: with five children and index 2, only child 2 is VISIBLE and the other four are
        // GONE; an index outside the range hides every page.
        for (int i = 0; i < tabPages.getChildCount(); i++) {
            tabPages.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            tabGroup.check(R.id.tab_contacts);
        }
    }

    void showUpdateDialog(final VersionBean bean) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_title, bean.getVersion()))
                .setMessage(bean.getNote())
                .setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the download URL from the version bean with whatever app handles
                        // ACTION_VIEW for it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** 资料不完整时提示去完善 */
    private void showProfilePrompt() {
        LogoutDialog dialog = new LogoutDialog(this);
        DialogContentView contentView = new DialogContentView(this, dialog);
        contentView.setMessage(getString(R.string.complete_profile));
        contentView.setListener(new MainDialogListener(this));
        dialog.setContent(contentView, true);
        dialog.show();
    }
}
