package com.dalbenia.freshake.system.service;

import java.util.ArrayList;

class DevicesUpdateRunnable implements Runnable {
	final BeaconListener listener;
	final ArrayList devices;

	DevicesUpdateRunnable(BeaconListener listener, ArrayList devices) {
		this.listener = listener;
		this.devices = devices;
	}

	@Override
	public void run() {
		// The stored list is replaced, not merged, and the same list object is kept.
		this.listener.scanner.devices = this.devices;
	}
}
