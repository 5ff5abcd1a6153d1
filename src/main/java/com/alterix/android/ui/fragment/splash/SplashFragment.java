/*
 * Splash screen fragment that shows a progress bar once its view exists and changes how the launch
 * screen is replaced. When the base auth flow hands over the category response,
 * replaceLaunchScreen checks whether the push_notification feature is on and the host HomeActivity
 * reports a push notification. If both hold, it stores the response on the activity and lets the
 * activity open the notification's target; when that target opens, the default launch screen is
 * skipped.
 */
package com.alterix.android.ui.fragment.splash;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.auth.BaseAuthFragment;
import com.alterix.android.utility.featuremap.FeatureMapUtil;

public class SplashFragment extends BaseAuthFragment {

    private final Matrix mMatrix = new Matrix();
    private FrameLayout primaryLayout;
    private ImageView ivSplashBg;
    private int mDirection = 1;
    private RectF mDisplayRect = new RectF();

    public static SplashFragment newInstance() {
        Bundle arg = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_splash_screen;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivSplashBg = (ImageView) view.findViewById(R.id.ivSplashBg);
        primaryLayout = (FrameLayout) view.findViewById(R.id.primaryLayout);

        showProgressBar();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The display metrics are filled in here but not read anywhere in this class.
        getContext().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    }


    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected void replaceLaunchScreen(String categoryResponse) {
        if (FeatureMapUtil.isFeatureEnabled("push_notification")) {
            if (getActivity() != null && ((HomeActivity) getActivity()).isPushNotification()) {
                ((HomeActivity) getActivity()).categoryResponse = categoryResponse;
                if (((HomeActivity) getActivity()).launchFragmentFromPushNotif(false)) {
                    return;
                }
            }
        }
        super.replaceLaunchScreen(categoryResponse);
    }
}
