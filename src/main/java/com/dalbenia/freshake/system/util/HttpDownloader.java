/*
 * Saves the body of a URL into a local file, using GET with 10-second connect and read limits.
 */
package com.dalbenia.freshake.system.util;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * 下载文件
 */
public class HttpDownloader {
    /**
     * 把 url 的内容保存到 path；服务器没有该文件时返回 false
     */
    public boolean download(String url, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Any status other than 200 returns false before the body is read, so no file is created
        // or changed.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return false;
        }
        // The whole body is held in memory and then written, replacing any existing file. The
        // parent directory must already exist, which FileUtil.getLocalPath makes sure of.
        Files.write(new File(path).toPath(), HttpClient.readAll(connection.getInputStream()));
        return true;
    }
}
