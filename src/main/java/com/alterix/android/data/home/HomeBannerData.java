/*
 * Gson root model whose data key holds the banner Data.
 */
package com.alterix.android.data.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeBannerData {

    @SerializedName("data")
    @Expose
    public Data data;

}
