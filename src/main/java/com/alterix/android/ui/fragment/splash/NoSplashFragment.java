package com.alterix.android.ui.fragment.splash;

import android.os.Bundle;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.auth.BaseAuthFragment;

/**
 * First screen when the app is opened by a deep link: the same launch work as the splash, without
 * the splash art, and then the linked screen instead of home when the link names one.
 */
public class NoSplashFragment extends BaseAuthFragment {

    /**
     * The bundle is empty; the deep link itself is read from the activity rather than from
     * arguments.
     */
    public static NoSplashFragment newInstance() {
        Bundle arg = new Bundle();
        NoSplashFragment fragment = new NoSplashFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    public static String getTagName() {
        return NoSplashFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_no_splash;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no splash art, the progress bar is all the user sees while the launch work runs.
        showProgressBar();
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    /**
     * The linked screen replaces this one; a link that names no screen (or links turned off)
     * leads to home.
     */
    @Override
    protected void replaceLaunchScreen(String categoryResponse) {
        ((HomeActivity) getActivity()).categoryResponse = categoryResponse;
        // The response is stored on the activity before this call. A true result means the linked
        // screen has taken over; otherwise the usual launch path below goes to home.
        if (((HomeActivity) getActivity()).launchFragmentFromURL(false)) {
            return;
        }
        super.replaceLaunchScreen(categoryResponse);
    }
}
