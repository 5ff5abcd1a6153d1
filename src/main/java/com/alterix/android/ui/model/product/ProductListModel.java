package com.alterix.android.ui.model.product;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Product list (category or search) reply: status, code and message around the product Data.
 * The list screen keeps a copy from before the filters were changed, so the model can be cloned.
 */
public class ProductListModel implements Cloneable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response_code")
    @Expose
    private Integer responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    @SerializedName("data")
    @Expose
    private Data data;







    public Data getData() {
        return data;
    }


    /**
     * Deep copy made by writing the model to JSON and reading it back, so the copy shares no
     * lists with this one.
     */
    @Override
    public ProductListModel clone() throws CloneNotSupportedException {
        // A plain Gson ignores @Expose, so every non-transient field is copied. Transient fields
        // come back as null or zero in the copy.
        Gson gson = new Gson();
        // super.clone() is never called, so the declared CloneNotSupportedException is never
        // thrown here.
        return gson.fromJson(gson.toJson(this), ProductListModel.class);
    }

}
