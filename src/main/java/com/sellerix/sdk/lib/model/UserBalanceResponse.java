/*
 * Copies the status fields, token, balance and a raw list of stored cards from a GenricApiResp.
 */
package com.sellerix.sdk.lib.model;

import java.util.List;

public class UserBalanceResponse extends ApiResponse {
    Double balanceamount;
    List storedCards;
    String token;

    /**
     * Unboxes the Double, so calling this before initiateFrom, or after copying a null balance,
     * throws NullPointerException.
     */
    public double getBalance() {
        return balanceamount;
    }

    public List getStoredCards() {
        return storedCards;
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
        storedCards = response.getStoredCards();
    }
}
