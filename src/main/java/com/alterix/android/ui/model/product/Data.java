package com.alterix.android.ui.model.product;

import com.google.gson.annotations.Expose;

public class Data {

    @Expose
    private String reqType;
    @Expose
    private Results results;

    /**
     * @return The reqType
     */
    public String getReqType() {
        return reqType;
    }

    /**
     * @param reqType The reqType
     */
    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    /**
     * @return The results
     */
    public Results getResults() {
        return results;
    }

    /**
     * @param results The results
     */
    public void setResults(Results results) {
        this.results = results;
    }

}
