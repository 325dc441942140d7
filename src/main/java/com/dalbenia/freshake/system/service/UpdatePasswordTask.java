/*
 * Background wrapper that changes a user's password. doInBackground calls
 * UserAccountService.updatePassword with the stored user and both password strings, and
 * onPostExecute casts the result to ApiResponse and picks the callback branch by isSuccess.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

/**
 * Success passes the TokenBean from updatePassword; failure passes the message string. Both arrive
 * through onSuccess and onFailure, and the callback must not be null.
 */
class UpdatePasswordTask extends BackgroundTask {
    final UserAccountService service;
    final ResultCallback callback;
    /**
     * Supplies the userId and tokenId for the request, and the bean is not changed here.
     */
    final UserBean userBean;
    /**
     * o_password and n_password are sent unchanged under the same field names.
     */
    final String o_password;
    final String n_password;

    UpdatePasswordTask(UserAccountService service, ResultCallback callback, UserBean userBean, String o_password, String n_password) {
        this.service = service;
        this.callback = callback;
        this.userBean = userBean;
        this.o_password = o_password;
        this.n_password = n_password;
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
        return service.updatePassword(userBean, o_password, n_password);
    }
}
