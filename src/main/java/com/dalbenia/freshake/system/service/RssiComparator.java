/*
 * Sorts beacons strongest signal first. For example, lhs -60 and rhs -80 gives -80 - (-60) = -20,
 * so lhs comes first.
 */
package com.dalbenia.freshake.system.service;

import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;

import java.util.Comparator;

class RssiComparator implements Comparator<BluetoothDeviceAndRssi> {

	@Override
	public int compare(BluetoothDeviceAndRssi lhs, BluetoothDeviceAndRssi rhs) {
		return rhs.getRssi() - lhs.getRssi();
	}
}
