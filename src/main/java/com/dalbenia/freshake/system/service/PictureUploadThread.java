/*
 * Handles one picture of a batch started by ImageUploader.uploadPictures. It compresses the image
 * at its index, uploads the compressed file, and records either the returned URL or the original
 * path under its index. All threads of a batch share the two result collections, and the thread
 * that records the last result calls onComplete.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.show.bean.UploadResult;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.image.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class PictureUploadThread extends Thread {

    final ImageUploader uploader;
    final ArrayList<String> paths;
    /**
     * Position of this thread's picture in paths, and also its key in failedPaths.
     */
    final int index;
    final ArrayList<String> uploadedUrls;
    final HashMap<Integer, String> failedPaths;
    final UploadCallback callback;

    PictureUploadThread(ImageUploader uploader, ArrayList<String> paths, int index, ArrayList<String> uploadedUrls, HashMap<Integer, String> failedPaths,UploadCallback callback) {
        this.uploader = uploader;
        this.paths = paths;
        this.index = index;
        this.uploadedUrls = uploadedUrls;
        this.failedPaths = failedPaths;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppLog.d(" upload pic == " + paths.get(index));
        //压缩图片
        ImageCompressor imageCompressor = new ImageCompressor();
        String imgPath = imageCompressor.compress(paths.get(index));
        //上传压缩图片
        ApiResponse response = uploader.uploadFile(new File(imgPath));
        AppLog.d("uploadFiles url==>" + response.toString());
        //多个上传线程共用结果集合
        synchronized (uploadedUrls) {
            if (response.isSuccess()) {
                UploadResult url = (UploadResult) response.getData();
                AppLog.d(" uploadFiles url==>", url.getUrl());
                // URLs are added in the order the uploads finish, not in path order.
                uploadedUrls.add(url.getUrl());
            } else {
                failedPaths.put(index,paths.get(index));
            }

            if (uploadedUrls.size() + failedPaths.size() == paths.size()) {
                // onComplete runs on this worker thread while the lock is held.
                callback.onComplete(uploadedUrls,failedPaths);
            }
        }

    }
}
