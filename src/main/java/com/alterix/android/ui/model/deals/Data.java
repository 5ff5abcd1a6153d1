/*
 * Maps a JSON object's "type" string and "id" integer onto two public fields.
 */
package com.alterix.android.ui.model.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("id")
    @Expose
    public Integer id;
}
