/*
 * Sends a user's edited profile through UserAccountService.updateUserInfo as a BackgroundTask.
 * onPreExecute fires onStart, and onPostExecute casts the result to ApiResponse and calls
 * onSuccess or onFailure by isSuccess.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

/**
 * Runs updateUserInfo and reports the UserBean or the message string through onSuccess or onFailure. The
 * callback must not be null.
 */
class UpdateUserInfoTask extends BackgroundTask {
    final UserAccountService service;
    final ResultCallback callback;
    /**
     * Provides userId, tokenId and the optional profile fields, and updateUserInfo sends only
     * those that are not empty.
     */
    final UserBean user;

    UpdateUserInfoTask(UserAccountService service, ResultCallback callback, UserBean user) {
        this.service = service;
        this.callback = callback;
        this.user = user;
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
        return service.updateUserInfo(user);
    }
}
