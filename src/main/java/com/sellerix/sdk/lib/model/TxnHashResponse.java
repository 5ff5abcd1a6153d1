/*
 * Carries a Checksum beside the three status fields, all set once through the constructor since no
 * setters exist.
 */
package com.sellerix.sdk.lib.model;

import com.sellerix.sdk.lib.utils.Checksum;

public class TxnHashResponse extends ApiResponse {
    private Checksum txnHash;

    public TxnHashResponse(String statuscode, String statusdescription, String status, Checksum txnHash) {
        super(statuscode, statusdescription, status);
        this.txnHash = txnHash;
    }

    public Checksum getTxnHash() {
        return txnHash;
    }
}
