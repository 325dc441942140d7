package com.dalbenia.freshake.system.service;

public abstract interface BeaconScanCallback {
	public abstract void onStart();

	/**
	 * result is the JSON array of all beacons. nearestBeacon holds major, minor and uuid of the
	 * strongest one.
	 */
	public abstract void onSuccess(String result, String[] nearestBeacon);

	/**
	 * Gets an empty string when no beacon was seen or serialization failed.
	 */
	public abstract void onFail(String result);

	public abstract void onError(String message);
}
