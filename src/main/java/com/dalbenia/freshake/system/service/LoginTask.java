/*
 * Runs LoginService.login as a BackgroundTask and reports through a DataCallback that is never
 * null-checked, so one must be supplied. On success it calls onSuccess with the response data and
 * then sends an app-wide broadcast. On failure only onFailure is called.
 */
package com.dalbenia.freshake.system.service;

import android.content.Intent;

import com.dalbenia.freshake.system.interf.DataCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

class LoginTask extends BackgroundTask {
    final LoginService service;
    final DataCallback callback;
    final String userMobile;
    final String password;

    LoginTask(LoginService service, DataCallback callback, String userMobile,String password) {
        this.service = service;
        this.callback = callback;
        this.userMobile = userMobile;
        this.password = password;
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
            // The broadcast, an Intent with only this action set, is sent after onSuccess returns.
            Intent intent = new Intent("com.dalbenia.freshake.login.broadcast");
            Tapplication.appContext.sendBroadcast(intent);
        } else {
            // Failure passes the message string through onFailure and sends no broadcast.
            callback.onFailure(response.getMessage());
        }
    }

    @Override
    protected Object doInBackground() {
        return service.login(userMobile,password);
    }
}
