/*
 * Wraps UserAccountService.validateSms in a BackgroundTask. onStart fires before the request.
 * Afterwards either onSuccess gets the response data or onFailure gets the response message, never
 * both.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.interf.ResultCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;

/**
 * Runs validateSms and reports back through ResultCallback. The
 * callback is not null-checked, so callers must pass a non-null one.
 */
class ValidateSmsTask extends BackgroundTask {
	final UserAccountService service;
	final ResultCallback callback;
	final String userMobile;
	final String validcode;

	ValidateSmsTask(UserAccountService service, ResultCallback callback, String userMobile, String validcode) {
		this.service = service;
		this.callback = callback;
		this.userMobile = userMobile;
		this.validcode = validcode;
	}

	@Override
	protected void onPreExecute() {
		// Fires before doInBackground, so the UI can show progress before the request goes out.
		this.callback.onStart();
	}

	@Override
	protected void onPostExecute(Object result) {
		ApiResponse response = (ApiResponse) result;
		if (response.isSuccess()) {
			// Passes on getData() exactly as validateSms left it. The return stops onFailure from
			// also firing.
			this.callback.onSuccess(response.getData());
			return;
		}

		// Only the message is passed on, so the failure code is not visible to the callback.
		this.callback.onFailure(response.getMessage());
	}

	@Override
	protected Object doInBackground() {
		// Returns the ApiResponse that onPostExecute casts back.
		return this.service.validateSms(this.userMobile, this.validcode);
	}
}
