/*
 * Fetches the launch ad image in the background and then drives an AdCallback. On success it shows
 * the fresh image and queues saving it. On failure it shows the cached image if there is one,
 * otherwise the default image. With a null callback, the result is dropped.
 */
package com.dalbenia.freshake.system.service;

import com.dalbenia.freshake.system.bean.AdImage;
import com.dalbenia.freshake.system.interf.AdCallback;
import com.dalbenia.freshake.system.util.ApiResponse;
import com.dalbenia.freshake.system.util.BackgroundTask;
import com.dalbenia.freshake.system.util.ThreadUtil;

class AdImageTask extends BackgroundTask {
	final AdImageService service;
	final AdCallback callback;

	AdImageTask(AdImageService service, AdCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Object result) {
		ApiResponse response = (ApiResponse) result;
		if (response.isSuccess()) {
			if (this.callback != null) {
				// The image is shown first. Saving is handed to AdImageCallbackRunnable through
				// ThreadUtil.execute, so showing does not wait for the save.
				this.callback.showAdImage((AdImage) response.getData());
				ThreadUtil.execute(new AdImageCallbackRunnable(this,response));
			}
		} else if (this.callback != null)
			if (this.callback.getCachedAdImage() != null)
				this.callback.showAdImage(this.callback.getCachedAdImage());
			else
				this.callback.showDefaultImage();
	}

	@Override
	protected Object doInBackground() {
		// Returns the ApiResponse that onPostExecute casts back.
		return this.service.requestAdImage();
	}
}
