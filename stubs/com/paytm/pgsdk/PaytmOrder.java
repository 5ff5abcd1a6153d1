// Stand-in for com.paytm.pgsdk.PaytmOrder of the Paytm payment SDK: the order's request parameters
// (ORDER_ID, MID, CUST_ID, TXN_AMOUNT, ...) handed to PaytmPGService.
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
