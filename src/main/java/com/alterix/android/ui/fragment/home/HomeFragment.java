/*
 * Builds the home screen: a recycler view whose adapter is fed with banners, four mobile-deal
 * rows, top sellers and the signed-in user's wish list, each fetched over the network by request
 * id. Each loader either pushes an already-parsed model into the adapter or sends a request, and
 * handleResponse routes the reply by request identifier to a parser that caches the model in a
 * field and updates the adapter. Because the instance is retained, those cached fields survive
 * view recreation, so a later onViewCreated reuses them instead of calling the server again. Item
 * clicks and "view all" taps push detail or list fragments onto the back stack.
 */
package com.alterix.android.ui.fragment.home;

import android.os.Bundle;
import android.support.design.R;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.data.home.HomeBannerData;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.home.HomeFragmentAdapter;
import com.alterix.android.ui.adapter.home.OnHomeItemClickListener;
import com.alterix.android.ui.fragment.Search.SearchFragment;
import com.alterix.android.ui.fragment.WishListFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.model.cart.cartcount.CartCountResponseMode;
import com.alterix.android.ui.model.delivery.DeliveryAddress;
import com.alterix.android.ui.model.delivery.ShippingAddress;
import com.alterix.android.ui.model.mobiledeals.MobileDealsResponseModel;
import com.alterix.android.ui.model.topseller.Product;
import com.alterix.android.ui.model.topseller.TopSellerResponseModel;
import com.alterix.android.ui.model.wishlist.get.GetWishListResponseModel;
import com.alterix.android.ui.model.wishlist.get.WishList;
import com.alterix.android.utility.PermissionUtil;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;
import com.alterix.eventbus.EventObject;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Home screen fragment; sets up the recycler view and adapter and loads
 * banners, mobile deals, top sellers and the wish list.
 */
public class HomeFragment extends BaseFragment implements
        OnHomeItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Created once and reused across view recreations; every loader and parser writes into it, so
     * it must exist before any of them runs, which onViewCreated ensures before starting the
     * loads.
     */
    private HomeFragmentAdapter homeAdapter;
    /**
     * One cached response per deal slot; null means "not yet loaded", which makes the matching
     * loader send a request, while a non-null model is replayed into the adapter without network
     * traffic.
     */
    private MobileDealsResponseModel mobileDealsResponseModel1,mobileDealsResponseModel2,mobileDealsResponseModel3,mobileDealsResponseModel4;
    private TopSellerResponseModel topSellerResponseModel;
    private HomeBannerData bannerData;
    /**
     * Cached top-seller, banner and wish-list responses follow the same rule as the deal models:
     * non-null skips the request.
     */
    private GetWishListResponseModel wishListModel;
    /**
     * Read from DataStore on each view creation; null means no signed-in user, and the wish list
     * is then neither requested nor shown.
     */
    private User mUser;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TLog.d("Inside OnCreate");
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes is what lets the cached response
        // fields and the adapter outlive the view.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // The reply comes back through handleResponse under CART_COUNT_REQ, where it updates the
        // cart badge.
        getCartCount();
        getNecessaryPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DataStore.getHomeScrollToTopFlag(getContext().getApplicationContext())) {
            DataStore.setHomeScrollToTopFlag(getContext().getApplicationContext(), false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return 2130968655;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    private void openSearchFragment(){
        TrackerUtil.trackEvent("Home", "Header", "Tap_Search", "Home_Search");
        // The search fragment starts with an empty query string.
        addToBackStack(getContext(), SearchFragment.newInstance(""), SearchFragment.getTagName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.scrollable);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        EditText etSearchView = (EditText) view.findViewById(R.id.et_home_search);
        // Re-read every time the view is built, so a sign-in or sign-out since the last view is
        // reflected in the wish-list and address loads below.
        mUser = DataStore.getUser(getContext());
        if(null==homeAdapter) {
            homeAdapter = new HomeFragmentAdapter(this);
        }
        // The retained adapter is attached to the newly inflated recycler view, so previously
        // loaded rows appear again without waiting for the network.
        recyclerView.setAdapter(homeAdapter);

        // load banners
        getBannerListFromServer();

        //get delivery address if user login
        if(DataStore.getUser(getContext())!=null) {
            // The delivery address endpoint needs the stored user id, so it is only called for a
            // signed-in user.
            getDeliveryAddress();
        }

        //Load Mobile Deals 1
        loadFirstMobileDeals();

        //Load Mobile Deals 2
        loadSecondMobileDeals();

        //Load Mobile Deals 3
        loadThirdMobileDeals();

        //Load Mobile Deals 4
        loadFourthMobileDeals();

        //load top seller product
        getTopSellerProduct();

        //load wish list
        loadWishList();

        // The search field is not typed into here; a tap on it opens the separate search screen.
        etSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchFragment();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleErrorResponse(Request request, VolleyError volleyError) {
        // Progress indicators are dismissed before the base class handles the error, and its
        // result is returned unchanged.
        hideProgressBar();
        hideProgressDialog();
        return super.handleErrorResponse(request, volleyError);
    }

    @Override
    public boolean handleResponse(Request request, JSONObject jsonObject, Response response) {
        // Three independent checks follow: the banner/address pair, the chain for deals, top
        // sellers, wish list and cart count, and the banner-click check; since each request id is
        // a distinct enum ordinal, at most one branch runs per response.
        if(request.getIdentifier() == RequestIdentifer.HOME_BANNER_REQUEST_ID.ordinal()) {
            TLog.d("The RequestIdentifer.HOME_BANNER_REQUEST_ID response is  " + jsonObject);
            setBannerData(jsonObject);
        } else if (request.getIdentifier() == RequestIdentifer.DELIVERY_ADDRESS_REQUEST_ID.ordinal()) {
            hideProgressBar();
            // Parsed synchronously here, then only the shipping address is kept, stored in
            // DataStore for other screens rather than in a field.
            DeliveryAddress deliveryAddress = GsonInstrumentation.fromJson(new Gson(),jsonObject.toString(),DeliveryAddress.class);
            ShippingAddress shippingAddress = deliveryAddress.getData().getShippingAddress();
            DataStore.setDeliveryAddress(getContext(),shippingAddress);
        }
        if (request.getIdentifier() == RequestIdentifer.TOP_SELLER_REQ.ordinal()) {
            setTopSellerResponse(jsonObject);
        } else if(request.getIdentifier() == RequestIdentifer.FIRST_MOBILE_DEAL_REQ.ordinal()) {
            setMobileDeals1Data(jsonObject);
        } else if(request.getIdentifier() == RequestIdentifer.SECOND_MOBILE_DEAL_REQ.ordinal()) {
            setMobileDeals2Data(jsonObject);
        } else if(request.getIdentifier() == RequestIdentifer.THIRD_DEALS_REQ.ordinal()) {
            setMobileDeals3Data(jsonObject);
        } else if(request.getIdentifier() == RequestIdentifer.FOURTH_DEALS_REQ.ordinal()) {
            setMobileDeals4Data(jsonObject);
        } else if (request.getIdentifier() == RequestIdentifer.WISH_LIST_REQ.ordinal()) {
            setWishListData(jsonObject);
        } else if (request.getIdentifier() == RequestIdentifer.CART_COUNT_REQ.ordinal()) {
            //noinspection ConstantConditions
            CartCountResponseMode responseMode = GsonInstrumentation.fromJson(new Gson(),jsonObject.toString(),CartCountResponseMode.class);
            // Both the model and its data block are checked, so an empty or malformed cart reply
            // leaves the badge unchanged.
            if (responseMode != null && responseMode.getData() != null) {
                updateNotificationsBadge(responseMode.getData().getCartItemCount());
            }

            // The same reply is also parsed through the helper on the UI thread, and the badge is
            // updated again from that result; a parse failure is silently ignored.
            getGsonHelper().parseOnUIThread(jsonObject.toString(), CartCountResponseMode.class, new OnGsonParseCompleteListener<CartCountResponseMode>() {
                @Override
                public void onParseComplete(CartCountResponseMode dataModel) {
                    if (dataModel != null && dataModel.getData() != null) {
                        updateNotificationsBadge(dataModel.getData().getCartItemCount());
                    }
                }

                @Override
                public void onParseFailure(Exception e) {

                }
            });
        }
        // This id is not requested by any loader in this class; when such a reply arrives it opens
        // the banner product list.
        if(request.getIdentifier() == RequestIdentifer.HOME_BANNER_CLICK_DEALS_ID.ordinal()) {
            TLog.d("I have got Home banner click handling response "+jsonObject);
            setClickBannerDealsProductListData(jsonObject);
        }
        // Every response is reported as handled, whatever its identifier.
        return true;
    }
    /******************************************************************
     *  Network Calls starts here
     ******************************************************************/

    private void getBannerListFromServer() {
        // Three cases: feature off clears the banner row with null, a cached model is replayed,
        // otherwise a GET is sent and setBannerData handles the reply.
        if (!FeatureMapUtil.isFeatureEnabled("home_banner")) {
            homeAdapter.updateBannerList(null);
        } else if (null!=bannerData) {
            homeAdapter.updateBannerList(bannerData.data.imageBanner);
        } else {
            TLog.d("Loading Banners for Home Screen");
            getNetworkManager().jsonRequestGet(RequestIdentifer.HOME_BANNER_REQUEST_ID.ordinal(),
                    "banner/v2/BannerList?module=HOME-V2", null, this, this, true);
        }
    }

    private void getTopSellerProduct() {
        // Same three-way choice as the banners, keyed on the "home_best_sellers" feature and the
        // cached top-seller model.
        if (!FeatureMapUtil.isFeatureEnabled("home_best_sellers")) {
            homeAdapter.setTopSellerData(null);
        } else if (topSellerResponseModel!=null) {
            homeAdapter.setTopSellerData(topSellerResponseModel.getData().getData());
        } else {
            TLog.d("Loading Top sellers for Home Screen");
            getNetworkManager().jsonRequestGet(RequestIdentifer.TOP_SELLER_REQ.ordinal(),
                    "recommend/v1/getrecommendedproduct?search_type=top_sellers",null,this,this,true);
        }
    }

    private void loadFirstMobileDeals() {
        // Unlike banners, top sellers and wish list, the deal rows have no feature-flag check;
        // they are loaded whenever the cache is empty.
        if (mobileDealsResponseModel1!=null) {
            homeAdapter.updateMobeleDeals1(mobileDealsResponseModel1.getData().getProducts(), mobileDealsResponseModel1.getData().getDealLabel());
        } else {
            TLog.d("Loading Mobile Deal-1");
            getNetworkManager().jsonRequestGet(RequestIdentifer.FIRST_MOBILE_DEAL_REQ.ordinal(),
                    "recommend/v1/getdeals?deals_type=mobile-deals-1",null,this,this,false);
        }
    }

    private void loadSecondMobileDeals() {
        if (mobileDealsResponseModel2!=null) {
            homeAdapter.updateMobeleDeals2(mobileDealsResponseModel2.getData().getProducts(), mobileDealsResponseModel2.getData().getDealLabel());
        } else {
            TLog.d("Loading Mobile Deal-2");
            getNetworkManager().jsonRequestGet(RequestIdentifer.SECOND_MOBILE_DEAL_REQ.ordinal(),
                    "recommend/v1/getdeals?deals_type=mobile-deals-2",null,this,this,false);
        }
    }

    private void loadThirdMobileDeals() {
        if (mobileDealsResponseModel3!=null) {
            homeAdapter.updateMobeleDeals3(mobileDealsResponseModel3.getData().getProducts(), mobileDealsResponseModel3.getData().getDealLabel());
        } else {
            TLog.d("Loading Mobile Deal-3");
            getNetworkManager().jsonRequestGet(RequestIdentifer.THIRD_DEALS_REQ.ordinal(),
                    "recommend/v1/getdeals?deals_type=mobile-deals-3",null,this,this,false);
        }
    }

    private void loadFourthMobileDeals() {
        if (mobileDealsResponseModel4!=null) {
            homeAdapter.updateMobeleDeals4(mobileDealsResponseModel4.getData().getProducts(), mobileDealsResponseModel4.getData().getDealLabel());
        } else {
            TLog.d("Loading Mobile Deal-4");
            getNetworkManager().jsonRequestGet(RequestIdentifer.FOURTH_DEALS_REQ.ordinal(),
                    "recommend/v1/getdeals?deals_type=mobile-deals-4",null,this,this,false);
        }
    }

    private void loadWishList() {
        // Example: feature on, user signed in, DataStore flag set: the wish list is re-requested
        // even if wishListModel is cached; flag clear and model cached: the model is replayed;
        // neither: a request is sent. With no user nothing happens, so the wish-list row keeps
        // whatever the adapter already held.
        if (!FeatureMapUtil.isFeatureEnabled("home_wishlist")) {
            homeAdapter.updateWishListData(null);
        } else if (mUser != null) {
            if (DataStore.getWishListUpdated(context.getApplicationContext())) {
                loadWishData();
                // The flag is cleared as soon as the request is sent, not when the reply arrives,
                // so a failed request is not retried on the next view creation by this flag.
                DataStore.setWishListUpdated(getContext().getApplicationContext(), false);
            } else if (wishListModel!=null) {
                homeAdapter.updateWishListData(wishListModel.getData());
            } else {
                loadWishData();
            }
        }
    }

    private void loadWishData() {
        // Requires a non-null mUser; both call sites sit inside the mUser != null branch of
        // loadWishList.
        Map<String, String> params = PostParameters.getWishListParams(mUser.getUserId());
        getNetworkManager().jsonRequestPost(RequestIdentifer.WISH_LIST_REQ.ordinal(),
                "api_customer.php?route=v2/rest/web_api/wishlist", params, this,
                this, false);
    }

    /******************************************************************
     *  Response parsing starts here
     ******************************************************************/
    private void setBannerData(JSONObject responseObject) {
        // Asynchronous parse: the model is cached first and then handed to the adapter; this is
        // the only parser here whose failure shows an error, the others ignore failures.
        getGsonHelper().parse(responseObject.toString(), HomeBannerData.class, new OnGsonParseCompleteListener<HomeBannerData>() {
            @Override
            public void onParseComplete(HomeBannerData dataModel) {
                bannerData = dataModel;
                homeAdapter.updateBannerList(bannerData.data.imageBanner);
            }

            @Override
            public void onParseFailure(Exception e) {
                showError();
            }
        });
    }

    private void setTopSellerResponse(JSONObject response) {
        getGsonHelper().parse(response.toString(),TopSellerResponseModel.class,new OnGsonParseCompleteListener<TopSellerResponseModel>() {
            @Override
            public void onParseComplete(TopSellerResponseModel dataModel) {
                // Caching before updating the adapter means a later view recreation or retry
                // replays this model instead of requesting again.
                topSellerResponseModel = dataModel;
                homeAdapter.setTopSellerData(topSellerResponseModel.getData().getData());
            }

            @Override
            public void onParseFailure(Exception e) {

            }
        });
    }

    private void setWishListData(JSONObject response) {
        getGsonHelper().parse(response.toString(), GetWishListResponseModel.class, new OnGsonParseCompleteListener<GetWishListResponseModel>() {
            @Override
            public void onParseComplete(GetWishListResponseModel dataModel) {
                wishListModel = dataModel;
                // Favourites in DataStore are rebuilt from the list before the adapter shows it,
                // so other screens see the same wish list.
                setFavouriteProduct(wishListModel.getData());
                homeAdapter.updateWishListData(wishListModel.getData());
            }

            @Override
            public void onParseFailure(Exception e) {

            }
        });
    }

    private void setMobileDeals1Data(JSONObject jsonObject) {
        getGsonHelper().parse(jsonObject.toString(), MobileDealsResponseModel.class, new OnGsonParseCompleteListener<MobileDealsResponseModel>() {
            @Override
            public void onParseComplete(MobileDealsResponseModel dataModel) {
                mobileDealsResponseModel1 = dataModel;
                // A null parse result leaves the slot null, so the next onViewCreated requests
                // this deal row again rather than replaying nothing.
                if (null!=mobileDealsResponseModel1) {
                    homeAdapter.updateMobeleDeals1(mobileDealsResponseModel1.getData()
                            .getProducts(),mobileDealsResponseModel1.getData()
                            .getDealLabel());
                }
            }

            @Override
            public void onParseFailure(Exception e) {

            }
        });
    }

    private void setMobileDeals2Data(JSONObject jsonObject) {
        getGsonHelper().parse(jsonObject.toString(), MobileDealsResponseModel.class, new OnGsonParseCompleteListener<MobileDealsResponseModel>() {
            @Override
            public void onParseComplete(MobileDealsResponseModel dataModel) {
                // Same as the first slot, for the second deal row.
                mobileDealsResponseModel2 = dataModel;
                if (null!=mobileDealsResponseModel2) {
                    homeAdapter.updateMobeleDeals2(mobileDealsResponseModel2.getData()
                            .getProducts(),mobileDealsResponseModel2.getData()
                            .getDealLabel());
                }
            }

            @Override
            public void onParseFailure(Exception e) {

            }
        });
    }

    private void setMobileDeals3Data(JSONObject jsonObject) {
       getGsonHelper().parse(jsonObject.toString(), MobileDealsResponseModel.class, new OnGsonParseCompleteListener<MobileDealsResponseModel>() {
            @Override
            public void onParseComplete(MobileDealsResponseModel dataModel) {
              // Same as the first slot, for the third deal row.
              mobileDealsResponseModel3 = dataModel;
                if (null!=mobileDealsResponseModel3) {
                    homeAdapter.updateMobeleDeals3(mobileDealsResponseModel3.getData()
                            .getProducts(),mobileDealsResponseModel3.getData()
                            .getDealLabel());
                }
            }

            @Override
            public void onParseFailure(Exception e) {

            }
        });
    }

    private void setMobileDeals4Data(JSONObject jsonObject) {
        getGsonHelper().parse(jsonObject.toString(), MobileDealsResponseModel.class, new OnGsonParseCompleteListener<MobileDealsResponseModel>() {
            @Override
            public void onParseComplete(MobileDealsResponseModel dataModel) {
                // Same as the first slot, for the fourth deal row.
                mobileDealsResponseModel4 = dataModel;
                if (null!=mobileDealsResponseModel4) {
                    homeAdapter.updateMobeleDeals4(mobileDealsResponseModel4.getData()
                            .getProducts(),mobileDealsResponseModel4.getData()
                            .getDealLabel());
                }
            }

            @Override
            public void onParseFailure(Exception e) {

            }
        });
    }

    private void setClickBannerDealsProductListData(JSONObject jsonObject) {
        // getString and the back-stack transaction need an attached fragment, so a reply arriving
        // after detach is dropped.
        if(isAdded() && getActivity() != null) {
            addToBackStack(getContext(),BannerViewFragment.newInstance(jsonObject.toString(), getString(2131296416)),BannerViewFragment.class.getSimpleName());
        }
    }

    private void getDeliveryAddress() {
        // The request body is built from the user id stored in DataStore rather than from mUser.
        Map<String, String> params = PostParameters.myDeliveryAddressParams(DataStore.getUserID
                (getContext()));
        getNetworkManager().jsonRequestPost(RequestIdentifer.DELIVERY_ADDRESS_REQUEST_ID.ordinal(),
                "api_customer.php?route=v2/rest/web_api/profiledetails", params, this,
                this, true);
    }

    /**
     * Simple class name used as the back-stack tag for this fragment.
     */
    public static String getTagName() {
       return HomeFragment.class.getSimpleName();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected String getFragmentTitle() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The toolbar search action is hidden because the screen has its own search field opening
        // the search fragment.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        hideSearchMenu();
    }

    private void setFavouriteProduct(List<WishList> wishList) {
        // Example: products "12" and "40" in a list whose first entry carries wish-list id W: W is
        // stored, favourites are cleared, then 12 and 40 are added. An empty list clears
        // favourites but keeps any previously stored wish-list id; null changes nothing. A product
        // id that is not an integer makes Integer.parseInt throw NumberFormatException.
        if (wishList != null) {
            if (!wishList.isEmpty()) {
                DataStore.setWishListId(context, wishList.get(0).getWishlistId());
            }
            DataStore.clearFavorite(getContext());
            for (WishList list : wishList) {
                DataStore.addFavorite(context, Integer.parseInt(list.getProductId()));
            }
        }
    }

    @Override
    protected void retryFailedRequest(int requestId, Request request, VolleyError volleyError) {

        // Only the top-seller request is retried; getTopSellerProduct re-sends it only when the
        // feature is on and no model is cached.
        if (request.getIdentifier() == RequestIdentifer.TOP_SELLER_REQ.ordinal()) {
            getTopSellerProduct();
        }
    }

    @Override
    public void onHomeItemClick(Product product, String actionName) {
        // The action name supplied by the adapter becomes the tracked event label before opening
        // the product page.
        TrackerUtil.trackEvent(getTagName(),"Home",actionName);
        addToBackStack(getContext(), ProductDetailFragment.newInstance(product.getEntityId(), product.getName()), ProductDetailFragment.getTagName());
    }

    @Override
    public void onHomeDealItemClick(com.alterix.android.ui.model.mobiledeals.Product product, String actionName) {
        TrackerUtil.trackEvent(getTagName(),"Home",actionName);
        addToBackStack(getContext(), ProductDetailFragment.newInstance(product.getEntityId(), product.getName()), ProductDetailFragment.getTagName());
    }

    @Override
    public void onViewAllClick(int category, String title_name) {

        // The adapter passes a request-id ordinal as the category; each deal or top-seller case
        // serializes its cached model to JSON for the next screen, so a tap before that row has
        // loaded passes a serialized null. Deal slots also pass their number, "1" to "4".
        if(category == RequestIdentifer.FIRST_MOBILE_DEAL_REQ.ordinal()) {
            TrackerUtil.trackEvent(getTagName(), "Home", "Tap_ViewAll", "ViewAll");
            addToBackStack(getContext(), MobileDealViewFragment.newInstance(GsonInstrumentation.toJson(GsonHelper.getGson(),mobileDealsResponseModel1), title_name,"1"), MobileDealViewFragment.getTagName());
        } else if (category == RequestIdentifer.SECOND_MOBILE_DEAL_REQ.ordinal()) {
            TrackerUtil.trackEvent(getTagName(), "Home", "Tap_ViewAll", "ViewAll");
            addToBackStack(getContext(), MobileDealViewFragment.newInstance(GsonInstrumentation.toJson(GsonHelper.getGson(),mobileDealsResponseModel2), title_name,"2"), MobileDealViewFragment.getTagName());
        } else if (category == RequestIdentifer.THIRD_DEALS_REQ.ordinal()) {
            TrackerUtil.trackEvent(getTagName(), "Home", "Tap_ViewAll", "ViewAll");
            addToBackStack(getContext(),MobileDealViewFragment.newInstance(GsonInstrumentation.toJson(GsonHelper.getGson(),mobileDealsResponseModel3), title_name,"3"),MobileDealViewFragment.getTagName());
        } else if (category == RequestIdentifer.FOURTH_DEALS_REQ.ordinal()) {
            TrackerUtil.trackEvent(getTagName(), "Home", "Tap_ViewAll", "ViewAll");
            addToBackStack(getContext(),MobileDealViewFragment.newInstance(GsonInstrumentation.toJson(GsonHelper.getGson(),mobileDealsResponseModel4), title_name,"4"),MobileDealViewFragment.getTagName());
        } else if (category == RequestIdentifer.TOP_SELLER_REQ.ordinal()) {
            TrackerUtil.trackEvent(getTagName(), "Home", "Tap_Bestseller_View all", "ViewAll");
            addToBackStack(getContext(),TopSellerViewFragment.newInstance(GsonInstrumentation.toJson(GsonHelper.getGson(),topSellerResponseModel), title_name),TopSellerViewFragment.class.getSimpleName());
        } else if (category == RequestIdentifer.WISH_LIST_REQ.ordinal()) {
            TrackerUtil.trackEvent(getTagName(), "Home", "Tap_Wishlist_View all", "ViewAll");
            // The wish-list screen is opened with no argument and loads its own data.
            addToBackStack(getContext(), WishListFragment.newInstance(null), WishListFragment.getTagName());
        }
    }

    @Override
    protected boolean isSideMenuNeeded() {
        return true;
    }

    @Override
    protected DrawerLayout getNavigationDrawerView() {
        // getView() is only non-null between view creation and destruction, so the base class must
        // call this and the drawer list lookup only while the view exists.
        return (DrawerLayout) getView().findViewById(R.id.drawer_layout);
    }

    @Override
    protected RecyclerView getNavigationDrawerList() {
        return (RecyclerView) getView().findViewById(R.id.navigation_drawer_recycler_view);
    }

    @Override
    public void onEvent(EventObject eventObject) {
        // Invalidating the options menu makes the host rebuild it, which runs onCreateOptionsMenu
        // again.
        if (eventObject.id == EventConstants.NOTIFICATION_RECIEVED) {
            getContext().invalidateOptionsMenu();
        }
    }

    // Request necessary permissions
    private void getNecessaryPermissions() {
        // Requested from onCreate, before any view exists.
        PermissionUtil.requestPermissionForReadSms(getContext());
    }
}
