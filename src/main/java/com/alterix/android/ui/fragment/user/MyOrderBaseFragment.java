/*
 * Base for order-list screens. It provides the shared layout, no scrollable, the loading view
 * looked up after the view is created, and a title taken from each subclass's getTitle. Its page
 * counter, order list, threshold and recycler fields are left for subclasses to use.
 */
package com.alterix.android.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.ui.model.myorders.MyOrder;
import com.alterix.android.ui.widget.ObservableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class MyOrderBaseFragment extends MyAccountBaseFragment {
    protected static int VISIBLE_THRESHOLD = 0;
    protected ObservableRecyclerView mRecyclerView;
    protected View tvLoadingView;
    int page = 0;
    protected List<MyOrder> mData = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return 2130968660;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        tvLoadingView = view.findViewById(com.alterix.android.R.id.loading);
    }

    @Override
    protected String getFragmentTitle() {
        return getTitle();
    }


    protected abstract String getTitle();
}
