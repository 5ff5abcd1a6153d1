/*
 * Shows a single web page inside a screen: onCreateView builds a vertical layout of a toolbar and
 * a WebView in code, then onViewCreated hands the WebView's page events to overridable hooks and
 * loads the address from setURL. The inherited onViewCreated finds the toolbar through the field
 * set here and makes it the support action bar with the screen's title.
 */
package com.alterix.android.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;

/**
 * A screen that shows one web page (setURL) under its toolbar. The page events are passed to
 * overrideUrlLoading, pageStarted, pageLoadFinished and receivedError. The view is built here, so
 * subclasses need no layout.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    private WebView webView;

    /**
     * The address of the page to show.
     */
    public abstract String setURL();

    @Override
    protected int getLayoutResId() {
        // No layout resource: onCreateView builds the toolbar and the WebView.
        return 0;
    }

    @Override
    protected Scrollable createScrollable() {
        // No scroll callbacks are wired, since BaseFragment.onViewCreated skips a null Scrollable.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Themed like the layouts' toolbars: white title, icons and menu items.
        toolbar = new Toolbar(new ContextThemeWrapper(getContext(),
                R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        // Given the same id the layout-based screens use for their toolbar.
        toolbar.setId(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);
        // The height is the theme's actionBarSize, resolved from the attribute and converted to
        // pixels for this display; for example 56dp at a density of 3 gives 168 pixels.
        TypedValue actionBarSize = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.actionBarSize, actionBarSize, true);
        layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                TypedValue.complexToDimensionPixelSize(actionBarSize.data,
                        getResources().getDisplayMetrics())));

        webView = new WebView(getContext());
        // Zero height with weight 1 lets the WebView take all the height left below the toolbar.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the toolbar becomes the action bar with its title; webView already
        // exists because onCreateView ran before this.
        super.onViewCreated(view, savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoadFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                receivedError(view, errorCode, description, failingUrl);
            }
        });
        // Loading starts only after the client is set, so the first page's start, finish and error
        // events reach the hooks.
        webView.loadUrl(setURL());
    }

    /**
     * Null before onCreateView has run.
     */
    protected WebView getWebView() {
        return webView;
    }

    /**
     * Return true when the link was handled here; false lets the WebView load it.
     */
    protected boolean overrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * The return value of this hook and of the two below is not read by the client above.
     */
    protected boolean pageStarted(WebView view, String url) {
        return false;
    }

    protected boolean pageLoadFinished(WebView view, String url) {
        return false;
    }

    protected boolean receivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
        return false;
    }
}
