/*
 * Downloads an advertisement image into the image cache on whatever thread runs it. It records the
 * cached file path in preferences under "adimage" only when the download reports success.
 */
package com.dalbenia.freshake.system.activity;

import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.FileUtil;
import com.dalbenia.freshake.system.util.HttpDownloader;

import java.io.IOException;

class AdImageDownloader implements Runnable {
    final LoadingActivity activity;
    final String imageUrl;

    AdImageDownloader(LoadingActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            // The local target path comes from the image URL and the shared image cache directory.
            String fileLocation = FileUtil.getLocalPath(imageUrl, Tapplication.imageCacheDir);
            boolean isLoad = new HttpDownloader().download(imageUrl, fileLocation);
            AppLog.log("downLoadImage===>>" + isLoad);
            // A failed download or a caught IOException leaves any previously saved path in
            // preferences unchanged.
            if (isLoad) {
                Tapplication.preferences.putString("adimage", fileLocation);
            }
        } catch (IOException e) {
            AppLog.log("downLoadImage IOException ");
            e.printStackTrace();
        }
    }
}
