/*
 * Runs RegionService.requestHotCity as a BackgroundTask. Every callback call is null-checked, so
 * the task also runs with no callback. onStart fires in onPreExecute, before the request is made.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

/**
 * Fetches the hot city list and passes the data, or the message on failure, to the callback
 * through onSuccess or onFailure.
 */
class HotCityTask extends BackgroundTask {
    final RegionService service;
    final ResultCallback callback;

    HotCityTask(RegionService service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null)
            callback.onStart();
    }

    @Override
    protected void onPostExecute(Object result) {
        ApiResponse response = (ApiResponse) result;
        if (response.isSuccess()) {
            if (callback != null)
                callback.onSuccess(response.getData());
        } else {
            if (callback != null)
                callback.onFailure(response.getMessage());
        }
    }

    @Override
    protected Object doInBackground() {
        // onPostExecute casts its argument to ApiResponse, matching the type requestHotCity
        // returns here.
        return service.requestHotCity();
    }

}
