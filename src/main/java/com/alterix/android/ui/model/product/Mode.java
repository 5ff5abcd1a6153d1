package com.alterix.android.ui.model.product;

import com.google.gson.annotations.Expose;

/**
 * There is no java.util import, so "List" here is the List type from this package, not a
 * collection.
 */
public class Mode {

    @Expose
    private Grid grid;
    /**
     * Renaming this type, or importing java.util.List, would change what this field maps to.
     */
    @Expose
    private List list;

    /**
     * @return The grid
     */
    public Grid getGrid() {
        return grid;
    }

    /**
     * @param grid The grid
     */
    public void setGrid(Grid grid) {
        this.grid = grid;
    }

    /**
     * @return The list
     */
    public List getList() {
        return list;
    }

    /**
     * @param list The list
     */
    public void setList(List list) {
        this.list = list;
    }


}
