/*
 * Callback passing the delivery address entry that has just been chosen.
 */
package com.alterix.android.listener;

import com.alterix.android.ui.model.delivery.AdditionalEntry;

public interface OnAddressChangeListner {
    public void onAddressChange(AdditionalEntry entry);
}
