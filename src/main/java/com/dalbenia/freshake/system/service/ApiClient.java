/*
 * Sends every request to the app's server. createParams starts a parameter map, callers add their
 * fields, post or postMultipart sends it, and parseResponse turns the reply text into an
 * ApiResponse with a code, message and data. Network and parse failures come back as negative
 * codes rather than exceptions: post gives -1 for no network or I/O errors, and parseResponse
 * gives -2 for an "error" body or unparsable JSON. getSysTime also stores the clock offset in the
 * shared Tapplication.differenceTime.
 */
package com.dalbenia.freshake.system.service;

import android.text.TextUtils;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.DateUtils;
import com.dalbenia.freshake.system.util.HttpClient;
import com.dalbenia.freshake.system.util.JsonParser;
import com.dalbenia.freshake.system.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ApiClient {

    public ApiClient() {
    }

    /**
     * On success, stores how far the server's "time" value is ahead of DateUtils.now()/1000.
     * Example: time 1000 and now()/1000 of 990 give an offset of 10, while a negative offset means
     * the device is ahead.
     */
    public static ApiResponse getSysTime() {
        HashMap<String, String> params = createParams("UserAccountOutService.getTime");
        params.put("userId", "1");
        ApiResponse response = post(params);
        AppLog.d("getSysTime==>>" + response.toString());
        if (response.isSuccess()) {
            try {
                JsonParser jsonParser = new JsonParser();
                HashMap<String, String> sysTimeMap =
                        jsonParser.parse(response.getData().toString());
                // A missing or empty "time" entry counts as 0.
                long sysTime = StringUtils.isEmpty(sysTimeMap.get("time"))
                        ? 0 : Long.valueOf(sysTimeMap.get("time"));

                AppLog.d("sysTime milles  == " + sysTime);

                AppLog.d("getSysTime  sysTime=>"
                        + DateUtils.formatDate(sysTime * 1000,
                        "yyyy-MM-dd HH:mm:ss"));

                Tapplication.differenceTime = sysTime - DateUtils.now()/1000;
                AppLog.d("getSysTime  differenceTime=>" + Tapplication.differenceTime);

            } catch (JSONException e) {

                // On a JSON parse failure the offset is reset to 0 instead of keeping an earlier
                // value, and the response is still returned.
                Tapplication.differenceTime = 0;
                e.printStackTrace();

            }

        }

        return response;
    }

    //===== 全局方法：提交请求

    //请求
    public static ApiResponse post(HashMap<String, String> params) {
        ApiResponse response = new ApiResponse();
        String data = "";

        try {
            HttpClient client = new HttpClient();
            // The connectivity check comes before the request, so an offline device gets code -1
            // and the network_not_connected message without contacting the server.
            if (!client.isNetworkAvailable(Tapplication.appContext)) {
                response.setCode(-1);
                response.setMessage(Tapplication.appContext.getString(R.string.network_not_connected));
                return response;
            }

            //只记录参数名，不记录密码等参数值
            AppLog.d("params==" + params.keySet().toString());
            data = client.post(Tapplication.serverUrl, 5000, params);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            response.setCode(-1);
            response.setMessage(Tapplication.appContext.getString(R.string.execption_tip_network_error));
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            response.setCode(-1);
            response.setMessage(Tapplication.appContext.getString(R.string.execption_tip_file_failure));
            return response;
        } catch (TimeoutException e) {
            e.printStackTrace();
            response.setCode(-1);
            response.setMessage(Tapplication.appContext.getString(R.string.execption_tip_network_error));
            return response;
        }

        return parseResponse(data);
    }

    //请求
    public static ApiResponse postMultipart(HashMap<String, String> params,HashMap<String, File> files) {
        // There is no connectivity check and no exception handling here, and the reply text goes
        // straight to parseResponse.
        String data = new HttpClient().postMultipart("http://upload.example/uploadFile/upload", params, files);
        return parseResponse(data);
    }

    /**
     * Every request map starts with these three keys, and a caller that later puts one of them
     * overwrites its value.
     */
    public static HashMap<String, String> createParams(String method) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("v", "1.0");
        params.put("app_key", "10");
        return params;
    }

    /**
     * TextUtils.isEmpty is true for both null and zero-length strings, so such values are left out
     * of the request.
     */
    public static void putIfNotEmpty(HashMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * The code comes from "status", the message from "info" and the data from "data". Example: a
     * reply whose status is missing or empty gets code 10000.
     */
    public static ApiResponse parseResponse(String rspContent) {
        ApiResponse response = new ApiResponse();
        HashMap<String, String> map = null;

        // The literal body "error" is checked before parsing and gives code -2 with the
        // file-failure message.
        if ("error".equals(rspContent)) {
            response.setCode(-2);
            response.setMessage(Tapplication.appContext.getString(R.string.execption_tip_file_failure));
            return response;
        }

        JsonParser jsonParser = new JsonParser();
        try {
            map = jsonParser.parse(rspContent);
            response.setCode(Integer.valueOf(StringUtils.defaultIfEmpty(map.get("status"), "10000")));
            response.setMessage(map.get("info"));
            response.setData(map.get("data"));

        } catch (JSONException e) {
            response.setCode(-2);
            response.setMessage(Tapplication.appContext.getString(R.string.execption_tip_file_failure));
            e.printStackTrace();
        }
        return response;
    }

}
