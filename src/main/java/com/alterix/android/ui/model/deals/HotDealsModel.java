package com.alterix.android.ui.model.deals;

import com.alterix.android.ui.model.topseller.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot deals reply: status, code and message around one page of deal products. The products are
 * topseller Products, unlike mobiledeals.Data whose getters are the same.
 */
public class HotDealsModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response_code")
    @Expose
    private Integer responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    /**
     * Null when the key is absent; check it before reading the products.
     */
    @SerializedName("data")
    @Expose
    private DealData data;







    public DealData getData() {
        return data;
    }


    /**
     * One page of hot deal products and the total number of deal products.
     */
    public static class DealData {

        /**
         * Total across all deal products, not the size of this page's list; null when absent.
         */
        @SerializedName("numberOfProducts")
        @Expose
        private Integer numberOfProducts;
        /**
         * Empty when the key is absent; an explicit JSON null sets it to null.
         */
        @SerializedName("products")
        @Expose
        private List<Product> products = new ArrayList<Product>();

        public Integer getNumberOfProducts() {
            return numberOfProducts;
        }

        public List<Product> getProducts() {
            return products;
        }

    }

}
