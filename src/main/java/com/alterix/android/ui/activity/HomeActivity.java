/*
 * Sets up the tracking and monitoring SDKs, works out how the app was opened (deep link, push
 * notification or a normal launch) and opens the matching first screen. On first creation it shows
 * a splash or no-splash fragment. When a new intent reaches the running activity, it stores that
 * intent, waits briefly, pops back to home and routes to a product, list, search, cart, web deals
 * or order screen. The routing reads a path from the intent's URI for links and keys from its
 * extras for pushes. A Google API client for app indexing is connected and disconnected with the
 * activity's start and stop.
 */
package com.alterix.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.newrelic.agent.android.NewRelic;
import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.Analytics.TrackingManager;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.android.ui.fragment.order.TrackOrderFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.fragment.splash.NoSplashFragment;
import com.alterix.android.ui.fragment.splash.SplashFragment;
import com.alterix.android.ui.fragment.web.WebDealsFragment;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;

import java.util.List;

public class HomeActivity extends BaseActivity {



    /**
     * Launch sources that checkforEntryPoint can return; each constant carries a fixed int code.
     */
    public static enum ENTRYPOINT {
        DEEPLINK(0), PUSHNOTIF(1), DEFAULT(2);
        private final int value;

        ENTRYPOINT(final int newValue) {
            value = newValue;
        }
    }

    /**
     * Built in onCreate, so it already exists when onStart connects it; onStop disconnects it
     * again.
     */
    private GoogleApiClient gmsClient;

    public String categoryResponse;
    private final String NEW_RELIC_TOKEN = "YOUR_NEW_RELIC_APP_TOKEN";

    /**
     * SDKs are started before the layout is set, and the launcher fragment is only added once
     * activity_main is in place.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        initAllSDKs();
        gmsClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();
        setContentView(R.layout.activity_main);
        if (intent.getExtras() != null) {
            TLog.d("Intent Extras are " + CommonUtils.bundleToString(intent.getExtras()));
        }

        // Picks the first fragment from how the current intent was delivered; see
        // checkforEntryPoint.
        displayLauncher();
    }

    /**
     * Initialize the All SDKs
     */
    private void initAllSDKs() {
        initGA();
        initNewRelic();
    }

    private void initNewRelic() {
        // Monitoring is started on the Application object rather than the activity, so it is tied
        // to the whole process.
        NewRelic.withApplicationToken(NEW_RELIC_TOKEN).start(this.getApplication());

    }

    private void initGA() {
        TrackingManager.createInstance(HomeActivity.this);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * True only when the intent's data URI contains both "nav_source" and "MOE_NOTIFICATION_ID" as
     * substrings. Any failure while reading the URI is logged and yields false.
     */
    public boolean isPushDeepLink() {
        boolean isPush = false;
        if (getIntent().getData() != null) {
            Uri intUri = getIntent().getData();
            try {
                String url = intUri.toString().trim();
                TLog.d("The Push Deep Link URL is " + url);
                if (url.contains("nav_source") && url.contains("MOE_NOTIFICATION_ID")) {
                    isPush = true;
                }
            } catch (Exception e) {
                TLog.e("Exception in parsing URL");
            }
        }
        return isPush;
    }

    /**
     * Because && binds tighter than ||, this is true when the extras hold "MOE_NOTIFICATION_ID",
     * or when they hold "push_from" whose value equals "moengage". A null intent or null extras
     * gives false.
     */
    public boolean isPushNotification() {
        return getIntent() != null && getIntent().getExtras() != null && (
                getIntent().getExtras().containsKey("MOE_NOTIFICATION_ID") || getIntent().getExtras()
                        .containsKey("push_from") && getIntent().getStringExtra("push_from")
                        .equals("moengage"));
    }

    /**
     * A VIEW intent with a non-empty data URI is a deep link and wins even if push extras are also
     * present. Otherwise push extras give PUSHNOTIF, and anything else gives DEFAULT. The result
     * is never null.
     */
    public ENTRYPOINT checkforEntryPoint() {
        boolean isIntentUrl = false;
        Intent intent = getIntent();
        // Data is only considered for ACTION_VIEW, so a non-VIEW intent carrying a URI still
        // counts as push or default.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            isIntentUrl = !TextUtils.isEmpty(intent.getData() == null ? null : intent.getData().toString());
        }
        boolean isPush = isPushNotification();
        ENTRYPOINT entry = null;
        if (isIntentUrl) {
            entry = ENTRYPOINT.DEEPLINK;
            TLog.d("Entry Point - Deep Link");
        } else if (isPush) {
            entry = ENTRYPOINT.PUSHNOTIF;
            TLog.d("Entry Point - Push Notification");
        } else {
            entry = ENTRYPOINT.DEFAULT;
            TLog.d("Entry Point - Default");
        }
        return entry;
    }

    private void displayLauncher() {
        ENTRYPOINT entry = checkforEntryPoint();
        // Push and default launches both show the splash screen; only a deep link skips it.
        switch (entry) {
            case DEFAULT:
                launchSplashFragment();
                break;
            case DEEPLINK:
                launchNoSplashFragment();
                break;
            case PUSHNOTIF:
                launchSplashFragment();
                break;
        }

    }

    @Override protected void onStart() {
        super.onStart();
        if (gmsClient != null) {
            gmsClient.connect();
        }
    }

    /**
     * Fetch the Google API client
     */
    public GoogleApiClient getGoogleClient() {
        return this.gmsClient;
    }

    /**
     * setIntent must run first, because checkforEntryPoint and both launch methods read
     * getIntent() rather than the parameter. Only one of the two checks can match, since the entry
     * point is a single value. In each case the work is posted 100 ms later, where the back stack
     * is popped to home before the target screen is opened with backToStack true.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (checkforEntryPoint() == ENTRYPOINT.DEEPLINK) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    BaseFragment.popToHome(HomeActivity.this);
                    launchFragmentFromURL(true);
                }
            }, 100);

        }
        if (checkforEntryPoint() == ENTRYPOINT.PUSHNOTIF) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    BaseFragment.popToHome(HomeActivity.this);
                    launchFragmentFromPushNotif(true);
                }
            }, 100);

        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        if (gmsClient != null && gmsClient.isConnected()) {
            gmsClient.disconnect();
        }
        super.onStop();
    }

    private void launchSplashFragment() {
        BaseFragment
                .addToBackStack(HomeActivity.this, SplashFragment.newInstance(), SplashFragment.getTagName(), false);
    }

    private void launchNoSplashFragment() {
        BaseFragment.addToBackStack(HomeActivity.this, NoSplashFragment.newInstance(), NoSplashFragment.getTagName(),
                false);
    }

    /**
     * Only the first key found is handled, in the order product, productlist, search, qlp,
     * checkout, trackorder. If that key's value is empty or unusable, the method does not try
     * later keys. In that case it logs a "Home" event and returns false, as it also does after any
     * exception. It returns true only when a screen was launched.
     */
    public boolean launchFragmentFromPushNotif(boolean backToStack) {
        TLog.d("Launching Fragment from Push Notifications");
        Bundle bundle = getIntent().getExtras();
        try {
            if (bundle == null) {
                TLog.d("No Intent extra available");
                return false;
            }
            if (bundle.containsKey("product")) {
                String productID = bundle.getString("product");
                if (!TextUtils.isEmpty(productID)) {
                    parseProductLink("Push Notification", productID, backToStack);
                    return true;
                }
            } else if (bundle.containsKey("productlist")) {
                String listID = bundle.getString("productlist");
                // The value is parsed as an int. For example "12" becomes 12, while "abc" throws
                // NumberFormatException, which the catch below turns into a false return.
                if (listID != null) {
                    parseProductListLink("Push Notification", Integer.parseInt(listID), backToStack);
                    return true;
                }

            } else if (bundle.containsKey("search")) {
                String searchKeyword = bundle.getString("search");
                if (!TextUtils.isEmpty(searchKeyword)) {
                    parseSearchLink("Push Notification", searchKeyword, backToStack);
                    return true;
                }

            } else if (bundle.containsKey("qlp")) {
                String QLPURL = bundle.getString("qlp");
                if (!TextUtils.isEmpty(QLPURL)) {
                    parseQLPLink("Push Notification", QLPURL, backToStack);
                    return true;
                }

            } else if (bundle.containsKey("checkout")) {
                String cart = bundle.getString("checkout");
                // Only the exact lowercase value "cart" opens the cart; any other value falls
                // through to the "Home" event.
                if (!TextUtils.isEmpty(cart) && cart.equals("cart")) {
                    parseCart("Push Notification", backToStack);
                    return true;
                }
            }else if (bundle.containsKey("trackorder")) {
                String orderID = bundle.getString("trackorder");
                if(!TextUtils.isEmpty(orderID)) {
                    parseTrackOrderLink("Push Notification", orderID, backToStack);
                    return true;
                }
            }

        } catch (Exception e) {
            TLog.e("Exception in parsing Push Notification", e);
            TrackerUtil.trackEvent("Push Notification", "Home", "Home");
            return false;
        }
        TrackerUtil.trackEvent("Push Notification", "Home", "Home");
        return false;
    }

    /**
     * Does nothing and returns false unless the "deep_linking" feature is enabled. A null data URI
     * throws inside the try and ends as a logged false. The screen is chosen by the URI's first
     * path segment, matched case-insensitively, and its argument is the second segment. For
     * example, the path /product/ABC123 gives segments ["product", "ABC123"] and opens the product
     * detail for ABC123.
     */
    public boolean launchFragmentFromURL(boolean backToStack) {
        if (FeatureMapUtil.isFeatureEnabled("deep_linking")) {
            Uri intUri = getIntent().getData();
            TLog.d("Launching Fragment from URL");
            try {
                String url = intUri.toString().trim();
                Uri uri = Uri.parse(url);
                List<String> segments = uri.getPathSegments();
                // A URI with no path yields no segments, so it falls straight through to the
                // "Home" event and returns false.
                if (segments.size() > 0) {
                    String firstElement = segments.get(0);
                    if ("product".equalsIgnoreCase(firstElement)) {
                        if (segments.size() > 1) {
                            String TSIN = segments.get(1);
                            if (!TextUtils.isEmpty(TSIN)) {
                                parseProductLink("Deep Link", TSIN, backToStack);
                                return true;
                            }
                        }

                    } else if ("productlist".equalsIgnoreCase(firstElement)) {
                        if (segments.size() > 1) {
                            String productListIDStr = segments.get(1);
                            if (!TextUtils.isEmpty(productListIDStr)) {
                                // A non-numeric list id such as "abc" throws here and is handled
                                // by the catch, which returns false.
                                Integer id = Integer.parseInt(productListIDStr);
                                parseProductListLink("Deep Link", id, backToStack);
                                return true;
                            }
                        }
                    } else if ("search".equalsIgnoreCase(firstElement)) {
                        if (segments.size() > 1) {
                            String searchKeyword = segments.get(1);
                            if (!TextUtils.isEmpty(searchKeyword)) {
                                parseSearchLink("Deep Link", searchKeyword, backToStack);
                                return true;
                            }
                        }
                    } else if ("checkout".equalsIgnoreCase(firstElement)) {
                            if (segments.size() > 1) {
                                String cart = segments.get(1);
                               // Unlike the first segment, "cart" here is compared
                               // case-sensitively, so "/checkout/Cart" does not open the cart.
                               if (!TextUtils.isEmpty(cart) && "cart".equals(cart)) {
                                    parseCart("Deep Link",backToStack);
                                   return true;
                                }
                            }
                   } else if ("qlp".equalsIgnoreCase(firstElement)) {
                       if (segments.size() > 1) {
                           String qlpURLPart = segments.get(1);
                           if (!TextUtils.isEmpty(qlpURLPart)) {
                               parseQLPLink("Deep Link", qlpURLPart, backToStack);
                               return true;
                           }
                       }
                    } else if ("trackorder".equalsIgnoreCase(firstElement)) {
                        if (segments.size() > 1) {
                            String orderID = segments.get(1);
                            if (!TextUtils.isEmpty(orderID)) {
                                parseTrackOrderLink("Deep Link", orderID, backToStack);
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                TLog.e("Exception in parsing Deep Link URL", e);
                TrackerUtil.trackEvent("Deep Link", "Home", "Home");
                return false;
            }
            // Reached when a segment is unknown, missing or empty; the visit is recorded as
            // landing on Home.
            TrackerUtil.trackEvent("Deep Link", "Home", "Home");
            return false;
        } else {
            return false;
        }
    }

    /**
     * Opens the product detail fragment for the given id and records two events. The first event
     * has the source as its category, and the second reverses the order with PDP as the category.
     */
    private void parseProductLink(String source, String TSIN, boolean backToStack) {
        TLog.d("Launching Fragment from URL and TSIN ID is " + TSIN);
        Fragment fragment = ProductDetailFragment.newInstance(TSIN);
        TrackerUtil.trackEvent(source, "PDP", "PDP");
        TrackerUtil.trackEvent("PDP", source, source);
        launchProductFragment(fragment, fragment.getTag(), backToStack);
    }

    /**
     * Opens the product list fragment for a numeric list id, passing an empty string as the first
     * argument, and records the PLP events in both orders.
     */
    private void parseProductListLink(String source, Integer listID, boolean backToStack) {
        TLog.d("Launching Fragment from URL and product List ID is " + listID);
        Fragment fragment = ProductListFragment.newInstanceForDeepLINK("", listID);
        TrackerUtil.trackEvent(source, "PLP", "PLP");
        TrackerUtil.trackEvent("PLP", source, source);
        launchProductFragment(fragment, fragment.getTag(), backToStack);
    }

    /**
     * Opens the product list fragment in search mode for the keyword; tracking here happens after
     * the fragment is launched.
     */
    private void parseSearchLink(String source, String searchKeyword, boolean backToStack) {
        TLog.d("Launching Fragment from URL and search keyword is " + searchKeyword);
        Fragment fragment = ProductListFragment.newInstance(searchKeyword, true);
        launchProductFragment(fragment, fragment.getTag(), backToStack);
        TrackerUtil.trackEvent(source, "Search", "Search");
        TrackerUtil.trackEvent("Search", source, source);

    }

    /**
     * Opens order tracking for the given order id and records the "My Order Detail" events.
     */
    private void parseTrackOrderLink(String source, String orderId, boolean backToStack) {
        TLog.d("Launching Fragment from URL and orderId is " + orderId);
        Fragment fragment = TrackOrderFragment.newInstance(orderId);
        launchProductFragment(fragment, fragment.getTag(), backToStack);
        TrackerUtil.trackEvent(source, "My Order Detail", "Track Order");
        TrackerUtil.trackEvent("My Order Detail", source, source);

    }
    /**
     * Opens the cart fragment and records events labelled "Search" in both orders.
     */
    private void parseCart(String source, boolean backToStack) {
        TLog.d("Launching Cart Fragment");
        launchProductFragment(CartFragment.newInstance(), CartFragment.getTagName(), backToStack);
        TrackerUtil.trackEvent(source, "Search", "Search");
        TrackerUtil.trackEvent("Search", source, source);
    }

    /**
     * Opens the web deals fragment with the path part taken from the link or push. The first event
     * also carries that part as an extra argument.
     */
    private void parseQLPLink(String source, String qlpURLPart, boolean backToStack) {
        TLog.d("Launching Fragment from URL and qlp URL  is " + qlpURLPart);
        Fragment fragment = WebDealsFragment.newInstance(qlpURLPart);
        launchProductFragment(fragment, fragment.getTag(), backToStack);
        TrackerUtil.trackEvent(source, "Qlp", "Qlp",qlpURLPart);
        TrackerUtil.trackEvent("Qlp", source, source);
    }

    /**
     * All routing methods end here. The fragment is passed to BaseFragment.replaceFragment for the
     * fl_fragment container, with backToStack passed through unchanged. The cast requires every
     * routed fragment to extend BaseFragment.
     */
    private void launchProductFragment(Fragment fragment, String TAG, boolean backToStack) {
        BaseFragment.replaceFragment(getSupportFragmentManager(), R.id.fl_fragment, (BaseFragment) fragment,
                backToStack, ProductDetailFragment.getTagName());
    }

}
