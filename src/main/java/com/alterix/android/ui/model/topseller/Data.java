/*
 * Gson-mapped top seller payload: a list of Product rows and a conf_attr list with no fixed
 * element shape, reached through plain getters and setters.
 */
package com.alterix.android.ui.model.topseller;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * Typed Object, so Gson fills it with its generic maps, lists, strings, numbers or booleans.
     */
    @SerializedName("conf_attr")
    @Expose
    private List<Object> confAttr = new ArrayList<Object>();
    @SerializedName("data")
    @Expose
    private List<Product> data = new ArrayList<Product>();

    /**
     * 
     * @return
     *     The confAttr
     */
    public List<Object> getConfAttr() {
        return confAttr;
    }

    /**
     * 
     * @param confAttr
     *     The conf_attr
     */
    public void setConfAttr(List<Object> confAttr) {
        this.confAttr = confAttr;
    }

    /**
     * 
     * @return
     *     The data
     */
    public List<Product> getData() {
        // Returns the held list itself, so changes made by a caller change this object.
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<Product> data) {
        this.data = data;
    }

}
