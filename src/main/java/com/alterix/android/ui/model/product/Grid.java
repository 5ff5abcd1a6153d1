/*
 * Holds one Integer that Gson binds from the key selected; it is null when that key is missing.
 */
package com.alterix.android.ui.model.product;

import com.google.gson.annotations.Expose;

public class Grid {

    @Expose
    private Integer selected;

    /**
     * @return The selected
     */
    public Integer getSelected() {
        return selected;
    }

    /**
     * @param selected The selected
     */
    public void setSelected(Integer selected) {
        this.selected = selected;
    }

}
