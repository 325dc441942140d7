/*
 * Receives scan events from YlwlManager for one BeaconScanner. Per-beacon events are ignored. Each
 * batch update is posted to the activity's UI thread, where DevicesUpdateRunnable replaces
 * scanner.devices.
 */
package com.dalbenia.freshake.system.service;

import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;
import com.yunliwuli.beacon.kit.manager.YlwlManagerListener;

import java.util.ArrayList;

class BeaconListener implements YlwlManagerListener {
	final BeaconScanner scanner;

	BeaconListener(BeaconScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onNewBeacon(BluetoothDeviceAndRssi beacon) {
	}

	@Override
	public void onNewBeaconDataChang(BluetoothDeviceAndRssi beacon) {
	}

	@Override
	public void onUpdateBeacon(ArrayList<BluetoothDeviceAndRssi> devices) {
		// Posting moves the write to scanner.devices off the scan callback's thread and onto the
		// UI thread.
		this.scanner.activity.runOnUiThread(new DevicesUpdateRunnable(this, devices));
	}
}
