package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

/**
 * Same as TwoArgTask but forwards three strings. The callback must be non-null because onStart,
 * onSuccess and onFailure are all called without a check.
 */
class ThreeArgTask extends BackgroundTask {
	final UserAccountService service;
	final ResultCallback callback;
	final String first;
	final String second;
	final String third;

	ThreeArgTask(UserAccountService service, ResultCallback callback, String first, String second,
			String third) {
		this.service = service;
		this.callback = callback;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	protected void onPreExecute() {
		this.callback.onStart();
	}

	@Override
	protected void onPostExecute(Object result) {
		// On success the callback gets getResult(); on failure it gets only the message.
		ApiResponse response = (ApiResponse) result;
		if (response.isSuccess()) {
			this.callback.onSuccess(response.getResult());
			return;
		}

		this.callback.onFailure(response.getMessage());
	}

	@Override
	protected Object doInBackground() {
		return this.service.resetPassword(this.first, this.second, this.third);
	}
}
