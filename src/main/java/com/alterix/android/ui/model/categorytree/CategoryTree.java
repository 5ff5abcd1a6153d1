package com.alterix.android.ui.model.categorytree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the category tree; its children are the top-level categories.
 */
public class CategoryTree {

    /**
     * Empty when "children" is absent; an explicit JSON null leaves it null.
     */
    @SerializedName("children")
    @Expose
    private List<Child> children = new ArrayList<Child>();

    public List<Child> getChildren() {
        return children;
    }

}
