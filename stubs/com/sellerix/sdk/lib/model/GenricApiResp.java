// Stand-in for the sellerix payment SDK's com.sellerix.sdk.lib.model.GenricApiResp (the generic
// wallet server reply). No wallet server answers here, so every field is empty: not paid.
package com.sellerix.sdk.lib.model;

import java.util.List;

public class GenricApiResp {

    private String statuscode;
    private String status;
    private String statusdescription;
    private String token;
    private String cell;
    private String email;
    private String checksum;
    private String installmentpaymentid;
    private Double balanceamount;
    private List storedCards;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusdescription() {
        return statusdescription;
    }

    public String getToken() {
        return token;
    }

    public String getCell() {
        return cell;
    }

    public String getEmail() {
        return email;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getInstallmentpaymentid() {
        return installmentpaymentid;
    }

    public Double getBalanceamount() {
        return balanceamount;
    }

    public List getStoredCards() {
        return storedCards;
    }
}
