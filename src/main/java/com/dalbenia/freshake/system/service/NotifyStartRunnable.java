/*
 * Calls the scan callback's onStart. startScan posts it through a Handler rather than calling it
 * inline, and a null callback is skipped.
 */
package com.dalbenia.freshake.system.service;

class NotifyStartRunnable implements Runnable {
	final BeaconScanner scanner;
	final BeaconScanCallback callback;

	NotifyStartRunnable(BeaconScanner scanner, BeaconScanCallback callback) {
		this.scanner = scanner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			this.callback.onStart();
		}
	}
}
