/*
 * Counts down the delay before the verification-code button can be used again, writing the
 * remaining seconds into its label on each tick and re-enabling it when the timer ends.
 */
package com.dalbenia.freshake.system.activity;

import android.os.CountDownTimer;

import com.dalbenia.freshake.R;

class AuthCodeTimer extends CountDownTimer {
    final FindPasswordActivity activity;
    /**
     * Starts at 60 and is decremented before display, so the first tick shows 59. onFinish
     * restores 60 so the timer can run again.
     */
    int secondsLeft = 60;

    AuthCodeTimer(FindPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        secondsLeft = 60;
        activity.sendCodeButton.setEnabled(true);
        activity.isCounting = false;
        activity.sendCodeButton.setText("");
        activity.sendCodeButton.setSelected(activity.isCounting);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setText(--secondsLeft + activity.getResources().getString(R.string.auth_code_countdown));
    }
}
