package com.alterix.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.storeserver.StoreServer;

import org.junit.Test;

/** A request that gets no answer shows the network error with Retry; Retry sends it again. */
public class BaseFragmentTest extends ShopRobolectricCase {

    /** The launch while the store does not answer stops at Retry; Retry, once it answers, loads home. */
    @Test
    public void launchWithoutTheStoreShowsRetryThenLoadsHome() {
        HomeActivity a;
        // The flag is static and shared by every test. The finally below restores it even when an
        // assertion fails.
        StoreServer.answering = false;
        try {
            a = launch(null);
            assertEquals(a.getString(R.string.no_internet_dg_msg), snackbar(a));
            assertTrue(!(top(a) instanceof HomeFragment));
        } finally {
            StoreServer.answering = true;
        }
        // Retry is tapped only after the store answers again.
        tap(a, "Retry");
        assertTrue(top(a) instanceof HomeFragment);
        text(a, "Deals of the Day");
    }
}
