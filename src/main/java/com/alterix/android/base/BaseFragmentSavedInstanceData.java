/*
 * Pairs a saved-state Bundle with the key it belongs under, both held in public fields.
 */
package com.alterix.android.base;

import android.os.Bundle;

public class BaseFragmentSavedInstanceData {

    public Bundle bundle;
    public String KEY;

    public BaseFragmentSavedInstanceData(String KEY, Bundle bundle) {
        this.bundle = bundle;
        this.KEY = KEY;
    }
}
