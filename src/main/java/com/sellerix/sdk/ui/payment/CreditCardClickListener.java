/*
 * Reports a click on its view as a credit-card choice through the owning screen's instrument
 * listener, which is read at click time.
 */
package com.sellerix.sdk.ui.payment;

import android.view.View;

import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;

class CreditCardClickListener implements View.OnClickListener {
	final  InstrumentSelectionScreen parent;		
	
	CreditCardClickListener(InstrumentSelectionScreen parent) {
		this.parent = parent;
	}

	@Override
    public void onClick(View v) {
    	parent.instrumentListener.onInstrumentSelected(PaymentInstrumentType.CREDIT_CARD);
    }
}
