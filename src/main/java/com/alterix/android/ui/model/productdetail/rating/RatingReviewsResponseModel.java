package com.alterix.android.ui.model.productdetail.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews of a product: the aggregate rating in percent, the number of reviews and the reviews.
 */
public class RatingReviewsResponseModel {

    /**
     * Null when the reply has no result key; check it before reading the summary.
     */
    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * The rating summary and the reviews.
     */
    public static class Result {

        @SerializedName("percent_aggregate")
        @Expose
        private Integer percentAggregate;
        @SerializedName("count")
        @Expose
        private Integer count;
        /**
         * Empty when the key is missing. An explicit null still sets it to null, and count does
         * not have to equal its size.
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data = new ArrayList<Datum>();

        public Integer getPercentAggregate() {
            return percentAggregate;
        }

        public Integer getCount() {
            return count;
        }

        public List<Datum> getData() {
            return data;
        }

    }

}
