/*
 * Callbacks for home-screen taps: top-seller and deal products, each with the adapter's label, and
 * view-all by position.
 */
package com.alterix.android.ui.adapter.home;

import com.alterix.android.ui.model.mobiledeals.Product;

public interface OnHomeItemClickListener {
    void onHomeItemClick(com.alterix.android.ui.model.topseller.Product item, String strLabel);

    void onViewAllClick(int position, String strLabel);

    public void onHomeDealItemClick(Product item, String strLabel);
}
