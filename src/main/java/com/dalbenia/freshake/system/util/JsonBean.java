/*
 * Base for data objects filled from server JSON. toModel creates a subclass through its
 * no-argument constructor and lets init read the fields. toModelList does the same for each
 * element of an array. The setResponse helpers swap an ApiResponse's text payload for these
 * objects, or mark the reply as failed with code -2 when the text is not the expected JSON.
 */
package com.dalbenia.freshake.system.util;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.Tapplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 由服务器 JSON 生成的数据对象
 */
public abstract class JsonBean {

    /**
     * Each subclass reads its own fields here. CityBean, for example, uses optString with ""
     * defaults, so missing keys never throw.
     */
    protected abstract void init(JSONObject jsonObject);

    public static <T extends JsonBean> T toModel(JSONObject jsonObject, Class<T> type) {
        try {
            // The subclass needs an accessible no-argument constructor. Without one the unchecked
            // IllegalArgumentException below is thrown, which the setResponse helpers do not
            // catch.
            T bean = type.getDeclaredConstructor().newInstance();
            bean.init(jsonObject);
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    public static <T extends JsonBean> ArrayList<T> toModelList(String json, Class<T> type) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toModel(array.getJSONObject(i), type));
        }
        return list;
    }

    /**
     * 把应答中的 JSON 文本换成数据对象；无法解析时应答变为 -2
     */
    public static void setResponseObject(ApiResponse response, Class<? extends JsonBean> type) {
        try {
            // The payload must still be the raw JSON object text. Calling this twice fails the
            // cast, because the payload is by then a bean.
            response.setData(toModel(new JSONObject((String) response.getData()), type));
        } catch (JSONException e) {
            setJsonError(response);
        }
    }

    /**
     * 把应答中 key 对应的 JSON 数组换成数据对象列表；无法解析时应答变为 -2
     */
    public static void setResponseObjectList(ApiResponse response, Class<? extends JsonBean> type, String key) {
        try {
            JSONObject jsonObject = new JSONObject((String) response.getData());
            // A missing key or a non-array value makes getJSONArray throw JSONException, which
            // ends as code -2. The array is written back to text because toModelList parses from a
            // string.
            response.setData(toModelList(jsonObject.getJSONArray(key).toString(), type));
        } catch (JSONException e) {
            setJsonError(response);
        }
    }

    /**
     * Code -2 makes isSuccess false. The payload is left as the original text, and only the code
     * and the localized message change.
     */
    private static void setJsonError(ApiResponse response) {
        response.setCode(-2);
        response.setMessage(Tapplication.appContext.getString(R.string.throw_json_error));
    }
}
