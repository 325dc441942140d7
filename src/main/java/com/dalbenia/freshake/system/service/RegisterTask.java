/*
 * Background wrapper around RegisterService.register. onPreExecute fires onStart, doInBackground
 * sends the request, and onPostExecute casts the result to ApiResponse and picks the callback
 * branch by isSuccess.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.interf.RegisterCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

/**
 * Runs register and reports through onSuccess or onFailure: the UserBean on success, the message string on
 * failure. The callback must not be null.
 */
class RegisterTask extends BackgroundTask {
    final RegisterService service;
    final RegisterCallback callback;
    final String userMobile;
    final String password;
    /**
     * Holds the validcode given to registerAsync, which register sends as mobileCode.
     */
    final String mobileCode;

    RegisterTask(RegisterService service, RegisterCallback callback, String userMobile,String password,String mobileCode) {
        this.service = service;
        this.callback = callback;
        this.userMobile = userMobile;
        this.password = password;
        this.mobileCode = mobileCode;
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
        } else {
            callback.onFailure(response.getMessage());
        }
    }

    @Override
    protected Object doInBackground() {
        return service.register(userMobile,password,mobileCode);
    }
}
