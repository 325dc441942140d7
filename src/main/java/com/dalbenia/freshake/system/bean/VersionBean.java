/*
 * Parses a server version record whose keys use c_ and n_ prefixes. After the plain fields are
 * set, init computes needUpdate by passing the parsed version string to
 * VersionService.isNewerVersion, which compares it with the running app's version. needUpdate is
 * computed only in init, so calling setVersion afterwards does not change it.
 */
package com.dalbenia.freshake.system.bean;

import com.dalbenia.freshake.system.service.VersionService;
import com.dalbenia.freshake.system.util.JsonBean;

import org.json.JSONObject;

/**
 * 当前软件版本信息
 * 
 * 
 */
public class VersionBean extends JsonBean {
	private String typeId;
	private boolean sure;
	private String systemName;// 版本名称（完整版本名称）
	private String version;// 版本序号
	private String versionNum;// 版本号
	private float size;// 版本大小
	private String serverUrl;// 存储服务器文件路径
	private String url;// 软件下载链接
	private String note;// 版本更新说明
	private boolean needUpdate;

	public void setSize(float size) {
		this.size = size;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public boolean getNeedUpdate() {
		return needUpdate;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public void setSure(boolean sure) {
		this.sure = sure;
	}

	public boolean getSure() {
		return sure;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public float getSize() {
		return size;
	}

	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	protected void init(JSONObject jsonObject) {
		setTypeId(jsonObject.optString("c_versions_typeid", ""));
		// c_is_sure arrives as an int. Only exactly 1 makes sure true, and an absent key (0) or
		// any other number gives false.
		setSure(jsonObject.optInt("c_is_sure", 0) == 1);
		setSystemName(jsonObject.optString("c_system_name", ""));
		setVersion(jsonObject.optString("c_version", ""));
		setVersionNum(jsonObject.optString("n_version_num", ""));
		// Size arrives as a string and is parsed as a float. For example, "12.5" gives 12.5f and
		// an absent key gives "0", which is 0.0f. A present but non-numeric value such as "" makes
		// Float.valueOf throw NumberFormatException out of init.
		setSize(Float.valueOf(jsonObject.optString("c_size", "0")));
		setServerUrl(jsonObject.optString("c_server_url", ""));
		setUrl(jsonObject.optString("c_url", ""));
		setNote(jsonObject.optString("c_note", ""));
		// Must stay after setVersion because it reads getVersion(). An empty version string gives
		// false.
		setNeedUpdate(new VersionService().isNewerVersion(getVersion()));
	}
}
