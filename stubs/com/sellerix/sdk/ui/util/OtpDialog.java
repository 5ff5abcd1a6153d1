// Stand-in for the sellerix payment SDK's com.sellerix.sdk.ui.util.OtpDialog (waits for the wallet
// OTP with a countdown); only what OtpReceiver and ProgressUpdateRunnable touch. No OTP is ever
// requested here.
package com.sellerix.sdk.ui.util;

import android.app.ProgressDialog;

class OtpDialog {

    /** Countdown ticks before the wait times out. */
    static int TIMEOUT_PROGRESS = 60;

    interface OtpListener {

        void onOtpReceived(String otp);
    }

    static class OtpDialogState {

        ProgressDialog progressDialog;
        OtpListener otpListener;

        void stopCountdown() {
        }

        void cleanUp() {
        }

        void onTimeout() {
        }

        String getCountdownMessage(int remaining) {
            return "Waiting for OTP... <b>" + remaining + "</b>";
        }
    }
}
