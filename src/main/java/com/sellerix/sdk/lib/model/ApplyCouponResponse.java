/*
 * Copies only the code, status and description from a GenricApiResp; other response data is
 * dropped.
 */
package com.sellerix.sdk.lib.model;

public class ApplyCouponResponse extends ApiResponse {

    public void initiateFrom(GenricApiResp response) {
        statuscode = response.getStatuscode();
        status = response.getStatus();
        statusdescription = response.getStatusdescription();
    }
}
