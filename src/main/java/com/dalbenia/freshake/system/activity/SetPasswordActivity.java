/*
 * Sets a new password from the typed password plus the phone number and verified code in the
 * starting intent's "phonenumber" and "authcode" extras. FinishingCallback shows progress and
 * closes this screen after a successful reset.
 */
package com.dalbenia.freshake.system.activity;

import android.view.View;
import android.widget.EditText;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.service.UserAccountService;

/**
 * 用校验过的验证码设置新密码
 */
public class SetPasswordActivity extends BaseActivity {
    private EditText passwordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initViews() {
        passwordInput = (EditText) findViewById(R.id.set_password);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.set_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getStringExtra returns null when an extra is missing, and that null is passed
                // directly to the service.
                new UserAccountService().resetPasswordAsync(getIntent().getStringExtra("phonenumber"),
                        passwordInput.getText().toString(), getIntent().getStringExtra("authcode"),
                        new FinishingCallback(SetPasswordActivity.this, R.string.reset_progress, R.string.reset_success));
            }
        });
    }

    @Override
    protected void initToolbar() {
    }
}
