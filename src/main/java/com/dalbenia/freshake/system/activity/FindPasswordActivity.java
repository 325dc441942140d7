/*
 * First step of password recovery: sends an SMS code to the entered phone number and submits the
 * typed code for validation. The number is captured when the code is sent and reused for
 * validation, so both calls use the same number even if the input changes in between. Server
 * replies go to FindPasswordSendCallback and FindPasswordCodeCallback. The countdown timer built
 * in initData is cancelled in onDestroy.
 */
package com.dalbenia.freshake.system.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.service.UserAccountService;

/**
 * 找回密码：发送并校验短信验证码
 */
public class FindPasswordActivity extends BaseActivity {
    Button sendCodeButton;
    boolean isCounting;
    /**
     * Built with 60000 ms in total and 1000 ms ticks, that is 60 one-second ticks.
     */
    AuthCodeTimer countDownTimer;
    String phoneNumber;
    EditText mobileInput;
    InputMethodManager inputMethodManager;
    private EditText codeInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initViews() {
        mobileInput = (EditText) findViewById(R.id.find_mobile);
        codeInput = (EditText) findViewById(R.id.find_code);
        sendCodeButton = (Button) findViewById(R.id.find_send_code);
        // Opens the soft keyboard 300 ms after setup, through a runnable posted on the mobile
        // input.
        mobileInput.postDelayed(new SoftInputToggler(this, true), 300);
    }

    @Override
    protected void initData() {
        countDownTimer = new AuthCodeTimer(this, 60000, 1000);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.find_close).setOnClickListener(new FindPasswordCloseListener(this));
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field for the later validate call; if next is pressed before a code
                // is sent, phoneNumber is still null.
                phoneNumber = mobileInput.getText().toString().trim();
                isCounting = true;
                new UserAccountService().sendSmsAsync(phoneNumber, new FindPasswordSendCallback(FindPasswordActivity.this));
            }
        });
        findViewById(R.id.find_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the request is sent.
                new SoftInputToggler(FindPasswordActivity.this, false).run();
                String code = codeInput.getText().toString().trim();
                // The code is also handed to the callback, so the callback has it once validation
                // returns.
                new UserAccountService().validateSmsAsync(phoneNumber, code, new FindPasswordCodeCallback(FindPasswordActivity.this, code));
            }
        });
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking after the screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
