/*
 * Gson model holding the image_banner list, left null when that key is missing.
 */
package com.alterix.android.data.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @Expose
    @SerializedName("image_banner")
    public List<ImageBanner> imageBanner;


}
