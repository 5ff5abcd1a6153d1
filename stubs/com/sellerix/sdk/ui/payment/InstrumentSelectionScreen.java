// Stand-in for the sellerix payment SDK's com.sellerix.sdk.ui.payment.InstrumentSelectionScreen
// (choice of card type); only what the card click listeners touch.
package com.sellerix.sdk.ui.payment;

import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;

class InstrumentSelectionScreen {

    interface InstrumentListener {

        void onInstrumentSelected(PaymentInstrumentType type);
    }

    InstrumentListener instrumentListener;
}
