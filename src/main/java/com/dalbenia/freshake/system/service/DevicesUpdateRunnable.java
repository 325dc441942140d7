/*
 * Replaces the scanner's device list with the latest batch from the beacon manager. BeaconListener
 * posts it to the UI thread.
 */
package com.dalbenia.freshake.system.service;

import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;

import java.util.ArrayList;

class DevicesUpdateRunnable implements Runnable {
	final BeaconListener listener;
	final ArrayList<BluetoothDeviceAndRssi> devices;

	DevicesUpdateRunnable(BeaconListener listener, ArrayList<BluetoothDeviceAndRssi> devices) {
		this.listener = listener;
		this.devices = devices;
	}

	@Override
	public void run() {
		// The reference is stored, not copied, so BeaconResultRunnable later sorts this same list
		// object.
		this.listener.scanner.devices = this.devices;
	}
}
