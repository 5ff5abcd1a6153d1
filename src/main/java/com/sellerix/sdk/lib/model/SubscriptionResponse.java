/*
 * Keeps the status code, description, checksum and instalment payment id from a GenricApiResp, but
 * works out the status locally instead of copying it.
 */
package com.sellerix.sdk.lib.model;

public class SubscriptionResponse extends ApiResponse {
    private String checksum;
    private String installmentpaymentid;

    public void initiateFrom(GenricApiResp response) {
        statuscode = response.getStatuscode();
        // Status is derived from the status code: "0" means success
        status = ("0".equalsIgnoreCase(response.getStatuscode()) ? "SUCCESS" : "FAILURE");
        statusdescription = response.getStatusdescription();
        checksum = response.getChecksum();
        installmentpaymentid = response.getInstallmentpaymentid();
    }
}
