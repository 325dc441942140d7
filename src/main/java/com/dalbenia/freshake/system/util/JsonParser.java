/*
 * Converts between JSON text and string maps. parse reads one object and parseList reads an array
 * of objects, with every value stored as text. toJsonString goes the other way for a list of maps.
 */
package com.dalbenia.freshake.system.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON 文本与 HashMap 互转；嵌套的对象和数组保留为 JSON 文本
 */
public class JsonParser {

    public HashMap<String, String> parse(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    /**
     * Each element must be an object, or getJSONObject throws JSONException.
     */
    public ArrayList<HashMap<String, String>> parseList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toMap(array.getJSONObject(i)));
        }
        return list;
    }

    public String toJsonString(ArrayList<HashMap<String, Object>> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (HashMap<String, Object> map : list) {
            JSONObject jsonObject = new JSONObject();
            for (String key : map.keySet()) {
                // With org.json, putting a null value removes the key, so map entries holding null
                // do not appear in the output.
                jsonObject.put(key, map.get(key));
            }
            array.put(jsonObject);
        }
        return array.toString();
    }

    private HashMap<String, String> toMap(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString stores numbers and booleans as their text form and nested objects or
            // arrays as JSON text, for example 5 becomes "5". This is why callers parse nested
            // lists again.
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }
}
