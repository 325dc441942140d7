/*
 * Uploads images through ApiClient.postMultipart, either one file at a time or as a batch where
 * each path gets its own PictureUploadThread. uploadFile is the shared step, called both by those
 * threads and by FileUploadTask.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.show.bean.UploadResult;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.JsonBean;
import com.dalbenia.freshake.system.interf.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageUploader {

    public ImageUploader() {

    }

    /**
     * Tries the upload up to three times and stops at the first success, converting its data to
     * UploadResult. Example: fail then succeed makes two calls, and three failures return the
     * third failed response.
     */
    final ApiResponse uploadFile(File file) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", "1.0");
        HashMap<String, File> files= new HashMap<String, File>();
        files.put("uploadFile",file);
        ApiResponse response = new ApiResponse();
        for (int i = 0; i < 3; i++) {
            response = ApiClient.postMultipart(params, files);
            AppLog.d("uploadFile====" + response.toString());
            if (response.isSuccess()) {
                JsonBean.setResponseObject(response, UploadResult.class);
                break;
            }
        }
        return response;
    }

    public void uploadFileAsync(File file, ResultCallback callback) {
        // Hands the file and callback to a new FileUploadTask bound to this uploader.
        new FileUploadTask(this, callback, file);
    }

    public void uploadPictures(ArrayList<String> picturePaths,UploadCallback callback) {

        // onStart runs on the caller's thread before any upload thread starts. With an empty path
        // list no thread is created, so onComplete is not called.
        callback.onStart();

        final ArrayList<String>uploadedUrls =new ArrayList<String>(); //上传成功的url
        final HashMap<Integer,String>  failedPaths=new HashMap<Integer,String>();//上传失败的url

        for (int i = 0; i < picturePaths.size(); i++) {
            // All threads share the two result collections, and each receives its own index into
            // picturePaths.
            new PictureUploadThread(this, picturePaths, i, uploadedUrls, failedPaths, callback).start();
        }
    }

}
