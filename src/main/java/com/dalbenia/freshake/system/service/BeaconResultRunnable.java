/*
 * Runs 2000 ms after startScan and turns the collected devices into one result. It stops the scan,
 * marks the scanner ready, sorts devices strongest first and converts each major and minor from
 * hex to decimal. It then serializes the list to JSON and calls onSuccess with that JSON plus the
 * nearest beacon's major, minor and uuid. An empty device list or a failed serialization goes to
 * onFail instead.
 */
package com.dalbenia.freshake.system.service;

import android.text.TextUtils;

import com.dalbenia.freshake.R;
import com.dalbenia.freshake.system.util.AppLog;
import com.dalbenia.freshake.system.util.JsonParser;
import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;

class BeaconResultRunnable implements Runnable {
	final BeaconScanner scanner;
	final BeaconScanCallback callback;

	BeaconResultRunnable(BeaconScanner scanner, BeaconScanCallback callback) {
		this.scanner = scanner;
		this.callback = callback;
	}

	@Override
	public void run() {
		this.scanner.stopScan();
		// Setting ready back to true lets the next startScan call begin a fresh scan.
		this.scanner.ready = true;

		if (this.scanner.devices.size() != 0) {
			// 按信号强度从强到弱排序
			Collections.sort(this.scanner.devices, new RssiComparator());

			ArrayList<HashMap<String, Object>> beaconList = new ArrayList<HashMap<String, Object>>();

			for (int j = 0; j < this.scanner.devices.size(); j++) {
				BluetoothDeviceAndRssi device = this.scanner.devices.get(j);
				// Major and minor are parsed as hexadecimal. For example, "00A1" becomes "161". A
				// value that is not valid hex throws NumberFormatException.
				String c_major = "" + Integer.parseInt(device.getMajor(), 16);
				String c_minor = "" + Integer.parseInt(device.getMinor(), 16);
				String uuid = device.getUuid();

				HashMap<String, Object> beaconMap = new HashMap<String, Object>();
				beaconMap.put("c_major", c_major);
				beaconMap.put("c_minor", c_minor);
				beaconMap.put("uuid", uuid);
				beaconList.add(beaconMap);
			}

			String result = null;
			try {
				result = new JsonParser().toJsonString(beaconList);
			} catch (JSONException e) {
				// A serialization failure leaves result empty, which sends the report to onFail
				// with "".
				result = "";
				e.printStackTrace();
			}

			if ((!TextUtils.isEmpty(result)) && (this.scanner.devices.size() > 0)) {
				AppLog.log("result success------>" + result);

				// After sorting, index 0 holds the strongest signal. The array order is major,
				// minor, uuid.
				String[] resultInfo = new String[3];
				resultInfo[0] = ("" + Integer.parseInt(this.scanner.devices.get(0).getMajor(), 16));
				resultInfo[1] = ("" + Integer.parseInt(this.scanner.devices.get(0).getMinor(), 16));
				resultInfo[2] = (this.scanner.devices.get(0).getUuid());
				this.callback.onSuccess(result, resultInfo);
			} else {
				AppLog.log("result fail------>" + result);
				this.callback.onFail(result);
			}

		} else {

			// With no devices seen, onFail always receives an empty string, and the resource
			// message is only logged.
			this.scanner.stopScan();
			this.scanner.ready = true;
			this.callback.onFail("");
			AppLog.log("result fail------>" + this.scanner.activity.getString(R.string.error_unindentify_beacon));
		}
	}
}
