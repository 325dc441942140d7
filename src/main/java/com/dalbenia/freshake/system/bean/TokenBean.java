/*
 * Reads tokenId from a JSON object and stores it in two places: this bean and the shared
 * Tapplication.settings. Parsing a response therefore also updates the app-wide token.
 */
package com.dalbenia.freshake.system.bean;

import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.util.JsonBean;

import org.json.JSONObject;

/**
 * 
 服务器安全标识
 * 
 *
 */
public class TokenBean extends JsonBean {
	private String tokenId; // 服务器安全标识

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	@Override
	protected void init(JSONObject jsonObject) {
		String tokenIdString = jsonObject.optString("tokenId", "");
		setTokenId(tokenIdString);
		// If the key is absent, an empty string is also handed to settings.
		Tapplication.settings.setTokenId(tokenIdString);
	}
}
