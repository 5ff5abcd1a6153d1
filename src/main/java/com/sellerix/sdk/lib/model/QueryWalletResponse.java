/*
 * Copies the status fields plus an email and cell from a GenricApiResp; email and cell stay null
 * before initiateFrom runs.
 */
package com.sellerix.sdk.lib.model;

public class QueryWalletResponse extends ApiResponse {
    String cell;
    String email;

    public String getCell() {
        return cell;
    }

    public String getEmail() {
        return email;
    }

    public void initiateFrom(GenricApiResp response) {
        statuscode = response.getStatuscode();
        status = response.getStatus();
        statusdescription = response.getStatusdescription();
        email = response.getEmail();
        cell = response.getCell();
    }
}
