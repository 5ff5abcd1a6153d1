/*
 * Shows the terms and policy page in a web view by answering the WebViewFragment base's hooks with
 * its layout, page address, title and web view id. Back navigation is turned on once the view is
 * created.
 */
package com.alterix.android.ui.fragment.more;

import android.os.Bundle;
import android.view.View;

import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.ui.fragment.WebViewFragment;
import com.alterix.android.utility.StaticMapConstants;

public class TermsPolicyFragment extends WebViewFragment {

    public TermsPolicyFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_terms_policy;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.more_terms_policy);
    }

    public static TermsPolicyFragment newInstance() {
        // No arguments are needed, so an empty Bundle is attached.
        Bundle args = new Bundle();
        TermsPolicyFragment fragment = new TermsPolicyFragment();
        fragment.setArguments(args);
        return (fragment);

    }

    public static String getTagName() {
        return TermsPolicyFragment.class.getSimpleName();
    }


    @Override
    protected String getUrl() {
        return StaticMapConstants.POLICY_URL;
    }

    @Override
    protected int getWebviewResId() {
        return R.id.wv_content;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        // The base view setup runs before back navigation is shown.
        super.onViewCreated(view, savedInstanceState);
        showBackNavigation();
    }
}
