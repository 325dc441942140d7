/*
 * Uploads one file in BackgroundTask steps through ImageUploader.uploadFile and reports to an
 * optional callback. onStart comes first, then either onSuccess with the response data, which
 * uploadFile converted to UploadResult on success, or onFailure with the message. Each callback
 * call is skipped when the callback is null.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

import java.io.File;

class FileUploadTask extends BackgroundTask {
    final ImageUploader uploader;
    final ResultCallback callback;
    final File file;

    FileUploadTask(ImageUploader uploader, ResultCallback callback, File file) {
        this.uploader = uploader;
        this.callback = callback;
        this.file=file;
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
        return uploader.uploadFile(file);
    }

}
