/*
 * When run, shows or hides the soft keyboard for the find-password phone field. It fetches the
 * input method manager from the field's context each time and stores it in the activity's field.
 */
package com.dalbenia.freshake.system.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SoftInputToggler implements Runnable {
    final FindPasswordActivity activity;
    final boolean show;

    SoftInputToggler(FindPasswordActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        activity.inputMethodManager = (InputMethodManager)
                activity.mobileInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (show) {
            // toggleSoftInput flips the keyboard's current state, so it opens the keyboard only
            // when it is hidden.
            activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Hiding is tied to the phone field's window token.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.mobileInput.getWindowToken(), 0);
        }
    }
}
