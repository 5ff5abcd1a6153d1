/*
 * Callback for a typed parse result; failures are only logged unless a subclass overrides
 * onParseFailure.
 */
package com.alterix.android.data.gson;

import com.alterix.android.utility.TLog;

public abstract class OnGsonParseCompleteListener<T> {
    public abstract void onParseComplete( T object);
    public void onParseFailure(Exception e) {
        TLog.e("Exception ", e);
    }

}
