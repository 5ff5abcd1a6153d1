package com.alterix.android;

import static org.junit.Assert.assertTrue;

import com.alterix.android.ui.activity.HomeActivity;

import org.junit.Test;

public class LaunchTest extends ShopRobolectricCase {
    @Test
    public void opensHome() {
        HomeActivity activity = launch(null);
        System.out.println("TOP: " + activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment));
    }
}
