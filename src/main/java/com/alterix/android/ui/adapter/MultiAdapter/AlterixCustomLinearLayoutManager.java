package com.alterix.android.ui.adapter.MultiAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager the app's lists (also lists nested in list rows) use.
 */
public class AlterixCustomLinearLayoutManager extends LinearLayoutManager {

    public AlterixCustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Behaves as LinearLayoutManager. Anything added here changes every list built with it,
        // nested ones too.
        super(context, orientation, reverseLayout);
    }
}
