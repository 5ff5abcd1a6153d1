/*
 * Loads one product and keeps its detail list current through a chain of requests whose answers
 * handleResponse tells apart by RequestIdentifer ordinal, mostly parsing them with the Gson helper
 * callback. An id comes from the arguments or from resolving the TSIN, then comes the product, and
 * on the first product load the optional rows are requested in parallel. Each answer is kept in a
 * field as well as pushed into the current adapter, because setProductDetailAdapter builds a new
 * adapter on every return and every pincode reload and replays those fields into it. Add-to-cart
 * and buy-now share one request path; isBuyNowClicked decides whether the cart opens after the
 * answer. Bus events reach every product screen on the back stack, and isResumed limits some of
 * them to the top one.
 */
package com.alterix.android.ui.fragment.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.Analytics.MoEngEventTracker;
import com.alterix.android.Analytics.TrackerEcomrceUtil;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.AddToCartListner;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.listener.MoveToWishListListner;
import com.alterix.android.listener.ProductOutOfStockListner;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.productdetail.ProductDetailMasterAdapter;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.android.ui.model.RecentProduct;
import com.alterix.android.ui.model.productdetail.Datum;
import com.alterix.android.ui.model.productdetail.Product;
import com.alterix.android.ui.model.productdetail.ProductDetailModel;
import com.alterix.android.ui.model.productdetail.SimilarProduct;
import com.alterix.android.ui.model.productdetail.TSINToProd;
import com.alterix.android.ui.model.productdetail.rating.RatingReviewsResponseModel;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonWishListUtil;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;
import com.alterix.eventbus.EventObject;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail screen. It loads the product (after resolving a TSIN to its id when opened from a
 * deep link), hands it to ProductDetailMasterAdapter, then feeds the adapter the similar products,
 * top sellers, reviews and size chart. The footer shows the price and the add-to-cart and buy-now
 * buttons.
 */
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener, ProductDetailMasterAdapter.PriceNotifier,
        AddToCartListner, ProductOutOfStockListner, MoveToWishListListner, ItemRemovedListner {

    /**
     * Implemented by the list screens whose adapters open a product.
     */
    public interface ProductDetailClickListener {
        /**
         * Called with the product id and name so that the implementing screen can open this one.
         */
        public void onPDPLaunch(int productId, String productName);
    }

    private String tsin;
    /**
     * Null until known. When it stays null after onCreate, the screen resolves the TSIN first.
     */
    private Integer productId;
    private String productName;
    /**
     * 0 when the screen was not opened from a category list.
     */
    private int categoryId;
    private RecyclerView mRecyclerView;
    private View footerView;
    private TextView tvFooterPrice;
    private ProductDetailMasterAdapter productDetailMasterAdapter;
    private ProductDetailModel productDetailModel;
    /**
     * This and the following cached answers are null until their request succeeds, and they are
     * kept across adapter rebuilds so rows already loaded reappear.
     */
    private List<Datum> similarProductList;
    private List<Datum> topSellerProductList;
    private RatingReviewsResponseModel ratingReviewsResponseModel;
    private String sizeChartJson;
    /**
     * The last successful notify-me answer, handed to each new adapter so it keeps showing it.
     */
    private JSONObject notifyMeResponse;
    /**
     * Set by buy-now and cleared by add-to-cart and after the cart opens, so only an add started
     * from buy-now opens the cart.
     */
    private boolean isBuyNowClicked;
    /**
     * Set when the pincode changed while another screen was on top, so the product is fetched
     * again for the new pincode when this screen comes back.
     */
    private boolean isPincodeChanged;

    /**
     * Deep link / push entry: the TSIN is resolved to a product id first.
     */
    public static ProductDetailFragment newInstance(String tsin) {
        Bundle bundle = new Bundle();
        bundle.putString("tsin", tsin);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        return productDetailFragment;
    }

    /**
     * The id must not be null, since putInt unboxes it to an int.
     */
    public static ProductDetailFragment newInstance(Integer productId, String productName) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", productId);
        bundle.putString("product_name", productName);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        return productDetailFragment;
    }

    /**
     * The category id is unboxed by putInt, so it must not be null either.
     */
    public static ProductDetailFragment newInstance(int productId, String productName, Integer categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", productId);
        bundle.putString("product_name", productName);
        bundle.putInt("category_id", categoryId);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        return productDetailFragment;
    }

    public static String getTagName() {
        return ProductDetailFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_detail;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return productName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        tsin = getArguments().getString("tsin");
        // The key check keeps productId null for TSIN launches; getInt would otherwise give 0 and
        // the screen would load product 0.
        if (getArguments().containsKey("product_id")) {
            productId = getArguments().getInt("product_id");
        }
        productName = getArguments().getString("product_name");
        // Bundle.getInt returns 0 for a missing key, which the categoryId rule depends on.
        categoryId = getArguments().getInt("category_id");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackNavigation();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_product_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        footerView = view.findViewById(R.id.ll_pdp_footer);
        tvFooterPrice = (TextView) view.findViewById(R.id.tv_pdp_footer_price);
        view.findViewById(R.id.buyButton).setOnClickListener(this);
        view.findViewById(R.id.addToCartLL).setOnClickListener(this);

        // Coming back from another screen: the product already loaded is shown again with the
        // selection and quantity kept, unless the pincode changed meanwhile.
        if (productDetailModel != null && !isPincodeChanged) {
            setProductDetailAdapter(productDetailMasterAdapter.finalProductAttributes);
        } else if (productId != null) {
            loadProductDetail();
        } else {
            loadProductId();
        }
    }

    private void loadProductId() {
        showProgressBar();
        // The TSIN is appended to the query as it is.
        getNetworkManager().jsonRequestGet(RequestIdentifer.TSIN_PROD_ID_REQ.ordinal(),
                "catalog/v1/tsin-to-id?tsin=" + tsin, null, this, this, false);
    }

    /**
     * pdpParams adds the pincode to check serviceability and cash on delivery for.
     */
    private void loadProductDetail() {
        showProgressBar();
        getNetworkManager().jsonRequestGet(RequestIdentifer.PDP_DATA_REQ_ID.ordinal(),
                "catalog/v2/product?product_id=" + productId, PostParameters.pdpParams(), this, this, false);
    }

    /**
     * The rows below the product: similar products and top sellers (each behind its feature flag),
     * reviews and the size chart.
     */
    private void loadProductExtras() {
        // The flags are checked each time the extras are requested, so a disabled row is never
        // requested and stays absent.
        if (FeatureMapUtil.isFeatureEnabled("pdp_similar_products")) {
            getNetworkManager().jsonRequestGet(RequestIdentifer.PDP_SIMILAR_DATA_ID.ordinal(),
                    "recommend/v1/getrecommendedproduct?search_type=similar&product_id=" + productId, null, this, this, false);
        }
        if (FeatureMapUtil.isFeatureEnabled("top_similar_products")) {
            getNetworkManager().jsonRequestGet(RequestIdentifer.PDP_TOP_SELLERS_REQEST_ID.ordinal(),
                    "recommend/v1/getrecommendedproduct?search_type=top_sellers&product_id=" + productId, null, this, this, false);
        }
        // Reviews and the size chart are always requested, with no feature flag.
        getNetworkManager().jsonGORequestGet(RequestIdentifer.PDP_RATING_REVIEW_REQEST_ID.ordinal(),
                "social/v1/product/reviews?product_id=" + productId, null, this, this, false);
        getNetworkManager().jsonRequestGet(RequestIdentifer.SIZE_CHART_REQ_ID.ordinal(),
                "catalog/v1/sizechart?product_id=" + productId, null, this, this, false);
    }

    /**
     * The adapter fixes its row count when it is built, so every reload makes a new one. The
     * adapter takes the product id as its "category" id (wish list, notify-me) and the category,
     * or the product itself when there is none, as the parent for add-to-cart tracking. The
     * listeners are set before the first bind, which calls the out-of-stock listener.
     */
    private void setProductDetailAdapter(ProductDetailMasterAdapter.FinalProductAttributes finalProductAttributes) {
        footerView.setVisibility(View.VISIBLE);
        // For example, with categoryId 0 and product 512, the adapter gets 512 both as the product
        // id and as the parent id; with category 30 it gets 512 and 30.
        productDetailMasterAdapter = new ProductDetailMasterAdapter(mRecyclerView, productDetailModel.data, getContext(), footerView,
                this, this, finalProductAttributes, productId, categoryId != 0 ? categoryId : productId, notifyMeResponse);
        productDetailMasterAdapter.setProductOutOfStockListner(this);
        productDetailMasterAdapter.setMoveToWishListListner(this);
        productDetailMasterAdapter.setItemRemovedListner(this);
        // Replays whatever extras have already arrived. Extras that arrive later are pushed by
        // their response handlers into whichever adapter is current.
        if (similarProductList != null) {
            productDetailMasterAdapter.setSimilarListData(similarProductList);
        }
        if (topSellerProductList != null) {
            productDetailMasterAdapter.setTopSellerListData(topSellerProductList);
        }
        if (ratingReviewsResponseModel != null) {
            productDetailMasterAdapter.updateRatingReviews(ratingReviewsResponseModel);
        }
        if (sizeChartJson != null) {
            productDetailMasterAdapter.showSizeChart(true);
        }
        // The adapter is attached after the replay, so its first bind already sees the cached
        // rows.
        mRecyclerView.setAdapter(productDetailMasterAdapter);
    }

    /**
     * Stores the product as the most recently viewed one (the home screen's row) and tracks the
     * view.
     */
    private void addRecentProduct() {
        Product product = productDetailModel.data.product;
        RecentProduct recentProduct = new RecentProduct(productId, product.name,
                product.media.size() > 0 ? product.media.get(0).value : null);
        DataStore.setRecentProduct(getContext(), recentProduct);
        MoEngEventTracker.trackLastProductViewed(recentProduct, getContext());
        TrackerEcomrceUtil.sendDetail(String.valueOf(productId), product.name, "", "", "", 0, getTagName());
    }

    /**
     * Both similar products and top sellers come in the SimilarProduct shape, under "data" or
     * under "result".
     */
    private List<Datum> getProductList(SimilarProduct similarProduct) {
        // Uses result.data only when data is null.
        return similarProduct.data != null ? similarProduct.data.data : similarProduct.result.data;
    }

    @Override
    public void onClick(View view) {
        // Both footer buttons go to the adapter, which tells them apart by view id.
        productDetailMasterAdapter.onBuyButtonAddtoCartClick(view.getId());
    }

    @Override
    public void showPrice(String s) {
        // The price comes from the adapter through PriceNotifier and is shown through
        // CommonCartUtil.formatDecimal with 0.
        tvFooterPrice.setText(getString(R.string.rupee_sign, CommonCartUtil.formatDecimal(s, 0)));
    }

    /**
     * An out-of-stock product shows the notify-me form instead of the buttons.
     */
    @Override
    public void onProductOutOfStockListner(boolean flag) {
        // True hides the footer and false shows it again.
        footerView.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemAdded(int productId, int qnty) {
        // Cleared so that an earlier buy-now whose answer is still pending cannot open the cart
        // for this add.
        isBuyNowClicked = false;
        showProgressDialog("Adding item to cart");
        // The answer comes back as the login or guest add-to-cart identifier, depending on
        // CommonCartUtil.
        CommonCartUtil.addItemToCart(this, productId, qnty);
    }

    /**
     * Adds the item like the add-to-cart button, then opens the cart once it is added.
     */
    @Override
    public void onBuyButtonClick(int productId, int qnty) {
        isBuyNowClicked = true;
        showProgressDialog("Adding item to cart");
        CommonCartUtil.addItemToCart(this, productId, qnty);
    }

    @Override
    public void onMoveToWishList(int productID, int position) {
        // The product is added to the wish list; the answer is handled under
        // MOVE_TO_WISHLIST_REQ_ID.
        Map params = PostParameters.getAddToWishListParams(productID);
        getNetworkManager().jsonRequestPost(RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/addtowishlist", params, this, this, false);
    }

    @Override
    public void onItemRemoved(int productID) {

    }

    @Override
    public void onItemRemoved(int productID, int wishListID) {
        Map params = PostParameters.getWishListItemRemoveParams(DataStore.getUserID(context), productID, wishListID);
        getNetworkManager().jsonRequestPost(RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/removewishlist", params, this, this, false);
    }

    /**
     * Every product screen on the back stack gets the events. The wish list refresh acts only in
     * the adapter that asked for the login; the others act only on the screen on top.
     */
    @Override
    public void onEvent(EventObject eventObject) {
        if (eventObject.id == EventConstants.REFRESH_WISH_LIST_PDP) {
            if (productDetailMasterAdapter != null)
                productDetailMasterAdapter.refreshWishList();
        } else if (eventObject.id == EventConstants.PINCODE_PDP) {
            // The flag is set even when this screen is not on top, so onViewCreated reloads
            // instead of reusing the cached model when the user returns; a screen on top reloads
            // at once.
            isPincodeChanged = true;
            if (isResumed())
                loadProductDetail();
        } else if (eventObject.id == EventConstants.OPEN_SIZE_CHART) {
            if (isResumed())
                addToBackStack(getContext(), SizeChartFragment.newInstance(sizeChartJson), SizeChartFragment.getTagName());
        }
    }

    @Override
    public boolean handleResponse(Request request, JSONObject response, Response volleyResponse) {
        if (request.getIdentifier() == RequestIdentifer.TSIN_PROD_ID_REQ.ordinal()) {
            getGsonHelper().parse(response.toString(), TSINToProd.class, new OnGsonParseCompleteListener<TSINToProd>() {
                @Override
                public void onParseComplete(TSINToProd data) {
                    // The first item of the answer supplies the id.
                    productId = data.data.items.get(0).productId;
                    loadProductDetail();
                }
            });
        } else if (request.getIdentifier() == RequestIdentifer.PDP_DATA_REQ_ID.ordinal()) {
            hideProgressBar();
            getGsonHelper().parse(response.toString(), ProductDetailModel.class, new OnGsonParseCompleteListener<ProductDetailModel>() {
                @Override
                public void onParseComplete(ProductDetailModel data) {
                    // Checked before the assignment below, since a pincode reload also lands here
                    // with a model already set.
                    boolean isFirstLoad = productDetailModel == null;
                    productDetailModel = data;
                    // Cleared so a later return reuses this model instead of loading again.
                    isPincodeChanged = false;
                    productName = data.data.product.name;
                    toolbar.setTitle(productName);
                    // A reload for a new pincode starts from a fresh selection, because the
                    // serviceability and cash on delivery kept in the old one belong to the old
                    // pincode.
                    setProductDetailAdapter(null);
                    // The recent product and the extras are done once per screen; pincode reloads
                    // reuse the cached extras, which setProductDetailAdapter replays.
                    if (isFirstLoad) {
                        addRecentProduct();
                        loadProductExtras();
                    }
                }
            });
        } else if (request.getIdentifier() == RequestIdentifer.PDP_SIMILAR_DATA_ID.ordinal()) {
            getGsonHelper().parse(response.toString(), SimilarProduct.class, new OnGsonParseCompleteListener<SimilarProduct>() {
                @Override
                public void onParseComplete(SimilarProduct data) {
                    similarProductList = getProductList(data);
                    productDetailMasterAdapter.setSimilarListData(similarProductList);
                }
            });
        } else if (request.getIdentifier() == RequestIdentifer.PDP_TOP_SELLERS_REQEST_ID.ordinal()) {
            getGsonHelper().parse(response.toString(), SimilarProduct.class, new OnGsonParseCompleteListener<SimilarProduct>() {
                @Override
                public void onParseComplete(SimilarProduct data) {
                    topSellerProductList = getProductList(data);
                    productDetailMasterAdapter.setTopSellerListData(topSellerProductList);
                }
            });
        } else if (request.getIdentifier() == RequestIdentifer.PDP_RATING_REVIEW_REQEST_ID.ordinal()) {
            getGsonHelper().parse(response.toString(), RatingReviewsResponseModel.class, new OnGsonParseCompleteListener<RatingReviewsResponseModel>() {
                @Override
                public void onParseComplete(RatingReviewsResponseModel data) {
                    ratingReviewsResponseModel = data;
                    productDetailMasterAdapter.updateRatingReviews(ratingReviewsResponseModel);
                }
            });
        } else if (request.getIdentifier() == RequestIdentifer.SIZE_CHART_REQ_ID.ordinal()) {
            // The whole answer is kept as text and later handed to SizeChartFragment.
            sizeChartJson = response.toString();
            productDetailMasterAdapter.showSizeChart(true);
        } else if (request.getIdentifier() == RequestIdentifer.NOTIFYME_REQUEST.ordinal()) {
            hideProgressDialog();
            // Kept so a rebuilt adapter shows it too.
            notifyMeResponse = response;
            productDetailMasterAdapter.onNotifyMeResponse(true, response);
        } else if (request.getIdentifier() == RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal()) {
            hideProgressDialog();
            // isBuyNowClicked is passed on to CommonCartUtil before openCartOnBuyNow clears it.
            CommonCartUtil.HandleResponseForLoginUser(this, response.toString(), isBuyNowClicked);
            openCartOnBuyNow();
        } else if (request.getIdentifier() == RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_GUEST_USER.ordinal()) {
            hideProgressDialog();
            CommonCartUtil.HandleResponseForLoginGuest(this, response.toString(), isBuyNowClicked);
            openCartOnBuyNow();
        } else if (request.getIdentifier() == RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal()) {
            CommonWishListUtil.handleOnItemAdded(getContext(), response);
            // Redraws the rows so the new wish-list state shows.
            productDetailMasterAdapter.notifyDataSetChanged();
        } else if (request.getIdentifier() == RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal()) {
            CommonWishListUtil.handleOnItemRemoved(getContext(), response);
            productDetailMasterAdapter.notifyDataSetChanged();
        }
        return true;
    }

    private void openCartOnBuyNow() {
        if (isBuyNowClicked) {
            isBuyNowClicked = false;
            addToBackStack(getContext(), CartFragment.newInstance(), CartFragment.getTagName());
        }
    }

    /**
     * Failures of the optional rows (similar products, top sellers, reviews, size chart) leave
     * those rows hidden.
     */
    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        // The TSIN and product requests are what the screen needs, so they get the base error
        // handling and may be retried through retryFailedRequest.
        if (request.getIdentifier() == RequestIdentifer.TSIN_PROD_ID_REQ.ordinal()
                || request.getIdentifier() == RequestIdentifer.PDP_DATA_REQ_ID.ordinal()) {
            hideProgressBar();
            return super.handleErrorResponse(request, error);
        }
        if (request.getIdentifier() == RequestIdentifer.NOTIFYME_REQUEST.ordinal()) {
            hideProgressDialog();
            JSONObject responseObject = null;
            // The error body, or null when there is none, parsed as JSON if possible.
            String response = getDataFromError(error);
            if (response != null) {
                try {
                    responseObject = new JSONObject(response);
                } catch (JSONException e) {
                    TLog.d(e.getLocalizedMessage());
                }
            }
            productDetailMasterAdapter.onNotifyMeResponse(false, responseObject);
            // A body that parses is given to the adapter to show; only without one is the general
            // error shown.
            if (responseObject == null)
                showError();
            return true;
        }
        // Failures of user actions hide the dialog and get the base error handling.
        if (request.getIdentifier() == RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal()
                || request.getIdentifier() == RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_GUEST_USER.ordinal()
                || request.getIdentifier() == RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal()
                || request.getIdentifier() == RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal()) {
            hideProgressDialog();
            return super.handleErrorResponse(request, error);
        }
        // Failures of the optional rows are logged and consumed here, and the true return leaves
        // them to no further handling.
        TLog.d("Product detail: optional request " + request.getIdentifier() + " failed " + error);
        return true;
    }

    @Override
    protected void retryFailedRequest(int requestCode, Request failedRequest, VolleyError error) {
        // Only the TSIN and product requests are re-sent here.
        if (requestCode == RequestIdentifer.TSIN_PROD_ID_REQ.ordinal()) {
            loadProductId();
        } else if (requestCode == RequestIdentifer.PDP_DATA_REQ_ID.ordinal()) {
            loadProductDetail();
        }
    }
}
