/*
 * Registers a new account by posting the mobile number, password and SMS code under serviceName,
 * and on success converts the response data to UserBean. registerAsync runs the same call through
 * a RegisterTask built from this service.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.RegisterCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.JsonBean;

import java.util.HashMap;

public class RegisterService {

    public final String serviceName = "UserAccountOutService.regUser";

    final ApiResponse register(String userMobile,String password,String validcode) {
        HashMap<String, String> params = ApiClient.createParams(serviceName);
        params.put("userMobile", userMobile);
        params.put("password",password);
        // The caller's validcode is sent under the field name mobileCode.
        params.put("mobileCode",validcode);
        ApiResponse response = ApiClient.post(params);
        AppLog.d("sendRegisterRequest--------------->", response.toString());
        if (response.isSuccess()) {
            JsonBean.setResponseObject(response, UserBean.class);
        }
        return response;
    }

    public void registerAsync(String userMobile,String password,String validcode, RegisterCallback registerCallback) {
        new RegisterTask(this, registerCallback, userMobile, password, validcode);
    }

}
