/*
 * Groups the per-article serviceability list with order-level flags and a Message, as Gson binds
 * them from the nsa_details object of payment Data.
 */
package com.alterix.android.ui.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NsaDetails {

    /**
     * Empty by default, so looping over it when article_serviceability is absent does nothing;
     * setArticleServiceability replaces the list reference itself.
     */
    @SerializedName("article_serviceability")
    @Expose
    private List<ArticleServiceability> articleServiceability = new ArrayList<ArticleServiceability>();
    /**
     * Boxed and null when place_order_enabled is missing; compare with Boolean.TRUE or check for
     * null before unboxing.
     */
    @SerializedName("place_order_enabled")
    @Expose
    private Boolean placeOrderEnabled;

    /**
     * Order-level counterpart of the per-article cod flag in ArticleServiceability, and null when
     * cod_available is absent.
     */
    @SerializedName("cod_available")
    @Expose
    private Boolean codAvailable;

    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * @return The articleServiceability
     */
    public List<ArticleServiceability> getArticleServiceability() {
        return articleServiceability;
    }

    /**
     * @param articleServiceability The article_serviceability
     */
    public void setArticleServiceability(List<ArticleServiceability> articleServiceability) {
        this.articleServiceability = articleServiceability;
    }

    /**
     * @return The placeOrderEnabled
     */
    public Boolean getPlaceOrderEnabled() {
        return placeOrderEnabled;
    }

    /**
     * @param placeOrderEnabled The place_order_enabled
     */
    public void setPlaceOrderEnabled(Boolean placeOrderEnabled) {
        this.placeOrderEnabled = placeOrderEnabled;
    }

    public Boolean getCodAvailable() {
        return codAvailable;
    }

    public void setCodAvailable(Boolean codAvailable) {
        this.codAvailable = codAvailable;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
