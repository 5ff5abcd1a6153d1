package com.alterix.android.ui.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A text banner: content holds placeholders link1, link2, ... which the adapters replace with the
 * links in order.
 */
public class TextBanner {

    @SerializedName("content")
    @Expose
    private String content;
    /**
     * Starts empty, so a reply without "links" yields no links; an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("links")
    @Expose
    private List<Link> links = new ArrayList<Link>();

    public String getContent() {
        return content;
    }


    public List<Link> getLinks() {
        return links;
    }


}
