/*
 * Shows a list of top-selling products parsed from a JSON response string passed in through the
 * fragment arguments, with a result count and a button that cycles through list, grid and photo
 * layouts. The payload is parsed once through the Gson helper, and the parse callback fills
 * productList and totalProducts, sets the count text and hands a non-empty list to the adapter.
 * Fields such as productList, changedSpanCount and listVisible live on the fragment rather than
 * the view, so a rebuilt view restores its layout mode and count without parsing again. Wishlist
 * add and remove actions from the adapter become POST requests, and handleResponse routes their
 * results by request identifier. Cart adds go through CommonCartUtil, and onStop asks the network
 * manager to cancel all requests.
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
import com.alterix.android.ui.model.topseller.Product;
import com.alterix.android.ui.model.topseller.TopSellerResponseModel;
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

public class TopSellerViewFragment extends BaseFragment implements View.OnClickListener,
        ObservableScrollViewCallbacks, AddToCartListner,
        ItemRemovedListner, MoveToWishListListner, ProductDetailFragment.ProductDetailClickListener {
    private boolean NO_MORE_ITEMS = false;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private String dealBannerResponse;
    private List<Product> productList = null;
    private boolean loading;
    private ImageView btnModeSwitch;
    private TextView tvResultCount;
    /**
     * Icons are indexed by mode: 0 is shown in list mode, 1 in photo mode and 2 in grid mode.
     */
    int[] modeIcon = new int[]{R.drawable.list, R.drawable.image, R.drawable.grid};
    /**
     * Starts at 1 and goes up by one after each non-empty list reaches the adapter, so it is 2
     * after the first load.
     */
    protected int PAGE_COUNT = 1;
    private ViewAllListAdapter productListAdapter;
    private boolean isLoading = false;
    private int position = -1;
    /**
     * Together with changedSpanCount, this lets onViewCreated rebuild the mode tag when the view
     * is recreated.
     */
    private boolean listVisible = true;
    /**
     * Span count from the last mode change: 2 for grid, 1 for list and photo.
     */
    private int changedSpanCount = 1;
    /**
     * Holds the size of the last parsed list, or 0 when the list was null. onViewCreated reuses it
     * for the count text.
     */
    private Integer totalProducts;
    private int productID;
    private boolean wishlistIconClicked;
    private String catName;

    /**
     * The first argument is the raw response JSON, not an id, even though it is stored under
     * "cat_id". onCreate reads both keys back by these exact strings, so the two methods must stay
     * in step.
     */
    public static TopSellerViewFragment newInstance(String responseString,
                                                    String catName) {
        Bundle data = new Bundle();
        data.putString("cat_id", responseString);
        data.putString("cat_nAME", catName);
        TopSellerViewFragment fragment = new TopSellerViewFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_view_all_product;
    }

    @Override
    public void onCreate(Bundle savedInstateState) {
        super.onCreate(savedInstateState);
        // Tells the host that this fragment takes part in the options menu, although
        // onCreateOptionsMenu only defers to the base class.
        setHasOptionsMenu(true);
        // Null when no response string was supplied; there is nothing to parse then.
        dealBannerResponse = getArguments().getString("cat_id",
                null);
        catName = getArguments().getString("cat_nAME");
        TLog.d("I am inside oncreate");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.scroll);
        btnModeSwitch = (ImageView) view.findViewById(R.id.btn_mode_switch);
        // Rebuilds the mode from fields that outlived the old view. For example, after photo mode
        // changedSpanCount is 1 and listVisible is false, so the tag becomes VIEW_PHOTO_VIEW,
        // while a span of 2 always means grid.
        btnModeSwitch.setTag(changedSpanCount == 2 ? HolderType.VIEW_GRID_ITEM
                : listVisible ? HolderType.VIEW_LIST_ITEM
                : HolderType.VIEW_PHOTO_VIEW);
        btnModeSwitch.setOnClickListener(this);
        mLayoutManager = new GridLayoutManager(getContext(), changedSpanCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        tvResultCount = (TextView) view.findViewById(R.id.result_count);
        // The adapter is made once for each fragment instance and reused when the view is
        // recreated, so the items already loaded stay with it.
        if (productListAdapter == null) {
            productListAdapter = new ViewAllListAdapter(this,
                    mRecyclerView);
        }
        // Must run after the adapter exists, because setMode writes the adapter's viewFormat.
        setMode();
        productListAdapter.setAddToCartListner(this);
        productListAdapter.setPDPListener(this);
        productListAdapter.setMoveToWishListListner(this);
        productListAdapter.setItemRemovedListner(this);
        mRecyclerView.setAdapter(productListAdapter);
        toolbar.setTitle(catName);
        showBackNavigation();
        // A non-null productList means data was parsed for an earlier view, so only the count text
        // is restored here.
        if (productList == null) {
            loadProductList();
        } else {
            String foundStr = getResources().getQuantityString(
                    R.plurals.search_found_result, totalProducts);
            tvResultCount.setText(totalProducts + " " + foundStr);
        }

        // loadProductList clears dealBannerResponse after its first use. Any call after that one
        // finds nothing to parse and loads nothing.
        loadProductList();
    }

    /**
     * Applies the mode stored in the button tag in three places at once: the layout manager's span
     * count, the button icon and the adapter's viewFormat ordinal. A null tag falls back to list
     * mode without touching the adapter.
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
                productListAdapter.viewFormat = HolderType.VIEW_LIST_ITEM
                        .ordinal();
            }
            if (mode == HolderType.VIEW_GRID_ITEM) {
                mLayoutManager.setSpanCount(2);
                listVisible = false;
                btnModeSwitch.setImageResource(modeIcon[2]);
                productListAdapter.viewFormat = HolderType.VIEW_GRID_ITEM
                        .ordinal();
            }
            if (mode == HolderType.VIEW_PHOTO_VIEW) {
                mLayoutManager.setSpanCount(1);
                listVisible = false;
                btnModeSwitch.setImageResource(modeIcon[1]);
                productListAdapter.viewFormat = HolderType.VIEW_PHOTO_VIEW
                        .ordinal();
            }
        }
    }

    private void loadProductList() {
        // The argument string is used only once. Clearing it here means a later retry or reload
        // does not parse the same initial payload again, nor hand null to the parser.
        if (dealBannerResponse != null) {
            updateListData(dealBannerResponse);
        }
        dealBannerResponse = null;
    }

    /**
     * Parsing happens through the Gson helper, which calls back with the model. The callback
     * checks isAdded first, so a result that arrives after the fragment is detached never touches
     * views or resources. The count is set even when the list is null (it shows 0), but the
     * adapter is updated only for a non-null list.
     */
    private void updateListData(String response) {
        getGsonHelper().parse(response,
                TopSellerResponseModel.class,
                new OnGsonParseCompleteListener<TopSellerResponseModel>() {
                    @Override
                    public void onParseComplete(
                            TopSellerResponseModel gsonObject) {
                        if (isAdded()) {
                            productList = gsonObject.getData().getData();
                            // A null data list counts as 0 so that getQuantityString gets a valid
                            // number.
                            totalProducts = productList != null ? productList.size() : 0;
                            String foundStr = getResources()
                                    .getQuantityString(
                                            R.plurals.search_found_result,
                                            totalProducts);
                            tvResultCount.setText(String.valueOf(totalProducts)
                                    + " " + foundStr);
                            if (productList != null) {
                                setProductListAdapter();
                            }
                        }
                    }
                });
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    /**
     * Both buttons share this fragment as their click listener, and the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow_bar:
                popBackStack(getFragmentManager());
                break;
            case R.id.btn_mode_switch:
                changeMode(v);
                break;
        }
    }

    /**
     * Every response first hides the progress dialog and spinner, whatever its identifier, and
     * that includes cart adds. A top-seller result is turned into a string and sent through the
     * same parse path as the argument payload. Wishlist results go to CommonWishListUtil and then
     * redraw the list so the icons change. Always returns true.
     */
    @Override
    public boolean handleResponse(Request request, JSONObject response, Response volleyResponse) {
        hideProgressDialog();
        showRecylerView();
        if (isAdded()) {
            if (request.getIdentifier() == RequestIdentifer.TOP_SELLER_REQ
                    .ordinal()) {
                updateListData(response instanceof JSONObject ?
                        JSONObjectInstrumentation.toString(response)
                        : response.toString()
                );
            } else if (request.getIdentifier() == RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID
                    .ordinal()) {
                CommonWishListUtil.handleOnItemAdded(getContext(),
                        response);
                productListAdapter.notifyDataSetChanged();
            } else if (request.getIdentifier() == RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID
                    .ordinal()) {
                CommonWishListUtil.handleOnItemRemoved(getContext(),
                        response);
                productListAdapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * Each block parses the error body as JSON. optInt gives 0 when response_code is missing, so
     * only an explicit 204 counts as an empty result. A sorted-list error matches both the first
     * block and the last block, so both run for it.
     */
    @Override
    public boolean handleErrorResponse(Request request,
                                    VolleyError volleyError) {
        hideProgressDialog();
        hideProgressBar();
        if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ.ordinal() || request
                .getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal()) {
            String errorData = getDataFromError(volleyError);
            try {
                JSONObject json = JSONObjectInstrumentation.init(errorData);
                // The server's own message is shown only when no network snackbar is already on
                // screen, which keeps the two from stacking.
                if (json.optInt("response_code") == 204 && !isNetworkSnakbarShown()) {
                    SnackbarFactory.showSnackbar(getActivity(), json.optString("response_message"));
                }
            } catch (JSONException e) {
                TLog.d(e.getLocalizedMessage());
                if (!isNetworkSnakbarShown()) {
                    showError();
                }
            }
        }
        if (request.getIdentifier() == RequestIdentifer.SEARCH_LIST_PLP_KEYWORD.ordinal()) {
            String errorData = getDataFromError(volleyError);
            JSONObject json;
            try {
                json = JSONObjectInstrumentation.init(errorData);
                // A 204 for a keyword search shows a fixed message and returns at once, skipping
                // the checks below.
                if (json.optInt("response_code") == 204) {
                    showError("There is no result, Please try again",
                            MESSAGETYPE.SNACK_BAR);
                    return true;
                }
            } catch (JSONException e) {
                TLog.d(e.getLocalizedMessage());
            }

        }
        if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT
                .ordinal()) {
            String errorData = getDataFromError(volleyError);
            try {
                JSONObject json = JSONObjectInstrumentation.init(errorData);
                if (json.optInt("response_code") == 204 && !isNetworkSnakbarShown()) {
                    SnackbarFactory.showSnackbar(getActivity(), json.optString("response_message"));
                }
            } catch (JSONException e) {
                TLog.d(e.getLocalizedMessage());
            }
            if (!isNetworkSnakbarShown()) {
                showError("There is no result, Please try again",
                        MESSAGETYPE.SNACK_BAR);
            }
        }
        return true;
    }

    @Override
    protected String getFragmentTitle() {
        return catName;
    }

    /**
     * Runs only from the parse callback with a non-null list. An empty list removes the scroll
     * listener, and a non-empty one is handed to the adapter and moves the page count on.
     */
    private void setProductListAdapter() {
        if (isAdded()) {
            isLoading = false;
            showRecylerView();
            if (productList.size() > 0) {
                productListAdapter.updateProductList(productList);
                loading = false;
                PAGE_COUNT++;
            } else {
                mRecyclerView.setOnScrollListener(null);
            }
        }
    }

    /**
     * Cycles the modes list → grid → photo → list. The span count is read back after setMode so
     * that onViewCreated can restore grid mode from changedSpanCount == 2. notifyDataSetChanged
     * rebinds the rows in the new viewFormat.
     */
    private void changeMode(View v) {
        HolderType mode = (HolderType) btnModeSwitch.getTag();
        btnModeSwitch
                .setTag(mode == HolderType.VIEW_LIST_ITEM ? HolderType.VIEW_GRID_ITEM
                        : mode == HolderType.VIEW_GRID_ITEM ? HolderType.VIEW_PHOTO_VIEW
                        : HolderType.VIEW_LIST_ITEM);
        setMode();
        changedSpanCount = mLayoutManager.getSpanCount();
        productListAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only for the sorted-list identifier, and any other failed request is left alone.
     */
    @Override
    protected void retryFailedRequest(int identifier, Request oldRequest,
                                   VolleyError volleyError) {
        if (oldRequest.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT
                .ordinal()) {
            showProgressBar();
            showError(getString(R.string.internet_error),
                    MESSAGETYPE.SNACK_BAR);
            loadProductList();
        }
    }

    /**
     * Called from both the response path and the adapter path, so the list shows and the spinner
     * hides whichever finishes first.
     */
    private void showRecylerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        hideProgressBar();
    }

    @Override
    public void onItemAdded(int prodId, int quantity) {
        // The dialog is hidden when the result comes back, because handleResponse and
        // handleErrorResponse each call hideProgressDialog before anything else.
        showProgressDialog("Adding item to cart");
        CommonCartUtil.addItemToCart(this, prodId, quantity);
    }

    @Override
    public void onBuyButtonClick(int prodId, int quantity) {
    }

    @Override
    public void onPDPLaunch(int productId, String productName) {
        addToBackStack((BaseActivity) getActivity(),
                ProductDetailFragment.newInstance(productId, productName),
                ProductDetailFragment.getTagName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TLog.d("inside onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.d("inside onDestroyView");
    }

    @Override
    public void onMoveToWishList(int productID, int position) {
        // Product id and adapter position are kept in fields before the request goes out.
        this.productID = productID;
        this.position = position;
        wishlistIconClicked = false;
        Map parms = PostParameters.getAddToWishListParams(productID);
        // MOVE_TO_WISHLIST_REQ_ID is the identifier handleResponse matches to pass the result to
        // CommonWishListUtil.handleOnItemAdded.
        getNetworkManager().jsonRequestPost(
                RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal(),
                "api_customer.php?route=v2/rest/web_api/addtowishlist", parms, this,
                this, false);
    }

    @Override
    public void onEvent(EventObject eventObj) {
        // A wishlist change made elsewhere arrives as this event, and the adapter refreshes its
        // wishlist state in response.
        if (eventObj.id == EventConstants.REFRESH_WISH_LIST_HOME) {
            productListAdapter
                    .refreshWishList();
        }
    }

    @Override
    public void onItemRemoved(int productID) {
    }

    @Override
    public void onItemRemoved(int productID, int wishListID) {
        // The user id comes from DataStore, and the request goes out under
        // WISH_LIST_ITEM_REMOVED_REQ_ID so that handleResponse can route its result.
        Map parms = PostParameters.getWishListItemRemoveParams(
                DataStore.getUserID(context), productID, wishListID);
        getNetworkManager().jsonRequestPost(
                RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal(),
                "api_customer.php?route=v2/rest/web_api/removewishlist", parms, this, this,
                false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Responses that still arrive after this point are guarded by the isAdded checks in
        // handleResponse and the parse callback.
        getNetworkManager().cancelAll();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
}
