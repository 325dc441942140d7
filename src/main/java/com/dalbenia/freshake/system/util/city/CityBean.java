/*
 * One province, city or area from server JSON, with id, name and parent id.
 */
package com.dalbenia.freshake.system.util.city;

import com.dalbenia.freshake.system.util.JsonBean;

import org.json.JSONObject;

/**
 * 省、市或区
 */
public class CityBean extends JsonBean {
    private String id;
    private String name;
    private String parentId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Missing keys become "", not null, so CityDataManager always stores text values.
     */
    @Override
    protected void init(JSONObject jsonObject) {
        id = jsonObject.optString("id", "");
        name = jsonObject.optString("name", "");
        parentId = jsonObject.optString("parentId", "");
    }
}
