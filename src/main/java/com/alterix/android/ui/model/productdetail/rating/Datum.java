/*
 * Gson fills one review from the JSON keys named in the annotations; the getters only return the
 * fields, and nothing here converts or checks a value.
 */
package com.alterix.android.ui.model.productdetail.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review: title, text, reviewer nickname, date (Unix time in seconds) and rating in percent.
 */
public class Datum {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("detail")
    @Expose
    private String detail;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    /**
     * A boxed Long stays null when the key is absent, so check it before unboxing it to format a
     * date.
     */
    @SerializedName("date")
    @Expose
    private Long date;
    @SerializedName("percent")
    @Expose
    private Integer percent;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getDate() {
        return date;
    }

    public Integer getPercent() {
        return percent;
    }

}
