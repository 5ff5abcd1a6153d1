/*
 * Shows a paged list of mobile deal products that can be switched between list, grid and photo
 * layouts, with cart, wishlist and product-detail actions on each row. newInstance packs the
 * category name, an optional first-page response and the deal type into arguments, which onCreate
 * reads before onViewCreated builds the RecyclerView and adapter. loadProductList sends pages into
 * updateListData, either from that passed-in response once or from a GET request whose reply
 * arrives in handleResponse. setProductListAdapter then hands each non-empty page to the adapter
 * and advances PAGE_COUNT. A scroll listener and the loading flag together decide when the next
 * page is asked for, and onStop resets that flag after dropping requests.
 */
package com.alterix.android.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.alterix.android.R;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.ObservableScrollViewCallbacks;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.AddToCartListner;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.listener.MoveToWishListListner;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.mobiledeals.MobileDealsResponseModel;
import com.alterix.android.ui.model.mobiledeals.Product;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonWishListUtil;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.SnackbarFactory;
import com.alterix.eventbus.EventObject;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileDealViewFragment extends BaseFragment implements View.OnClickListener, ObservableScrollViewCallbacks, AddToCartListner, ItemRemovedListner, MoveToWishListListner, ProductDetailFragment.ProductDetailClickListener {
    private boolean NO_MORE_ITEMS = false;
    /**
     * Holds only the most recent page parsed by updateListData, not every row shown; once non-null
     * it also tells onViewCreated that data already exists, so a rebuilt view skips the first load
     * and only restores the result count.
     */
    private List<Product> productList = null;
    /**
     * Page number sent with the next server request; it starts at 1 and grows by one after each
     * non-empty page, so after a non-empty passed-in first page the first request asks for page 2.
     */
    protected int PAGE_COUNT = 1;
    // Icons for list, photo and grid mode
    int[] modeIcon = {
            2130837728,
            2130837782,
            2130837882
    };
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private ImageView btnModeSwitch;
    /**
     * Created only when null, so the same adapter and its rows are reused when onViewCreated runs
     * again for this fragment instance.
     */
    private MobileDealsViewAllAdapter productListAdapter;
    private boolean isLoading = false;
    private int productID;
    private boolean wishlistIconClicked;
    private int position = -1;
    /**
     * listVisible and changedSpanCount outlive the view and pick the starting mode in
     * onViewCreated: span 2 means grid, otherwise listVisible chooses between list and photo.
     */
    private boolean listVisible = true;
    private int changedSpanCount = 1;
    private TextView tvResultCount;
    private Integer totalProducts;
    /**
     * Keeps the scroll listener from sending another request while a page is already in flight.
     */
    private boolean loading;
    private String catName;
    /**
     * JSON text of the first page given to newInstance, or null; loadProductList uses it once and
     * then clears it so later calls go to the server.
     */
    private String dealBannerResponse;
    /**
     * Appended to "mobile-deals-" in the deals request URL.
     */
    private String dealType;

    /**
     * The response text is stored under the "cat_id" key and onCreate reads it back from that same
     * key, so the two places must use matching keys.
     */
    public static MobileDealViewFragment newInstance(String response, String product_catname, String dealType) {

        Bundle args = new Bundle();
        args.putString("cat_nAME", product_catname);
        args.putString("cat_id", response);
        args.putString("deal_type", dealType);
        MobileDealViewFragment fragment = new MobileDealViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return 2130968675;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance.
        catName = getArguments().getString("cat_nAME");
        dealType = getArguments().getString("deal_type", null);
        dealBannerResponse = getArguments().getString("cat_id", null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.productRecyclerView);
        btnModeSwitch = (ImageView) view.findViewById(R.id.btn_modeswitch);
        // A first view has changedSpanCount 1 and listVisible true, giving list mode; after
        // switching to grid the span count of 2 gives grid; photo mode leaves span 1 with
        // listVisible false, giving photo.
        btnModeSwitch.setTag(changedSpanCount == 2 ? HolderType.VIEW_GRID_ITEM : listVisible ? HolderType.VIEW_LIST_ITEM : HolderType.VIEW_PHOTO_VIEW);
        btnModeSwitch.setOnClickListener(this);
        mLayoutManager = new GridLayoutManager(getContext(), changedSpanCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        tvResultCount = (TextView) view.findViewById(R.id.tv_result_count);
        if (productListAdapter == null) {
            productListAdapter = new MobileDealsViewAllAdapter(this, mRecyclerView);
        }
        // setMode writes the adapter's viewFormat, so it must run after the adapter exists.
        setMode();
        productListAdapter.setAddToCartListner(this);
        productListAdapter.setPDPListener(this);
        productListAdapter.setMoveToWishListListner(this);
        productListAdapter.setItemRemovedListner(this);
        // Set the adapter
        mRecyclerView.setAdapter(productListAdapter);
        toolbar.setTitle(catName);
        showBackNavigation();


        // A fresh instance loads its first page; a rebuilt view already has data, so only the
        // count label is filled from the saved total.
        if (productList == null) {
            loadProductList();
        } else {
            String foundStr = getResources().getQuantityString(2131820544, totalProducts);
            tvResultCount.setText(totalProducts + " " + foundStr);
        }

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = mRecyclerView.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Load the next page when the end of the list comes near
                if (!loading) {
                    // With 20 items loaded, 6 rows attached and the first visible at position 4,
                    // 20 - 6 = 14 <= 4 + 10, so the next page is requested; with the first visible
                    // at 3 it is not, since 14 > 13.
                    if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + 10)) {
                        loadProductList();
                    }
                }
            }
        });

    }

    /**
     * Applies the mode held in the button's tag to the span count, the button icon and the
     * adapter's viewFormat, and keeps listVisible in step so a rebuilt view restores the same
     * mode. A missing tag falls back to list layout.
     */
    private void setMode() {

        if (btnModeSwitch.getTag() == null) {
            mLayoutManager.setSpanCount(1);
            btnModeSwitch.setTag(HolderType.VIEW_LIST_ITEM);
            btnModeSwitch.setImageResource(modeIcon[0]);

        } else {
            HolderType mode = (HolderType) btnModeSwitch.getTag();
            if (mode == HolderType.VIEW_LIST_ITEM) {
                mLayoutManager.setSpanCount(1);
                listVisible = true;
                btnModeSwitch.setImageResource(modeIcon[0]);
                productListAdapter.viewFormat = HolderType.VIEW_LIST_ITEM.ordinal();
            }
            if (mode == HolderType.VIEW_GRID_ITEM) {
                mLayoutManager.setSpanCount(2);
                listVisible = false;
                btnModeSwitch.setImageResource(modeIcon[2]);
                productListAdapter.viewFormat = HolderType.VIEW_GRID_ITEM.ordinal();
            }
            if (mode == HolderType.VIEW_PHOTO_VIEW) {
                mLayoutManager.setSpanCount(1);
                listVisible = false;
                btnModeSwitch.setImageResource(modeIcon[1]);
                productListAdapter.viewFormat = HolderType.VIEW_PHOTO_VIEW.ordinal();

            }
        }

    }

    // Uses the response passed in once, then fetches further pages from the server
    private void loadProductList() {
        if (dealBannerResponse == null) {
            // With dealType "top" and PAGE_COUNT 3 this builds
            // "recommend/v1/getdeals?deals_type=mobile-deals-top&page=3".
            String params = "recommend/v1/getdeals?deals_type=mobile-deals-" + dealType + "&page=" + PAGE_COUNT;
            getNetworkManager().jsonRequestGet(RequestIdentifer.MOBILE_DEALS_REQ.ordinal(), params, null, this, this, false);
            // Set after the request is queued; it is cleared in setProductListAdapter when a
            // non-empty page comes back and in onStop, which drops the request. An empty page
            // leaves it true and scrolling sends no more requests; a failed page waits for the
            // Retry of its error.
            loading = true;
        } else {
            updateListData(dealBannerResponse);
            // Clearing it after use means the next scroll or retry asks the network for a page
            // instead of reading the same text again.
            dealBannerResponse = null;
        }
    }

    private void updateListData(String response) {
        // The parsed model comes back through the listener, and isAdded is checked because the
        // fragment may be detached by then. The total and its label are refreshed from each page;
        // a null product list skips the adapter update and leaves loading as it was.
        getGsonHelper().parse(response, MobileDealsResponseModel.class, new OnGsonParseCompleteListener<MobileDealsResponseModel>() {
            @Override
            public void onParseComplete(MobileDealsResponseModel dataModel) {
                if (isAdded()) {
                    totalProducts = dataModel.getData().getNumberOfProducts();
                    // The plural form of the label is chosen by the total, so one product and many
                    // products get different wording.
                    String foundStr = getResources().getQuantityString(2131820544, totalProducts);
                    tvResultCount.setText(totalProducts + " " + foundStr);
                    productList = dataModel.getData().getProducts();

                    if (productList != null)
                        setProductListAdapter();
                }
            }
        });
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    public static String getTagName() {
        return MobileDealViewFragment.class.getSimpleName();
    }

    @Override
    public void onClick(View view) {
        // The back arrow pops this fragment; the mode button cycles layouts.
        switch (view.getId()) {
            case R.id.iv_toolbar_back_arrow:
                popBackStack(getFragmentManager());
                break;
            case R.id.btn_modeswitch:
                changeMode(view);
                break;
        }
    }

    @Override
    public boolean handleResponse(Request request, JSONObject object, Response response) {
        // Progress UI is reset before the isAdded check, so the dialog closes even when the reply
        // arrives after detachment.
        hideProgressDialog();
        showRecylerView();
        if (!isAdded()) return true;

        if (request.getIdentifier() == RequestIdentifer.MOBILE_DEALS_REQ.ordinal()) {
            // The reply is turned back into JSON text so server pages take the same parse path as
            // the passed-in first page.
            updateListData(object instanceof JSONObject ? JSONObjectInstrumentation.toString(object) : object.toString());
        } else if (request.getIdentifier() == RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal()) {
            // Wishlist add and remove results go to CommonWishListUtil and every row is redrawn,
            // since the adapter is not told which position changed.
            CommonWishListUtil.handleOnItemAdded(getContext(), object);
            productListAdapter.notifyDataSetChanged();
        } else if (request.getIdentifier() == RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal()) {
            CommonWishListUtil.handleOnItemRemoved(getContext(), object);
            productListAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        hideProgressDialog();
        hideProgressBar();
        // A failed deal page shows the error with Retry, which asks for the same page again.
        if (request.getIdentifier() == RequestIdentifer.MOBILE_DEALS_REQ.ordinal()) {
            return super.handleErrorResponse(request, error);
        }
        String response;
        // For product-list identifiers a 204 code inside the error body shows the server's message
        // in a snackbar, and a body that is not JSON shows the general error instead. A sort
        // request passes through both this block and the sort block below.
        if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ.ordinal()
                || request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal()) {
            response = getDataFromError(error);
            try {
                JSONObject jObj = JSONObjectInstrumentation.init(response);
                if (jObj.optInt("response_code") == 204) {
                    if (!isNetworkSnakbarShown()) {
                        SnackbarFactory.showSnackbar(this.getActivity(), jObj.optString("response_message"));
                    }
                }
            } catch (JSONException e) {
                TLog.d(e.getLocalizedMessage());
                if (!isNetworkSnakbarShown()) {

                    showError();

                }
            }

        }
        // A keyword search that gets 204 shows a fixed snackbar and returns at once, skipping the
        // checks after it.
        if (request.getIdentifier() == RequestIdentifer.SEARCH_LIST_PLP_KEYWORD.ordinal()) {
            response = getDataFromError(error);
            try {
                JSONObject jObj = JSONObjectInstrumentation.init(response);
                if (jObj.optInt("response_code") == 204) {
                    showError("There is no result, Please try again", MESSAGETYPE.SNACK_BAR);
                    return true;
                }
            } catch (JSONException e) {
                TLog.d(e.getLocalizedMessage());
            }
        }
        if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal()) {
            response = getDataFromError(error);
            try {
                JSONObject jObj = JSONObjectInstrumentation.init(response);
                if (jObj.optInt("response_code") == 204) {
                    if (!isNetworkSnakbarShown()) {
                        SnackbarFactory.showSnackbar(this.getActivity(), jObj.optString("response_message"));
                    }
                }
            } catch (JSONException e) {
                TLog.d(e.getLocalizedMessage());
            }
            // After the sort block's 204 handling, the fixed message is shown whenever no network
            // snackbar is up, whatever the body held.
            if (!isNetworkSnakbarShown()) {
                showError("There is no result, Please try again", MESSAGETYPE.SNACK_BAR);
            }
        }

        return true;
    }

    @Override
    protected String getFragmentTitle() {
        return catName;
    }

    /**
     * Runs from updateListData only after a non-null page. A non-empty page goes to the adapter,
     * clears loading and advances PAGE_COUNT, so a page counts as loaded only once its rows have
     * been handed over.
     */
    private void setProductListAdapter() {

        if (!isAdded()) {
            return;
        }
        isLoading = false;
        showRecylerView();
        if (productList.size() > 0) {
            productListAdapter.updateProductList(productList);
            loading = false;
            PAGE_COUNT = PAGE_COUNT + 1;
        } else {
            // No more pages: stop lazy loading
            mRecyclerView.setOnScrollListener(null);
        }
    }


    /**
     * Cycles list to grid to photo and back to list. From grid, for example, the tag becomes
     * photo, setMode sets span 1 and listVisible false, and changedSpanCount becomes 1, so a
     * rebuilt view starts again in photo mode.
     */
    private void changeMode(View view) {
        HolderType mode = (HolderType) btnModeSwitch.getTag();
        btnModeSwitch.setTag(mode == HolderType.VIEW_LIST_ITEM ? HolderType.VIEW_GRID_ITEM : mode == HolderType.VIEW_GRID_ITEM ? HolderType.VIEW_PHOTO_VIEW : HolderType.VIEW_LIST_ITEM);
        setMode();
        changedSpanCount = mLayoutManager.getSpanCount();
        // The full redraw makes the adapter rebuild every row with the new viewFormat.
        productListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void retryFailedRequest(int requestType, Request request, VolleyError error) {
        // Sort requests and deal pages are retried, and the retry goes through the normal page
        // loader with the current page count.
        if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal()) {
            // The sort retry shows the progress bar and a snackbar message before reloading.
            showProgressBar();
            showError(getString(2131296790), MESSAGETYPE.SNACK_BAR);
            loadProductList();
        } else if (request.getIdentifier() == RequestIdentifer.MOBILE_DEALS_REQ.ordinal()) {
            loadProductList();
        }
    }

    /**
     * Shows the list and hides the progress bar; it runs on each reply and each applied page.
     */
    private void showRecylerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        hideProgressBar();
    }

    @Override
    public void onItemAdded(int productId, int quantity) {
        // handleResponse and handleErrorResponse both begin by hiding this dialog.
        showProgressDialog("Adding item to cart");
        CommonCartUtil.addItemToCart(this, productId, quantity);
    }

    @Override
    public void onBuyButtonClick(int productId, int quantity) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // All requests in flight are dropped when the screen stops; their callbacks never run, so
        // the loading flag is cleared here and scrolling asks for the dropped page again.
        getNetworkManager().cancelAll();
        loading = false;
    }

    @Override
    public void onPDPLaunch(int productId, String intentCategoryName) {
        ProductDetailFragment productDetailFragment = ProductDetailFragment.newInstance(productId, intentCategoryName);
        addToBackStack((BaseActivity) getActivity(), productDetailFragment, ProductDetailFragment.getTagName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TLog.d("inside onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMoveToWishList(int productId, int position) {
        // The product id and position are kept in fields before the add-to-wishlist POST is sent;
        // the reply comes back through handleResponse under MOVE_TO_WISHLIST_REQ_ID.
        this.productID = productId;
        this.position = position;
        this.wishlistIconClicked = false;
        Map params = PostParameters.getAddToWishListParams(productId);
        getNetworkManager().jsonRequestPost(RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/addtowishlist", params, this, this, false);

    }

    @Override
    public void onEvent(EventObject eventObject) {
        // A wishlist change signalled through the event bus refreshes the adapter's wishlist state
        // without reloading any page.
        if (eventObject.id == EventConstants.REFRESH_WISH_LIST_HOME) {
            productListAdapter.refreshWishList();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.d("inside onDestroyView");
    }

    @Override
    public void onItemRemoved(int productId) {

    }

    @Override
    public void onItemRemoved(int productId, int wishListID) {
        // Removal sends the stored user id together with the product and wishlist ids; the reply
        // is handled in handleResponse under WISH_LIST_ITEM_REMOVED_REQ_ID.
        Map params = PostParameters.getWishListItemRemoveParams(DataStore.getUserID(context), productId,wishListID);
        getNetworkManager().jsonRequestPost(RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/removewishlist", params, this, this, false);
    }


}
