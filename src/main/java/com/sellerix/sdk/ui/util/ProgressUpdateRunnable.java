/*
 * Runs one countdown tick: it advances the bar by one and shows the remaining steps (max minus
 * progress) in the dialog. Once progress reaches OtpDialog.TIMEOUT_PROGRESS, it stops the
 * countdown, cleans up and signals the timeout.
 */
package com.sellerix.sdk.ui.util;

import android.text.Html;

class ProgressUpdateRunnable implements Runnable {
	final CountdownController controller;
	
	ProgressUpdateRunnable(CountdownController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {    		
		controller.progressBar.incrementProgressBy(1);
		controller.state.progressDialog.setMessage(Html.fromHtml(controller.state.getCountdownMessage(controller.progressBar.getMax()-controller.progressBar.getProgress())));		
		
		if(controller.progressBar.getProgress() >= OtpDialog.TIMEOUT_PROGRESS) {
			 controller.state.stopCountdown();
			 controller.state.cleanUp();
			 controller.state.onTimeout();			
		}
	}
}
