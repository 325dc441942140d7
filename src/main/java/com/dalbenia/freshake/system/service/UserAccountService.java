/*
 * Builds and posts account requests: profile update, password change, SMS send and check, and
 * password reset. Each method starts from ApiClient.createParams, adds its fields, posts, and on
 * success converts the response data with JsonBean. The data becomes UserBean for every method
 * except updatePassword, which uses TokenBean. The async methods hand their arguments and callback
 * to a task object.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.bean.TokenBean;
import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.JsonBean;

import java.util.HashMap;

public class UserAccountService {

    /**
     * Identifies the caller by userId and tokenId, and sends the same userId again as
     * updateUserId.
     */
    ApiResponse updateUserInfo(UserBean userBean) {
        HashMap<String, String> params = ApiClient.createParams("UserAccountOutService.updateUserInfo");
        params.put("userId", "" + userBean.getUserId());
        params.put("tokenId", userBean.getTokenId());
        params.put("updateUserId", "" + userBean.getUserId());

        // The optional fields go through putIfNotEmpty, so a null or empty value is left out
        // rather than sent empty. Example: a null realname adds no realname key.
        ApiClient.putIfNotEmpty(params, "nickname", userBean.getNickName());
        ApiClient.putIfNotEmpty(params, "realname", userBean.getRealName());
        ApiClient.putIfNotEmpty(params, "userPic", userBean.getPortrait());
        ApiClient.putIfNotEmpty(params, "sex", "" + userBean.getSex());
        ApiClient.putIfNotEmpty(params, "birthday", userBean.getBirthday());
        ApiClient.putIfNotEmpty(params, "province", userBean.getProvince());
        ApiClient.putIfNotEmpty(params, "city", userBean.getCity());
        ApiClient.putIfNotEmpty(params, "area", userBean.getArea());
        ApiClient.putIfNotEmpty(params, "address", userBean.getAddress());
        ApiClient.putIfNotEmpty(params, "strAddress", userBean.getStrAddress());
        ApiClient.putIfNotEmpty(params, "nSignature", userBean.getUserSign());

        ApiResponse response = ApiClient.post(params);
        AppLog.d("updateUserInfoRequest--------------->", response.toString());
        if (response.isSuccess()) {
            JsonBean.setResponseObject(response, UserBean.class);
        }
        return response;
    }

    /**
     * Only userId and tokenId identify the user here; the reply data is converted to TokenBean
     * rather than UserBean.
     */
    ApiResponse updatePassword(UserBean userBean, String o_password, String n_password) {
        HashMap<String, String> params = ApiClient.createParams("UserAccountOutService.updatePassword");
        params.put("userId", "" + userBean.getUserId());
        params.put("tokenId", userBean.getTokenId());

        params.put("o_password", o_password);
        params.put("n_password", n_password);

        ApiResponse response = ApiClient.post(params);
        if (response.isSuccess()) {
            JsonBean.setResponseObject(response, TokenBean.class);
        }
        return response;
    }


    /**
     * Sends no userId or tokenId, so only the mobile number identifies the request.
     */
    ApiResponse sendSms(String userMobile) {

        HashMap<String, String> params = ApiClient.createParams("UserAccountOutService.sendSMS");
        params.put("userMobile", userMobile);

        ApiResponse response = ApiClient.post(params);
        AppLog.d("sendSmsRequest--------------->", response.toString());
        if (response.isSuccess()) {
            JsonBean.setResponseObject(response, UserBean.class);
        }
        return response;
    }

    //校验短信验证码
    ApiResponse validateSms(String userMobile,String validcode) {
        HashMap<String, String> params = ApiClient.createParams("UserAccountOutService.validSMS");
        params.put("userMobile", userMobile);
        params.put("mobileCode", validcode);
        ApiResponse response = ApiClient.post(params);
        AppLog.d("validAuthRequest--------------->", response.toString());
        if (response.isSuccess()) {
            JsonBean.setResponseObject(response, UserBean.class);
        }
        return response;
    }

    //密码重置
    ApiResponse resetPassword(String userMobile,String password,String validcode) {
        HashMap<String, String> params = ApiClient.createParams("UserAccountOutService.resetUserPwd");
        // This log runs before the user fields are put, so it shows only method, v and app_key and
        // never the password.
        AppLog.d("resetPassword--------------->", params.toString());
        params.put("userMobile", userMobile);
        params.put("password", password);
        params.put("mobileCode",validcode);
        // The new password is sent with the SMS code and no tokenId.
        ApiResponse response = ApiClient.post(params);
        AppLog.d("resetPassword--------------->", response.toString());
        if (response.isSuccess()) {
            JsonBean.setResponseObject(response, UserBean.class);
        }
        return response;
    }


    /**
     * Hands the user and callback to a new UpdateUserInfoTask, whose doInBackground calls
     * updateUserInfo.
     */
    public void updateUserInfoAsync(UserBean user, ResultCallback callback) {
        new UpdateUserInfoTask(this, callback, user);
    }

    public void updatePasswordAsync(UserBean userBean, String o_password, String n_password, ResultCallback callback) {
        new UpdatePasswordTask(this, callback, userBean, o_password, n_password);
    }

    /**
     * SendSmsTask calls sendSms and, on success, records Tapplication.lastSmsTime.
     */
    public void sendSmsAsync(String userMobile,ResultCallback callback) {
        new SendSmsTask(this, callback, userMobile);
    }

    public void validateSmsAsync(String userMobile,String validcode,ResultCallback callback) {
        new ValidateSmsTask(this, callback, userMobile, validcode);
    }

    public void resetPasswordAsync(String userMobile,String password,String validcode,ResultCallback callback) {
        new ResetPasswordTask(this, callback, userMobile, password, validcode);
    }

}
