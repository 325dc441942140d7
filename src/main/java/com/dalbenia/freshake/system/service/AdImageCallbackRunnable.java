/*
 * Passes the AdImage from a successful response to the callback's saveAdImage. AdImageTask runs it
 * through ThreadUtil.execute after the image has been shown.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.bean.AdImage;
import com.dalbenia.freshake.system.util.ApiResponse;

class AdImageCallbackRunnable implements Runnable {
	final AdImageTask task;
	final ApiResponse response;

	AdImageCallbackRunnable(AdImageTask task, ApiResponse response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public void run() {
		// The cast relies on AdImageService having replaced the response data with an AdImage.
		// That happens only on success.
		this.task.callback.saveAdImage((AdImage) this.response.getData());
	}
}
