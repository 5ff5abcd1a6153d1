/*
 * Reports a click on its view as a debit-card choice through the owning screen's instrument
 * listener, which is read at click time.
 */
package com.sellerix.sdk.ui.payment;

import android.view.View;

import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;

class DebitCardClickListener implements View.OnClickListener {
	final InstrumentSelectionScreen parent;
	
	DebitCardClickListener(InstrumentSelectionScreen parent) {
		this.parent = parent;
	}

	@Override
    public void onClick(View v) {
    	parent.instrumentListener.onInstrumentSelected(PaymentInstrumentType.DEBIT_CARD);
    }
}
