/*
 * Copies the three status fields and the token from a GenricApiResp; the token stays null until
 * initiateFrom runs.
 */
package com.sellerix.sdk.lib.model;

public class CreateWalletResponse extends ApiResponse {
    String token;

    public String getToken() {
        return token;
    }

    public void initiateFrom(GenricApiResp response) {
        statuscode = response.getStatuscode();
        status = response.getStatus();
        statusdescription = response.getStatusdescription();
        token = response.getToken();
    }
}
