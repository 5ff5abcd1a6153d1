/*
 * Gson-mapped shipment tracking reply. The JSON fields keep their capitalised server names and are
 * read through plain getters and setters. One extra boolean flag lives outside the JSON mapping as
 * a public field.
 */
package com.alterix.android.ui.model.trackshipment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackShipment {
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("AWBNo")
    private String AWBNo;
    @Expose
    @SerializedName("CurrentLocation")
    private String CurrentLocation;
    @Expose
    @SerializedName("Status")
    private String Status;
    /**
     * Date and time arrive as two raw strings, with no parsing or format check here.
     */
    @Expose
    @SerializedName("DeliveryDate")
    private String DeliveryDate;
    @Expose
    @SerializedName("DeliveryTime")
    private String DeliveryTime;
    @Expose
    @SerializedName("TransporterRemark")
    private String TransporterRemark;
    /**
     * Boxed, so null when absent; Gson fails with an error on a JSON number beyond the int range.
     */
    @Expose
    @SerializedName("DeliveryDateTimestamp")
    private Integer DeliveryDateTimestamp;
    public boolean status = true;


    /**
     *
     * @return
     * The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     *
     * @param Message
     * The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     *
     * @return
     * The AWBNo
     */
    public String getAWBNo() {
        return AWBNo;
    }

    /**
     *
     * @param AWBNo
     * The AWBNo
     */
    public void setAWBNo(String AWBNo) {
        this.AWBNo = AWBNo;
    }

    /**
     *
     * @return
     * The CurrentLocation
     */
    public String getCurrentLocation() {
        return CurrentLocation;
    }

    /**
     *
     * @param CurrentLocation
     * The CurrentLocation
     */
    public void setCurrentLocation(String CurrentLocation) {
        this.CurrentLocation = CurrentLocation;
    }

    /**
     *
     * @return
     * The Status
     */
    public String getStatus() {
        // Returns the String Status from the JSON, not the public boolean status field.
        return Status;
    }

    /**
     *
     * @param Status
     * The Status
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     *
     * @return
     * The DeliveryDate
     */
    public String getDeliveryDate() {
        return DeliveryDate;
    }

    /**
     *
     * @param DeliveryDate
     * The DeliveryDate
     */
    public void setDeliveryDate(String DeliveryDate) {
        this.DeliveryDate = DeliveryDate;
    }

    /**
     *
     * @return
     * The DeliveryTime
     */
    public String getDeliveryTime() {
        return DeliveryTime;
    }

    /**
     *
     * @param DeliveryTime
     * The DeliveryTime
     */
    public void setDeliveryTime(String DeliveryTime) {
        this.DeliveryTime = DeliveryTime;
    }

    /**
     *
     * @return
     * The TransporterRemark
     */
    public String getTransporterRemark() {
        return TransporterRemark;
    }

    /**
     *
     * @param TransporterRemark
     * The TransporterRemark
     */
    public void setTransporterRemark(String TransporterRemark) {
        this.TransporterRemark = TransporterRemark;
    }

    /**
     *
     * @return
     * The DeliveryDateTimestamp
     */
    public Integer getDeliveryDateTimestamp() {
        // Returns the boxed value; unboxing it to int when it is null throws NullPointerException.
        return DeliveryDateTimestamp;
    }

    /**
     *
     * @param DeliveryDateTimestamp
     * The DeliveryDateTimestamp
     */
    public void setDeliveryDateTimestamp(Integer DeliveryDateTimestamp) {
        this.DeliveryDateTimestamp = DeliveryDateTimestamp;
    }

}
