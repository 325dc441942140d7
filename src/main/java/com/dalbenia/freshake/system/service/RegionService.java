/*
 * Loads city data. loadHotCity and loadAllCity create HotCityTask and CityListTask, whose
 * background work calls requestHotCity or requestAllCity. Hot cities are converted into a list of
 * CityBean from the "datalist" key. The full list is parsed from "datalist" into a generic list
 * with JsonParser. If that parse throws, the response's code and message are overwritten before it
 * is returned.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.JsonBean;
import com.dalbenia.freshake.system.util.JsonParser;
import com.dalbenia.freshake.system.util.city.CityBean;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 城市相关操作
 * 
 * 
 */
public class RegionService {

	/**
	 * 加载热门城市
	 */
	public void loadHotCity(ResultCallback callback) {
		new HotCityTask(this, callback);
	}

	/**
	 * 加载所有城市
	 */
	public void loadAllCity(String timeUnix, ResultCallback callback) {
		new CityListTask(this, callback, timeUnix);
	}

	/**
	 * 与后台交互，获取热门城市
	 */
	final ApiResponse requestHotCity() {
		HashMap<String, String> params = ApiClient.createParams("RegionOutService.getRegionIsHot");
		// The userid parameter is always "1".
		params.put("userid", "1");
		ApiResponse apiResponse = ApiClient.post(params);
		AppLog.log("requestHotCity==>>" + apiResponse.toString());
		if (apiResponse.isSuccess()) {
			JsonBean.setResponseObjectList(apiResponse, CityBean.class, "datalist");
		}
		return apiResponse;
	}

	/**
	 * 与后台交互，获取所有城市
	 */
	final ApiResponse requestAllCity(String timeUnix) {
		HashMap<String, String> params = ApiClient.createParams("RegionOutService.getPcq");
		// timeUnix is sent exactly as the caller passes it, with no check.
		params.put("timeUnix", timeUnix);
		ApiResponse apiResponse = ApiClient.post(params);
		AppLog.log("requestAllCity==>>" + apiResponse.toString());
		if (apiResponse.isSuccess()) {
			JsonParser jsonParser = new JsonParser();
			try {
				// Expects the data to still be the raw JSON string. On success the string is
				// replaced by the parsed list, so callers must not treat it as a string
				// afterwards.
				apiResponse.setData(jsonParser.parseList(jsonParser.parse((String) apiResponse.getData()).get("datalist")));
			} catch (JSONException e) {
				// On a JSON error the response is still returned, now carrying code -2 and the
				// localized parse-error message.
				apiResponse.setCode(-2);
				apiResponse.setMessage(Tapplication.appContext.getString(R.string.throw_json_error));
				e.printStackTrace();
			}
		}
		return apiResponse;
	}

}
