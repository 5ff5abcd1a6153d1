// Stand-in for the sellerix payment SDK's com.sellerix.sdk.lib.payinstrument.PaymentInstrument (type only).
package com.sellerix.sdk.lib.payinstrument;

import java.io.Serializable;

public class PaymentInstrument implements Serializable {
}
