/*
 * Holds the range bounds of a numeric filter as Gson binds them: available gives the from and to
 * limits with their codes, and applied gives the range already chosen, each in its own inner
 * class.
 */
package com.alterix.android.ui.model.product.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stats {
    @Expose
    @SerializedName("available")
    public Available available;

    @Expose
    @SerializedName("applied")
    public Applied applied;

    public boolean isApplied;

    public class Available {
        @Expose
        @SerializedName("from")

        public Integer from;
        @Expose
        @SerializedName("to")

        public Integer to;
        @Expose
        @SerializedName("from_code")
        public String fromCode;
        @Expose
        @SerializedName("to_code")

        public String toCode;
    }

    public class Applied {
        @Expose
        @SerializedName("from")
        public Integer from;
        @Expose
        @SerializedName("to")
        public Integer to;
        @Expose
        @SerializedName("from_code")
        public String fromCode;
        @Expose
        @SerializedName("to_code")

        public String toCode;

    }


}
