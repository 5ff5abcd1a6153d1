/*
 * Gson builds one per second-level category from the children list of a top-level Child. It reads
 * the same id, name, parent id and icon keys but has no children field, so the tree stops at two
 * levels.
 */
package com.alterix.android.ui.model.categorytree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A second-level category.
 */
public class SubChild {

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

}
