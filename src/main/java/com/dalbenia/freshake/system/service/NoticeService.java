/*
 * Loads the signed-in user's notice list from the server off the main thread and hands it back
 * through a ResultCallback. loadNotices starts a BackgroundTask: onStart runs on the main thread,
 * requestNotices runs on a worker thread, and onSuccess or onFailure then runs on the main thread.
 * requestNotices turns the reply's text payload into a list of string maps, one per notice. A JSON
 * parse failure is turned into a failed reply, so the caller sees it through onFailure.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.bean.UserBean;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.BackgroundTask;
import com.dalbenia.freshake.system.util.JsonParser;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 通知列表
 */
public class NoticeService {

    /**
     * 成功时回调得到该用户的通知列表
     */
    public void loadNotices(final UserBean user, final ResultCallback callback) {
        // Constructing the task is enough to run it, because BackgroundTask schedules its own
        // start, so nothing else is called on it.
        new BackgroundTask() {
            @Override
            protected void onPreExecute() {
                callback.onStart();
            }

            @Override
            protected Object doInBackground() {
                return requestNotices(user);
            }

            @Override
            protected void onPostExecute(Object result) {
                // The cast holds because doInBackground always returns the ApiResponse from
                // requestNotices.
                ApiResponse response = (ApiResponse) result;
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMessage());
                }
            }
        };
    }

    /**
     * Blocks on network I/O, so it must not run on the main thread. It is package-private and
     * final, so code in this package can call it directly and get the parsed reply.
     */
    final ApiResponse requestNotices(UserBean user) {
        HashMap<String, String> params = ApiClient.createParams("NoticeOutService.getNoticeList");
        // String concatenation turns the id into text whatever its type, since the form parameters
        // are all strings.
        params.put("userId", "" + user.getUserId());
        params.put("tokenId", user.getTokenId());
        ApiResponse response = ApiClient.post(params);
        AppLog.log("requestNotices==>>" + response.toString());
        if (response.isSuccess()) {
            JsonParser jsonParser = new JsonParser();
            try {
                // The payload is parsed as an object, and its "datalist" member comes back as JSON
                // text because JsonParser keeps nested arrays as text. That text is then parsed
                // again into one map per notice.
                response.setData(jsonParser.parseList(jsonParser.parse((String) response.getData()).get("datalist")));
            } catch (JSONException e) {
                // Code -2 makes isSuccess false, so loadNotices reports the localized JSON-error
                // message and not the raw payload.
                response.setCode(-2);
                response.setMessage(Tapplication.appContext.getString(R.string.throw_json_error));
            }
        }
        return response;
    }
}
