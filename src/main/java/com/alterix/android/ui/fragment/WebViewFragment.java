/*
 * After the view is built, finds the subclass's WebView, turns on JavaScript, keeps navigation
 * inside the view and loads the subclass's URL.
 */
package com.alterix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alterix.android.base.BaseFragment;

/**
 * A screen whose layout holds a WebView (getWebviewResId) that shows the page at getUrl().
 */
public abstract class WebViewFragment extends BaseFragment {

    protected abstract String getUrl();

    protected abstract int getWebviewResId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(getWebviewResId());
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client, tapped links would open in an external browser instead of this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }
}
