/*
 * Reports scan outcomes: onStart, then onSuccess or onFail, or onError if scanning cannot begin.
 */
package com.dalbenia.freshake.system.service;

public interface BeaconScanCallback {
	void onStart();

	void onSuccess(String result, String[] nearestBeacon);

	void onFail(String result);

	void onError(String message);
}
