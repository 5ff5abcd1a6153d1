package com.alterix.android.ui.adapter.myorder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a list inside a ScrollView: with auto measure on, a
 * wrap_content RecyclerView is measured as tall as all its rows, so the ScrollView scrolls it.
 */
public class WrappingLinearLayoutManager extends LinearLayoutManager {

    public WrappingLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        // All rows are bound and laid out when measured, so none are recycled while scrolling;
        // this suits short lists.
        setAutoMeasureEnabled(true);
    }
}
