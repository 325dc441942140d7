/*
 * Login screen that also links to registration and password recovery, routing all three buttons
 * through one onClick. A login sends the trimmed phone number and the untrimmed password to
 * LoginService, and LoginSuccessCallback receives both. closeAllActivities finishes every activity
 * listed in Tapplication.activities.
 */
package com.dalbenia.freshake.system.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.service.LoginService;
import com.dalbenia.freshake.system.util.IntentUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mobileInput;
    private EditText passwordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        mobileInput = (EditText) findViewById(R.id.login_mobile);
        passwordInput = (EditText) findViewById(R.id.login_password);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_find_password).setOnClickListener(this);
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_button) {
            String username = mobileInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            new LoginService().loginAsync(username, password, new LoginSuccessCallback(this, password, username));
        } else if (v.getId() == R.id.login_register) {
            IntentUtil.startWithAnim(this, RegisterActivity.class);
        } else {
            IntentUtil.startWithAnim(this, FindPasswordActivity.class);
        }
    }

    void closeAllActivities() {
        // The list is a CopyOnWriteArrayList, so the loop walks a snapshot and completes even if
        // finishing an activity removes it from the list.
        for (Activity activity : Tapplication.activities) {
            activity.finish();
        }
    }
}
