/*
 * Gson fills one order address from the reply JSON. The class has getters and no setters, so its
 * values come only from the parsed data.
 */
package com.alterix.android.ui.model.thankyou;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An address of an order.
 */
public class AddressDetail {

    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Every field is a String, including pincode and contact number, so no numeric conversion or
     * check happens here, and a missing key leaves its field null.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getContactNumber() {
        return contactNumber;
    }

}
