/*
 * Signs a user in by posting the mobile number and password through ApiClient.post, and on success
 * converts the response data to UserBean. loginAsync runs the same call through a LoginTask.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.DataCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.JsonBean;

import java.util.HashMap;

public class LoginService {

    public LoginService() {

    }

    public ApiResponse login(String userMobile,String password) {
        HashMap<String, String> params = ApiClient.createParams("UserAccountOutService.login");
        // The mobile number is sent in the field named username.
        params.put("username", userMobile);
        params.put("password",password);
        ApiResponse response = ApiClient.post(params);
        AppLog.d("sendSmsRequest", response.toString());
        if (response.isSuccess()) {
            JsonBean.setResponseObject(response, UserBean.class);
        }
        return response;
    }

    public void loginAsync(String userMobile,String password, DataCallback loginCallback) {
        new LoginTask(this, loginCallback, userMobile, password);
    }

}
