/*
 * Gson builds one of these for each top-level category and nests its sub-categories as SubChild
 * objects. Both levels share the id, name, parent id and icon keys, but only this level holds a
 * list of children.
 */
package com.alterix.android.ui.model.categorytree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level category with its sub-categories.
 */
public class Child {

    @SerializedName("id_category")
    @Expose
    private Integer idCategory;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Starts empty, so a category whose JSON has no children key yields an empty list rather than
     * null.
     */
    @SerializedName("children")
    @Expose
    private List<SubChild> children = new ArrayList<SubChild>();

    public Integer getIdCategory() {
        return idCategory;
    }

    public String getName() {
        return name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getIcon() {
        return icon;
    }

    public List<SubChild> getChildren() {
        return children;
    }

}
