/*
 * Background task that fetches the server's system time through ApiClient.getSysTime; its pre- and
 * post-execute steps are empty.
 */
package com.dalbenia.freshake.system.activity;

import com.dalbenia.freshake.system.service.ApiClient;
import com.dalbenia.freshake.system.util.BackgroundTask;

class LoadingTimeTask extends BackgroundTask {
    final LoadingActivity activity;

    LoadingTimeTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground() {
        // The returned time becomes the result passed to onPostExecute.
        return ApiClient.getSysTime();
    }

    @Override
    protected void onPostExecute(Object data) {

    }
}
