/*
 * Holds one article's serviceability result as Gson binds it from JSON: an id, a name, and two
 * flags, one under the key serviceable and one under cod. NsaDetails carries a list of these.
 */
package com.alterix.android.ui.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleServiceability {

    @SerializedName("article_id")
    @Expose
    private Integer articleId;
    @SerializedName("article_name")
    @Expose
    private String articleName;
    /**
     * Boxed Boolean that stays null when the key is missing, so unboxing it into a boolean throws
     * NullPointerException; check for null first.
     */
    @SerializedName("serviceable")
    @Expose
    private Boolean serviceable;

    @SerializedName("cod")
    @Expose
    private Boolean cod;



    /**
     * @return The articleId
     */
    public Integer getArticleId() {
        return articleId;
    }

    /**
     * @param articleId The article_id
     */
    public void setArticleId(Integer articleId) {
        this.articleId = articleId;
    }

    /**
     * @return The articleName
     */
    public String getArticleName() {
        return articleName;
    }

    /**
     * @param articleName The article_name
     */
    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    /**
     * @return The serviceable
     */
    public Boolean getServiceable() {
        return serviceable;
    }

    /**
     * @param serviceable The serviceable
     */
    public void setServiceable(Boolean serviceable) {
        this.serviceable = serviceable;
    }

    /**
     * Returns the value bound to the JSON key cod, which may be null just like serviceable.
     */
    public Boolean getCod() {
        return cod;
    }

    public void setCod(Boolean cod) {
        this.cod = cod;
    }


}
