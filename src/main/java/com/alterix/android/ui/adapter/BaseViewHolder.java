/*
 * Base for this package's RecyclerView holders: each applies the app's font changes to its whole
 * item view when created.
 */
package com.alterix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alterix.android.utility.fonts.FontsManager;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        FontsManager.changeFonts(itemView);
    }
}
