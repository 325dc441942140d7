/*
 * Registration screen that sends an SMS code to the entered number, then registers with the
 * number, password and code. The send-code reply is only shown as a toast, and the screen stays
 * open. Registration goes through FinishingCallback, which shows a progress dialog and closes the
 * screen after success. The phone number and code are trimmed; the password is sent exactly as
 * typed.
 */
package com.dalbenia.freshake.system.activity;

import android.view.View;
import android.widget.EditText;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.service.RegisterService;
import com.dalbenia.freshake.system.service.UserAccountService;
import com.dalbenia.freshake.system.util.ToastUtil;

/**
 * 注册：手机号、密码和短信验证码
 */
public class RegisterActivity extends BaseActivity {
    private EditText mobileInput;
    private EditText passwordInput;
    private EditText codeInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        mobileInput = (EditText) findViewById(R.id.register_mobile);
        passwordInput = (EditText) findViewById(R.id.register_password);
        codeInput = (EditText) findViewById(R.id.register_code);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.register_close).setOnClickListener(new RegisterCloseListener(this));
        findViewById(R.id.register_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the input here, not stored, so a later registration uses
                // whatever the field holds at that moment.
                new UserAccountService().sendSmsAsync(mobileInput.getText().toString().trim(), new ResultCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.auth_code_sent));
                    }

                    @Override
                    public void onFailure(String reason) {
                        ToastUtil.show(RegisterActivity.this, reason);
                    }
                });
            }
        });
        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FinishingCallback closes this activity only after a successful registration; on
                // failure the screen stays open for another try.
                new RegisterService().registerAsync(mobileInput.getText().toString().trim(),
                        passwordInput.getText().toString(), codeInput.getText().toString().trim(),
                        new FinishingCallback(RegisterActivity.this, R.string.register_progress, R.string.register_success));
            }
        });
    }

    @Override
    protected void initToolbar() {
    }
}
