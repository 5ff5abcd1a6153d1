package com.alterix.android.ui.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of a product list request: one page of products with the paging values, the sort
 * options, the current order and the filter facets.
 */
public class Results {

    @SerializedName("response")
    @Expose
    private Response response;
    /**
     * Integer here, while ProductFilter sends p as a String.
     */
    @SerializedName("p")
    @Expose
    private Integer p;
    /**
     * Kept as the String the reply holds; parse it before doing arithmetic with it.
     */
    @SerializedName("limit")
    @Expose
    private String limit;
    @SerializedName("sort_options")
    @Expose
    private List<SortOption> sortOptions = new ArrayList<SortOption>();
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("facets")
    @Expose
    private List<Facet> facets = new ArrayList<Facet>();
    @SerializedName("category_name")
    @Expose
    public String categoryName;
    /**
     * URL is the nested class below, not java.net.URL.
     */
    @SerializedName("url")
    @Expose
    public URL url;

    public Response getResponse() {
        return response;
    }

    public Integer getP() {
        return p;
    }

    public String getLimit() {
        return limit;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public String getOrder() {
        return order;
    }

    public List<Facet> getFacets() {
        return facets;
    }

    /**
     * The products of this page and the number of products of the whole list.
     */
    public static class Response {

        /**
         * Counts the whole list across all pages, so it can be larger than getProducts().size().
         */
        @SerializedName("numberOfProducts")
        @Expose
        private Integer numberOfProducts;
        /**
         * Empty when the key is missing; an explicit null in the reply still leaves it null.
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

    /**
     * Web address of the listed category or product: its path and its url key.
     */
    public static class URL {

        @SerializedName("path")
        @Expose
        public String path;
        @SerializedName("key")
        @Expose
        public String key;

    }

}
