/*
 * Shows the about-us page in a web view and adds two tappable contact rows: the email row opens an
 * email through CommonUtils.shareEmail and the phone row dials the support number. The overridden
 * hooks give the WebViewFragment base its layout, page address, title and web view id.
 * onViewCreated wires the contact rows only after the base class has finished its own view setup.
 */
package com.alterix.android.ui.fragment.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.ui.fragment.WebViewFragment;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.StaticMapConstants;

public class AboutUsFragment extends WebViewFragment implements View.OnClickListener {

    public AboutUsFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.more_about_us);
    }

    public static AboutUsFragment newInstance() {
        // The fragment needs no input, so an empty Bundle is attached.
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return (fragment);
    }

    @Override
    protected String getUrl() {
        return StaticMapConstants.ABOUTUS_URL;
    }

    @Override
    protected int getWebviewResId() {
        return R.id.wv_content;
    }

    public static String getTagName() {
        return AboutUsFragment.class.getSimpleName();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        // The base setup runs first so that the layout is ready before the contact rows are looked
        // up in it.
        super.onViewCreated(view, savedInstanceState);
        showBackNavigation();
        TextView tvSupportEmail = (TextView) view.findViewById(R.id.tv_support_email);
        TextView tvSupportNumber = (TextView) view.findViewById(R.id.tv_support_call);
        tvSupportEmail.setOnClickListener(this);
        // The newline puts the label and the value on separate lines, with SUPPORT on top and the
        // address below it.
        tvSupportEmail.setText("SUPPORT\n" + StaticMapConstants.CUSTOMERCARE_EMAIL);
        tvSupportNumber.setText(getString(R.string.ph_support).toUpperCase() + "\n" + StaticMapConstants.CUSTOMERCARE_PHONE);
        // The phone row gets its own anonymous listener instead of the fragment's onClick, and it
        // dials through the application context.
        tvSupportNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.dialPhoneNumber(context.getApplicationContext(), StaticMapConstants.CUSTOMERCARE_PHONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_support_email:
                // Opens an email to the support address, passing the contact-us heading string and
                // an empty string.
                CommonUtils.shareEmail(getContext(), StaticMapConstants.CUSTOMERCARE_EMAIL, getString(R.string.contact_us_heading), "");
                break;
            case R.id.tv_support_call:
                CommonUtils.dialPhoneNumber(getActivity(), StaticMapConstants.CUSTOMERCARE_PHONE);
                break;
        }
    }
}
