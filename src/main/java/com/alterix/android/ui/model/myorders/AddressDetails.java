/*
 * Gson parses an order address into this class, and the Parcelable methods let it travel inside a
 * MyOrder. writeToParcel and the Parcel constructor handle the seven String fields in one fixed
 * order, and the order must be the same on both sides.
 */
package com.alterix.android.ui.model.myorders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An address of an order; address_type tells the shipping address (contains "shipping") from the
 * billing one. Parcelable as part of MyOrder.
 */
public class AddressDetails implements Parcelable {

    @SerializedName("address_type")
    @Expose
    private String address_type;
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
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("pincode")
    @Expose
    private String pincode;

    public AddressDetails() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * to both methods at the same position, or every later field is read into the wrong slot.
     */
    protected AddressDetails(Parcel in) {
        address_type = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        street = in.readString();
        city = in.readString();
        region = in.readString();
        pincode = in.readString();
    }

    /**
     * Android calls this to rebuild objects from a Parcel. MyOrder passes it to
     * createTypedArrayList to restore its address list.
     */
    public static final Creator<AddressDetails> CREATOR = new Creator<AddressDetails>() {
        @Override
        public AddressDetails createFromParcel(Parcel in) {
            return new AddressDetails(in);
        }

        @Override
        public AddressDetails[] newArray(int size) {
            return new AddressDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the object holds only Strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a field missing from the JSON comes back as null after the
        // round trip.
        dest.writeString(address_type);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(pincode);
    }

    public String getAddress_type() {
        return address_type;
    }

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

    public String getRegion() {
        return region;
    }

    public String getPincode() {
        return pincode;
    }

}
