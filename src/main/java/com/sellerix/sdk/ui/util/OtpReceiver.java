/*
 * Handles the broadcast that carries a received OTP. It stops the dialog's countdown and calls the
 * state's cleanUp before reading the "otpValue" extra, which may be null. The value goes to the
 * OTP listener only if one is set.
 */
package com.sellerix.sdk.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellerix.sdk.lib.utils.Utils;

class OtpReceiver extends BroadcastReceiver {
	final OtpDialog.OtpDialogState state;
	
	OtpReceiver(OtpDialog.OtpDialogState state) {
		this.state = state;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		state.stopCountdown();
		state.cleanUp();
		
		String otpValue = intent.getStringExtra("otpValue");
		Utils.print("BroadcastReceiver onReceive "+otpValue);
		if(state.otpListener!=null)
			state.otpListener.onOtpReceived(otpValue);
	}
}
