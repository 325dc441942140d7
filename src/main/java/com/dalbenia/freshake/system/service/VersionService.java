/*
 * Checks the app version against the server's. checkVersion creates a VersionCheckTask, which
 * calls requestVersion. Parsing the reply into a VersionBean calls isNewerVersion, which compares
 * the server's version string with Tapplication.versionName. getAppVersionName reads the installed
 * package's version name.
 */
package com.dalbenia.freshake.system.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.interf.Tapplication;
import com.dalbenia.freshake.system.bean.VersionBean;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.JsonBean;
import com.dalbenia.freshake.system.util.StringUtils;

import java.util.HashMap;

/**
 * 当前软件版本更新、升级操作
 * 
 * 
 */
public class VersionService {

	/**
	 * 检查版本是否需要更新
	 */
	public void checkVersion(ResultCallback callback) {
		new VersionCheckTask(this, callback);
	}

	/**
	 * 获取版本信息
	 */
	final ApiResponse requestVersion(String c_group_id) {
		HashMap<String, String> params = ApiClient.createParams("UserAccountOutService.appBenInfo");
		params.put("c_group_id", c_group_id);
		ApiResponse apiResponse = ApiClient.post(params);
		AppLog.log("updateVersion==>>" + apiResponse.toString());
		if (apiResponse.isSuccess()) {
			// Only a successful response has its data turned into a VersionBean.
			JsonBean.setResponseObject(apiResponse, VersionBean.class);
		}
		return apiResponse;
	}

	public String getAppVersionName(Context context) {
		String versionName = null;
		PackageManager packageManager = context.getPackageManager();

		try {
			// Returns null if the package lookup throws NameNotFoundException.
			versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 比较版本大小
	 */
	public boolean isNewerVersion(String version) {
		// A null or empty version never counts as newer.
		if (StringUtils.isEmpty(version)) {
			return false;
		}

		AppLog.log(Tapplication.versionName);
		AppLog.log(version);

		// Splits on literal dots and compares numeric segments pairwise up to the shorter length.
		// For example, app "1.2.3" against server "1.3" returns true at the second segment because
		// 2 < 3. Any segment that is not an integer, such as "2a", throws NumberFormatException.
		String[] versions1 = Tapplication.versionName.split("[.]");
		String[] versions2 = version.split("[.]");
		int loopLength = versions1.length < versions2.length ? versions1.length : versions2.length;
		for (int i = 0; i < loopLength; i++) {
			AppLog.log(versions1[i]);
			AppLog.log(versions2[i]);

			if (Integer.valueOf(versions1[i]) < Integer.valueOf(versions2[i])) {
				return true;
			} else if (Integer.valueOf(versions1[i]) > Integer.valueOf(versions2[i])) {
				return false;
			}
		}
		// Equal leading segments give false even when the server has more segments. For example,
		// "1.2" against "1.2.1" returns false.
		return false;
	}
}
