package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

/**
 * Runs resetPassword and reports back through ResultCallback. The callback must be non-null
 * because onStart, onSuccess and onFailure are all called without a check.
 */
class ResetPasswordTask extends BackgroundTask {
	final UserAccountService service;
	final ResultCallback callback;
	final String userMobile;
	final String password;
	final String validcode;

	ResetPasswordTask(UserAccountService service, ResultCallback callback, String userMobile, String password,
			String validcode) {
		this.service = service;
		this.callback = callback;
		this.userMobile = userMobile;
		this.password = password;
		this.validcode = validcode;
	}

	@Override
	protected void onPreExecute() {
		this.callback.onStart();
	}

	@Override
	protected void onPostExecute(Object result) {
		// On success the callback gets getData(); on failure it gets only the message.
		ApiResponse response = (ApiResponse) result;
		if (response.isSuccess()) {
			this.callback.onSuccess(response.getData());
			return;
		}

		this.callback.onFailure(response.getMessage());
	}

	@Override
	protected Object doInBackground() {
		return this.service.resetPassword(this.userMobile, this.password, this.validcode);
	}
}
