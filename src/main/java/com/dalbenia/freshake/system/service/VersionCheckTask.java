/*
 * Wraps VersionService.requestVersion in a BackgroundTask and reports to a ResultCallback that may
 * be null. Every call on the callback is guarded, so a null callback makes the check run silently.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

class VersionCheckTask extends BackgroundTask {
	final VersionService service;
	final ResultCallback callback;

	VersionCheckTask(VersionService service, ResultCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (this.callback != null) {
			this.callback.onStart();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		ApiResponse response = (ApiResponse) result;
		if (response.isSuccess()) {
			if (this.callback != null) {
				// On success the data is a VersionBean. Its needUpdate was already computed while
				// the response was parsed.
				this.callback.onSuccess(response.getData());
			}
			return;
		}

		if (this.callback != null) {
			this.callback.onFailure(response.getMessage());
		}
	}

	@Override
	protected Object doInBackground() {
		// The group id is always "1".
		return this.service.requestVersion("1");
	}
}
