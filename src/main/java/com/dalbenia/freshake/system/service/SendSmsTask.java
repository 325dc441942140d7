/*
 * Requests an SMS code for a mobile number through UserAccountService.sendSms as a BackgroundTask
 * whose callback is not null-checked. On success it records the send time in the app-wide
 * Tapplication.lastSmsTime. On failure it logs the response code and passes the message to
 * onFailure.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.BackgroundTask;

class SendSmsTask extends BackgroundTask {
    final UserAccountService service;
    final ResultCallback callback;
    final String userMobile;

    SendSmsTask(UserAccountService service, ResultCallback callback, String userMobile) {
        this.service = service;
        this.callback = callback;
        this.userMobile = userMobile;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected void onPostExecute(Object result) {
        ApiResponse response = (ApiResponse) result;
        if (response.isSuccess()) {
            callback.onSuccess(response.getData());
            // Stored after onSuccess returns, in milliseconds from System.currentTimeMillis. A
            // failed send leaves the previous value in place.
            Tapplication.lastSmsTime = System.currentTimeMillis();
        } else {
            AppLog.d("verifyAccount", response.getCode() + "");

            callback.onFailure(response.getMessage());
        }
    }

    @Override
    protected Object doInBackground() {
        return service.sendSms(userMobile);
    }
}
