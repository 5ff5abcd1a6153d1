/*
 * Gson model of one banner: image source, product codes, product id and landing URL.
 */
package com.alterix.android.data.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageBanner {

    @Expose
    @SerializedName("image_src")
    public String imageSrc;
    @SerializedName("product_tsin")
    @Expose
    public List<String> productTsin = new ArrayList<>();
    @SerializedName("product_id")
    @Expose
    public Integer productId;
    @SerializedName("landing_url")
    @Expose
    public String landingUrl;


}
