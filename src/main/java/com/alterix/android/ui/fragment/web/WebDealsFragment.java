/*
 * Shows a web page in the base class's WebView and turns taps on links under the base web URL into
 * native screens. overrideUrlLoading keeps the path after the base URL in destinationURL and posts
 * a url-to-id GET request for it. handleResponse parses the reply into WebDeals and hands it to
 * launchFragmentFromID. That method opens a product detail or product list screen, or reloads the
 * path in the WebView for a "Cms Page". destinationURL must be set before the reply arrives,
 * because the tracking label and the reload read it.
 */
package com.alterix.android.ui.fragment.web;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseWebViewFragment;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.model.deals.WebDeals;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.TLog;

import org.json.JSONObject;

public class WebDealsFragment extends BaseWebViewFragment {

	/**
	 * Pieces of the last intercepted link, split on the base web URL; index 1 is the path. Each
	 * intercepted tap overwrites it.
	 */
	private String[] destinationURL;

	public static WebDealsFragment newInstance(String qlpURL) {
		Bundle args = new Bundle();
		WebDealsFragment fragment = new WebDealsFragment();
		args.putString("_URL_KEY", qlpURL);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String setURL() {
		// concat adds no separator: base "B" with path "deals" gives "Bdeals".
		return NetworkManager.getBaseAlterixWebUrl().concat(
				this.getArguments().getString("_URL_KEY"));
	}

	public static String getTagName() {
		return WebDealsFragment.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps destinationURL and currentTimeStamp across activity
		// re-creation.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// On a back key-down with history, the WebView goes back and the event is consumed.
		// Otherwise false lets the key reach the activity.
		getWebView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					WebView webView = (WebView) v;
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (webView.canGoBack()) {
							webView.goBack();
							return true;
						}
						break;
					}
				}
				return false;
			}
		});
	}

	@Override
	protected boolean overrideUrlLoading(WebView view, String url) {
		// Splitting on the base web URL leaves the path after it in index 1. A link outside the
		// base URL has no index 1: the WebView loads it itself, and the path of a link tapped
		// before is kept for its reply.
		if (url.split(NetworkManager.getBaseAlterixWebUrl()).length < 2) {
			return false;
		}
		destinationURL = url.split(NetworkManager.getBaseAlterixWebUrl());
		TLog.d("The Destnation QLP URL is " + destinationURL[1]);
		showProgressBar();
		// Posting queues the lookup on this thread's looper, so the lookup runs only after this
		// callback has returned true.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The field is read when the task runs, so two quick taps both send the newer
				// path.
				loadWebDeals(destinationURL[1]);
			}
		});
		return true;

	}

	@Override
	protected boolean pageStarted(WebView webView, String url) {
		showProgressBar();
		return true;
	}

	@Override
	protected boolean pageLoadFinished(WebView view, String url) {
		hideProgressBar();
		// Hides the favorite icons on the loaded web page.
		view.loadUrl("javascript:[].forEach.call(document.querySelectorAll('.favorite-icon'),function (el) {\n"
				+ " el.style.visibility = 'hidden';\n" + "});");
		return true;
	}

	@Override
	protected boolean receivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		TLog.d("Received error and errorcode is " + errorCode);
		hideProgressBar();
		showError();
		return false;
	}

	private void loadWebDeals(String url) {
		// The request identifier lets handleResponse recognise the reply. The path is appended raw
		// as the pageId value.
		getNetworkManager().jsonGORequestGet(
				RequestIdentifer.WEB_URL_TO_ID_REQ.ordinal(),
				"p/v1/url-to-id?pageId=" + url, null, this, this, true);
	}

	@Override
	public boolean handleResponse(Request request, JSONObject responseObject,
			Response response) {
		hideProgressBar();
		// Replies to other requests only hide the progress bar.
		if (request.getIdentifier() == RequestIdentifer.WEB_URL_TO_ID_REQ
				.ordinal()) {
			getGsonHelper().parse(responseObject.toString(), WebDeals.class,
					new OnGsonParseCompleteListener<WebDeals>() {

						@Override
						public void onParseComplete(WebDeals data) {
							TLog.d("WebDealsFragment handleResponse "
									+ data.result.id);
							launchFragmentFromID(data.result);
						}
					});
		}

		return true;
	}

	/**
	 * Time of the last screen opened. It starts at 0, so the first result is never dropped.
	 */
	private long currentTimeStamp;

	private void launchFragmentFromID(WebDeals.Result result) {
		TLog.d("WebDealsFragment launchFragmentFromID " + result.id);
		// For example, with a screen opened at 5000 ms, a result at 5600 gives 600 < 1000 and is
		// ignored, while one at 6200 proceeds.
		if ((System.currentTimeMillis() - currentTimeStamp) < 1000) {
			TLog.d("WebDealsFragment ignoring multiple requets");
			return;
		}
		// A null or 0 id opens nothing. The type is matched ignoring case.
		if (result.type.equalsIgnoreCase("product")
				&& result.id != null && result.id != 0) {
			ProductDetailFragment fragment = ProductDetailFragment
					.newInstance(result.id, "");
			TrackerUtil.trackEvent("WebDeals", "Qlp", "Tap_Product",
					destinationURL[1]);
			addToBackStack(getContext(), fragment, fragment.getTag());
			// Only opening a screen restarts the 1000 ms window; the CMS branch leaves it
			// unchanged.
			currentTimeStamp = System.currentTimeMillis();
		}

		if (result.type.equalsIgnoreCase("category")
				&& result.id != null && result.id != 0) {
			ProductListFragment fragment = ProductListFragment.newInstance(
					result.id, "");
			TrackerUtil.trackEvent("WebDeals", "Qlp", "Tap_PLP",
					destinationURL[1]);
			addToBackStack(getContext(), fragment, fragment.getTag());
			currentTimeStamp = System.currentTimeMillis();
		}

		// No id is needed here: the page is loaded from the base URL plus the stored path.
		if (result.type.equalsIgnoreCase("Cms Page")) {
			TrackerUtil.trackEvent("WebDeals", "Qlp", "Tap_CMS",
					destinationURL[1]);
			getWebView().loadUrl(
					NetworkManager.getBaseAlterixWebUrl().concat(
							destinationURL[1]));
		}

	}

	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {
		TLog.d("WebDealsFragment Got error " + request);
		hideProgressBar();
		showError();
		// After the error is shown, the current page is reloaded.
		getWebView().reload();
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	protected String getFragmentTitle() {
		return StaticMapConstants.QLP_BANNER_LABEL;
	}
}
