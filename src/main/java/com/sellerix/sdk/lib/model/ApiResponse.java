/*
 * Base for API results, holding status code, description and status text, which subclasses set
 * either through the three-argument constructor or by writing the protected fields in their
 * initiateFrom methods.
 */
package com.sellerix.sdk.lib.model;

public abstract class ApiResponse {
    protected String statuscode;
    protected String statusdescription;
    protected String status;

    public ApiResponse() {
    }

    public ApiResponse(String statuscode, String statusdescription, String status) {
        this.statuscode = statuscode;
        this.statusdescription = statusdescription;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatusdescription() {
        return statusdescription;
    }

}
