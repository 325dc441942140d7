/*
 * Sends POST requests with HttpURLConnection and returns the body as UTF-8 text. post sends
 * url-encoded form fields and propagates I/O errors. postMultipart sends text fields plus files
 * and returns "error" on any IOException. Both open the connection through open and read the reply
 * through read, which only accepts HTTP 200. readAll is also used by HttpDownloader.
 * isNetworkAvailable is a separate check on the active connection.
 */
package com.dalbenia.freshake.system.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * HTTP 请求
 */
public class HttpClient {
    /**
     * Built once when the class loads, so every multipart request in the process uses the same
     * boundary text.
     */
    private static final String BOUNDARY = "----freshake" + System.currentTimeMillis();

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both make the result false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 以表单提交参数，返回应答文本
     */
    public String post(String url, int timeout, HashMap<String, String> params) throws IOException, TimeoutException {
        StringBuilder body = new StringBuilder();
        // Fields come out in HashMap iteration order. Example: {"name":"a b"} encodes to
        // "name=a+b", because URLEncoder turns a space into '+'.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as an empty field, not as the text "null".
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = open(url, timeout);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Getting the output stream opens the connection, so the Content-Type header must already
        // be set on the line above.
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // A non-200 status comes back as an IOException from read, not as text.
        return read(connection);
    }

    /**
     * 以 multipart 上传参数和文件；失败时返回 "error"
     */
    public String postMultipart(String url, HashMap<String, String> params, HashMap<String, File> files) {
        try {
            // Unlike post, this method has a fixed 30-second limit for both connect and read.
            HttpURLConnection connection = open(url, 30000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = connection.getOutputStream();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each text field becomes its own part; the value goes in as given, with no
                // encoding.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // Each file is read fully into memory before being written to the request.
                out.write(Files.readAllBytes(entry.getValue().toPath()));
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The boundary followed by "--" closes the multipart body, and the server needs it to
            // find the last part.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            return read(connection);
        } catch (IOException e) {
            // Covers connection failures, file read errors and non-200 statuses from read alike,
            // so the caller only sees "error".
            AppLog.d("postMultipart", e.toString());
            return "error";
        }
    }

    private HttpURLConnection open(String url, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // One timeout value is used both for connecting and for each read.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        // setDoOutput is needed before getOutputStream can write a request body.
        connection.setDoOutput(true);
        return connection;
    }

    private String read(HttpURLConnection connection) throws IOException {
        // The message carries the status, for example "HTTP 500", which post passes on to its
        // caller.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        return new String(readAll(connection.getInputStream()), "UTF-8");
    }

    /**
     * Reads in chunks of up to 8192 bytes until read returns -1. A 20000-byte body takes at least
     * three reads, then the stream is closed.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
