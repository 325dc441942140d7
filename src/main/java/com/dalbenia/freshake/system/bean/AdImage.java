/*
 * Holds a launch ad image's cached address and image URL. init fills both from a JSON object.
 */
package com.dalbenia.freshake.system.bean;

import com.dalbenia.freshake.system.util.JsonBean;

import org.json.JSONObject;

/**
 *  广告图
 * 
 * 
 */
public class AdImage extends JsonBean {
	/** 缓存图片的地址 */
	private String cImg;
	/** 广告图的URL */
	private String imgUrl;

	public String getCImg() {
		return cImg;
	}

	public void setCImg(String cImg) {
		this.cImg = cImg;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	protected void init(JSONObject jsonObject) {
		// A missing key gives an empty string rather than null, so callers can test these fields
		// for emptiness directly.
		setCImg(jsonObject.optString("cImg", ""));
		setImgUrl(jsonObject.optString("imgUrl", ""));

	}

}
