/*
 * Callback passing a single true-or-false out-of-stock flag for a product.
 */
package com.alterix.android.listener;

public interface ProductOutOfStockListner {
    public void onProductOutOfStockListner(boolean flag);
}
