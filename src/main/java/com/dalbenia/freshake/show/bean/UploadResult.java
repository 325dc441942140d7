/*
 * Holds the file URL parsed from an upload response through JsonBean's init hook.
 */
package com.dalbenia.freshake.show.bean;

import com.dalbenia.freshake.system.util.JsonBean;

import org.json.JSONObject;

/**
 * 上传结果：文件的网络地址
 */
public class UploadResult extends JsonBean {
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    protected void init(JSONObject jsonObject) {
        // A missing url key yields an empty string, never null.
        url = jsonObject.optString("url", "");
    }
}
