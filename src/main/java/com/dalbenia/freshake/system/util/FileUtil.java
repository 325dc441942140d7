/*
 * Maps a download URL to a file path inside a local directory, creating the directory if needed.
 */
package com.dalbenia.freshake.system.util;

import java.io.File;

public class FileUtil {
    /**
     * 网络文件在本地目录中的路径：目录加上 URL 的文件名，目录不存在时创建
     */
    public static String getLocalPath(String url, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        return new File(folder, url.substring(url.lastIndexOf('/') + 1)).getPath();
    }
}
