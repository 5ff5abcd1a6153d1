/*
 * Gson fills one of these for each saved address in the additional_entry list. The setters let
 * screens edit name, street, city, postcode, phone, company and region id in place, while entityId
 * and region can only be read. ShippingAddress extends this class, so the default shipping address
 * is read with the same keys.
 */
package com.alterix.android.ui.model.delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved address. entityId is null for an address not saved yet; region is the state name and
 * regionId its id.
 */
public class AdditionalEntry {

    /**
     * Has no setter, so code in the app cannot assign it; it only ever comes from parsed JSON.
     */
    @SerializedName("entity_id")
    @Expose
    private String entityId;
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
     * Kept as a String, so leading zeros and any formatting in the postcode survive parsing.
     */
    @SerializedName("postcode")
    @Expose
    private String postcode;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("company")
    @Expose
    private String company;
    /**
     * Has no setter: setRegionId changes only the id, and this name keeps the value that was
     * parsed.
     */
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("region_id")
    @Expose
    private String regionId;

    public String getEntityId() {
        return entityId;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

}
