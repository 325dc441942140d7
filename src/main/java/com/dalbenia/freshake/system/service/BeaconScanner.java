/*
 * Runs one timed BLE beacon scan for an activity. startScan reports onError and stops if BLE is
 * unsupported or Bluetooth is off. In the Bluetooth-off case it also asks the user to enable it.
 * Otherwise it posts onStart, starts scanning only if no scan is running, registers a
 * BeaconListener and schedules BeaconResultRunnable 2000 ms later. The listener and the runnables
 * share ready and devices through package access.
 */
package com.dalbenia.freshake.system.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.dalbenia.freshake.R;
import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;
import com.yunliwuli.beacon.kit.manager.YlwlManager;

import java.util.ArrayList;

public class BeaconScanner {
	private YlwlManager manager;
	/**
	 * False while a scan runs. BeaconResultRunnable sets it back to true.
	 */
	boolean ready = true;
	Activity activity;
	/**
	 * Replaced by reference on each batch update from DevicesUpdateRunnable, and reset at the
	 * start of each new scan.
	 */
	ArrayList<BluetoothDeviceAndRssi> devices;

	public BeaconScanner(Activity activity) {
		this.devices = new ArrayList<BluetoothDeviceAndRssi>();
		this.activity = activity;
	}

	private void requestEnableBluetooth() {
		Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// Uses request code 0. Any result arrives in the activity's onActivityResult.
		this.activity.startActivityForResult(intent, 0);
	}

	public void stopScan() {
		if (this.manager != null) {
			this.manager.scanLeDevice(false);
		}
	}

	public synchronized void startScan(BeaconScanCallback callback) {
		if (!this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			callback.onError(this.activity.getString(R.string.ble_not_supported));
		} else {
			this.manager = YlwlManager.getInstance(this.activity);
			if (!this.manager.isBluetoothEnabled()) {
				requestEnableBluetooth();
				// The scan is not started here. After the user turns Bluetooth on, startScan has
				// to be called again.
				callback.onError(this.activity.getString(R.string.bluetooth_off));
			} else {
				this.manager.setCloudEnable(true);
				new Handler().post(new NotifyStartRunnable(this, callback));

				// 只在未扫描时启动扫描
				if (this.ready) {
					// A new list keeps devices from an earlier scan out of this scan's result.
					this.devices = new ArrayList<BluetoothDeviceAndRssi>();
					this.manager.scanLeDevice(true);
					this.ready = false;
				}

				// A new listener is registered on every call, even when a scan is already running.
				BeaconListener listener = new BeaconListener(this);
				this.manager.setYlwlManagerListener(listener);

				// Each call schedules its own result runnable. Two calls within 2000 ms therefore
				// produce two reports, and the first of them stops the scan.
				new Handler().postDelayed(new BeaconResultRunnable(this,callback),2000L);
				 System.gc();
			}
		}
	}
}
