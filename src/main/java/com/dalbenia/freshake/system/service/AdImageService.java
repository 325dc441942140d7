/*
 * loadAdImage only constructs an AdImageTask, whose doInBackground calls requestAdImage.
 * requestAdImage posts to GuidePageOutService.getGuidePage with type "1". On success it converts
 * the response data into an AdImage.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.bean.AdImage;
import com.dalbenia.freshake.system.interf.AdCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.JsonBean;

import java.util.HashMap;

/**
 * 启动页广告图相关操作
 * 
 */
public class AdImageService {
	/**
	 * 加载广告图
	 */
	public void loadAdImage(AdCallback callback) {
		new AdImageTask(this, callback);
	}
	
	/**
	 * 与后台交互启动页面图片
	 */
	final ApiResponse requestAdImage() {
		HashMap<String, String> params = ApiClient.createParams("GuidePageOutService.getGuidePage");
		params.put("type", "1");
		ApiResponse apiResponse = ApiClient.post(params);
		AppLog.log("requestAdImage==>>" + apiResponse.toString());
		if (apiResponse.isSuccess()) {
			// Only a successful response has its data turned into an AdImage. On failure the data
			// stays as returned, and AdImageTask checks isSuccess before casting.
			JsonBean.setResponseObject(apiResponse, AdImage.class);
		}
		return apiResponse;
	}
}
