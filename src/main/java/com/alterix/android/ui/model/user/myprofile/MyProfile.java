/*
 * Gson fills this from the customer details reply. Name and telephone have setters, so the screen
 * can change them in place, while user id and email have getters only.
 */
package com.alterix.android.ui.model.user.myprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Customer details shown and edited on the profile screen.
 */
public class MyProfile {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("telephone")
    @Expose
    private String telephone;

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    /**
     * Setters change only this object and check nothing, so null or empty input is kept as given.
     * Sending the change anywhere is left to the caller.
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

}
