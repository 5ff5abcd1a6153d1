/*
 * Copies the status fields, token and remaining balance from a GenricApiResp.
 */
package com.sellerix.sdk.lib.model;

public class DebitWalletResponse extends ApiResponse {
    /**
     * Boxed, so it is null until initiateFrom runs, and the getter hands it back without unboxing.
     */
    Double balanceamount;
    String token;

    public Double getBalanceamount() {
        return balanceamount;
    }

    public String getToken() {
        return token;
    }

    public void initiateFrom(GenricApiResp response) {
        statuscode = response.getStatuscode();
        status = response.getStatus();
        statusdescription = response.getStatusdescription();
        token = response.getToken();
        balanceamount = response.getBalanceamount();
    }
}
