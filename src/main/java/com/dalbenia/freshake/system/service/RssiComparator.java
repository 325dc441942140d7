package com.dalbenia.freshake.system.service;

import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;

import java.util.Comparator;

class RssiComparator implements Comparator {
	final BeaconResultRunnable owner;

	RssiComparator(BeaconResultRunnable owner) {
		this.owner = owner;
	}

	public int compareRssi(BluetoothDeviceAndRssi lhS, BluetoothDeviceAndRssi rhS) {
		// Sorts descending, so -50 comes before -80 (-80 - (-50) = -30 < 0). RSSI values are small
		// enough that subtraction cannot overflow.
		return rhS.getRssi() - lhS.getRssi();
	}

	@Override
	public int compare(Object lhS, Object rhS) {
		return compareRssi((BluetoothDeviceAndRssi) lhS, (BluetoothDeviceAndRssi) rhS);
	}
}
