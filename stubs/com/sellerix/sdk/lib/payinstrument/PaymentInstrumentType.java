// Stand-in for the sellerix payment SDK's com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType.
package com.sellerix.sdk.lib.payinstrument;

public enum PaymentInstrumentType {
    CREDIT_CARD, DEBIT_CARD, SAVED_CARD
}
