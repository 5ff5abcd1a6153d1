// Stand-in for the sellerix payment SDK's com.sellerix.sdk.ui.util.CountdownController; only the
// fields ProgressUpdateRunnable reads.
package com.sellerix.sdk.ui.util;

import android.widget.ProgressBar;

class CountdownController {

    ProgressBar progressBar;
    OtpDialog.OtpDialogState state;
}
