package com.alterix.android.ui.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment method offered at checkout: its code, label, a note and a note shown once chosen.
 */
public class PaymentOption {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Both notes are null when their keys are absent; check before putting them on screen.
     */
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("msg_on_select")
    @Expose
    private String msgOnSelect;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgOnSelect() {
        return msgOnSelect;
    }

}
