package com.alterix.android.ui.model;

import com.alterix.android.utility.CommonUserUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, as the login reply gives it and as it is stored on the device. profileUrl
 * and coverImage come from the social sign-in, usertype says how the user signed in. password is
 * only set for a sign-up request and never read from a reply.
 */
public class User {

    /**
     * The user id is kept as a string, as the reply sends it.
     */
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
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("cover_image")
    @Expose
    private String coverImage;
    /**
     * Gson maps an unknown usertype name to null, so callers must allow a null type.
     */
    @SerializedName("usertype")
    @Expose
    private CommonUserUtil.UserType usertype;
    /**
     * A public field with no accessors; callers read and write it directly.
     */
    @SerializedName("profile_url")
    @Expose
    public String profileUrl;
    public String password;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public CommonUserUtil.UserType getUsertype() {
        return usertype;
    }

    public void setUsertype(CommonUserUtil.UserType usertype) {
        this.usertype = usertype;
    }

}
