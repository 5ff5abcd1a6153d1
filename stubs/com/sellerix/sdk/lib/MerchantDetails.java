// Stand-in for the sellerix payment SDK's merchant details (PaymentSession.getMerchantDetails()).
package com.sellerix.sdk.lib;

public class MerchantDetails {

    private String merchantName;

    public String getMerchantName() {
        return merchantName;
    }
}
