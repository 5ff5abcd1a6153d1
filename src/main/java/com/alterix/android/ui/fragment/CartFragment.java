/*
 * Shows the shopping cart and carries out every change to it. On view creation it fetches the cart
 * from the checkout cart path, for a signed-in user by user ID or for a guest by quote ID. Every
 * reply comes back through handleResponse, which routes it by request identifier. A cart reply
 * builds the OrderSummery and fills the CartAdapter, which calls back into this fragment for
 * removals, quantity changes and coupon apply or remove. After each successful change the reply
 * handler calls loadCartItem again, so the list is re-read from the server, and Place Order hands
 * the serialized summary to checkout or sends a guest to login.
 */
package com.alterix.android.ui.fragment;

import android.os.Bundle;
import android.support.design.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.alterix.android.Analytics.TrackerEcomrceUtil;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.CouponChangeListner;
import com.alterix.android.listener.ErrorOnCartListner;
import com.alterix.android.listener.IsItemEnableListner;
import com.alterix.android.listener.ItemQuantityChangeListener;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.CartAdapter;
import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.fragment.payment.CheckOutFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.addtocart.AddToCartResponse;
import com.alterix.android.ui.model.cart.CartDetail;
import com.alterix.android.ui.model.cart.CartResponseModel;
import com.alterix.android.ui.model.cart.OrderSummery;
import com.alterix.android.ui.model.coupon.ApplyCouponResonseModel;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.CommonWishListUtil;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.SnackbarFactory;
import com.alterix.eventbus.EventObject;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("All")
public class CartFragment extends BaseFragment implements
        View.OnClickListener, CouponChangeListner, IsItemEnableListner,
        ItemQuantityChangeListener, ItemRemovedListner {

    private RecyclerView mRecyclerView;
    private CartAdapter cartAdapter;
    private View llNoItemsInCart;
    private TextView tvPayableAmount, tvDetailView, btnPlaceOrder;
    /**
     * Replaced on each cart reply that has data; it stays null until the first one, and Place
     * Order does nothing while it is null.
     */
    private OrderSummery orderSummery;
    /**
     * Starts INVISIBLE, which keeps its space in the layout, and turns VISIBLE only once a cart
     * with items arrives; the adapter is also given this view.
     */
    private View footerView;
    /**
     * Set to the adapter only when a non-empty cart reply arrives; Place Order uses it to flag the
     * row at the adapter's inValidProductposition.
     */
    private ErrorOnCartListner errorOnCartListner;

    /**
     * The arguments bundle is empty; cart identity is read from DataStore each time the cart is
     * loaded.
     */
    public static CartFragment newInstance() {
        Bundle args = new Bundle();
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used both as the back-stack tag and as the screen name passed to every analytics event and
     * to LoginFragment.
     */
    public static String getTagName() {
        return CartFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return 2130968648;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onOptionsItemSelected to receive the toolbar's home press, which is tracked
        // there, even though onCreateOptionsMenu adds no items.
        setHasOptionsMenu(true);
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.scrollable);

        mRecyclerView.setLayoutManager(new AlterixCustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // False because the list's size changes as items are removed or the cart empties.
        mRecyclerView.setHasFixedSize(false);
        tvPayableAmount = (TextView) view.findViewById(R.id.tvPayableAmount);
        tvDetailView = (TextView) view.findViewById(R.id.tvDetailView);
        footerView = view.findViewById(R.id.placeOrderLayoutId);
        footerView.setVisibility(View.INVISIBLE);
        btnPlaceOrder = (TextView) view.findViewById(R.id.btnPlaceOrder);
        llNoItemsInCart = view.findViewById(R.id.llNoItemsInCart);

        View btnShopNow = view.findViewById(R.id.btnShopNow);
        btnShopNow.setOnClickListener(this);
        tvDetailView.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);

        // The adapter is built before any reply so onClick can reach it, but it is attached to the
        // RecyclerView only when a non-empty cart reply arrives.
        cartAdapter = new CartAdapter(this, footerView, mRecyclerView);

        // The bar is hidden either in handleResponse or in loadCartItem's no-cart branch, where no
        // request is sent.
        showProgressBar();
        loadCartItem();
        showBackNavigation();
    }

    /**
     * With neither a quote ID nor a user ID there is no cart to ask for, so the empty state is
     * shown without a request. Otherwise DataStore.getUser decides the parameters: a stored user
     * means the cart is asked for by user ID, and no user means it is asked for by quote ID. The
     * GET reply arrives in handleResponse under CART_REQ_ID.
     */
    private void loadCartItem() {

        if ((DataStore.getQuoteID(getContext()) == null) &&
                (DataStore.getUserID(getContext()) == null)) {
            hideProgressBar();
            mRecyclerView.setVisibility(View.GONE);
            llNoItemsInCart.setVisibility(View.VISIBLE);
        } else {
            Map<String, String> params = null;
            if (DataStore.getUser(getContext()) != null) {
                params = PostParameters.getCartParamsForLoginUser(DataStore.getUserID(getContext()));
            } else {
                params = PostParameters.getCartParamsForGuestUser(DataStore.getQuoteID(getContext()));
            }

            getNetworkManager().jsonRequestGet(RequestIdentifer.CART_REQ_ID.ordinal(),
                    "checkout/v2/Cart", params, this, this, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShopNow:
                BaseFragment.popToHome(getActivity());
                break;
            case R.id.tvDetailView:
                cartAdapter.onViewDetailClick();
                break;
            case R.id.btnPlaceOrder:
                // A user ID counts as signed in; without one the login screen is pushed instead,
                // carrying this fragment's tag.
                if (orderSummery != null) {
                    if (DataStore.getUserID(context) != null) {
                        // When the adapter allows it, the summary goes to CheckOutFragment as Gson
                        // JSON and each cart line is reported once as a checkout step.
                        if (cartAdapter.canProceed) {
                            addToBackStack(context,
                                    CheckOutFragment.
                                            newInstance(new Gson().
                                                    toJson(orderSummery)), CheckOutFragment.getTagName());
                            Iterator<CartDetail> cartDetailIterator = cartAdapter.getCartList().iterator();
                            while (cartDetailIterator.hasNext()) {
                                CartDetail cartDetail = cartDetailIterator.next();
                                // The price string is parsed with CommonUtils.parseDouble before
                                // it goes to ecommerce tracking.
                                TrackerEcomrceUtil.trackCheckout(cartDetail.getItemId(), cartDetail.getName(), cartDetail.getId(), "", "", CommonUtils.parseDouble(cartDetail.getPrice()), cartDetail.getQuantity(), "", 1, getTagName());
                            }
                        } else {

                            // When checkout is blocked, a position of -1 shows nothing; any other
                            // position is flagged on the adapter through errorOnCartListner, and a
                            // snackbar explains why.
                            if (cartAdapter.inValidProductposition != -1) {
                                errorOnCartListner.errorOnCart(cartAdapter.inValidProductposition);
                                SnackbarFactory.showSnackbar(getContext(), "Requested quantity for one of your products is not available.");
                            }
                        }

                    } else {

                        addToBackStack(context,
                                LoginFragment.newInstance(false, -1, getTagName()), LoginFragment.getTagName());

                    }

                    // Tracked whenever a summary exists, whichever branch above ran.
                    TrackerUtil.trackEvent(getTagName(), "Cart", "Proceed to Checkout");
                }
                break;
        }
    }

    @Override
    public void onEvent(EventObject eventObject) {
        if (eventObject.id == EventConstants.MOVE_TO_WISH_LIST) {
            productID = (Integer) eventObject.objects[0];
            moveToWishlist(productID);
        }
        if (eventObject.id == EventConstants.REFRESH_WISH_LIST_CART) {
            cartAdapter.refreshWishList();
        }
    }

    @Override
    public void onCouponApply(String couponCode) {

        // An empty code gets an error snackbar and no request; otherwise the keypad is hidden
        // after the request is sent.
        if (TextUtils.isEmpty(couponCode)) {
            this.showError(getString(2131296437), MESSAGETYPE.SNACK_BAR);
        } else {
            applyCoupon(couponCode);
            KeypadUtils.hideSoftKeypad(getActivity());
        }
    }

    /**
     * Coupons are applied only for a signed-in user; a guest gets a toast and no request. The code
     * is trimmed, so " SAVE10 " is sent as "SAVE10".
     */
    private void applyCoupon(String couponCode) {

        if (DataStore.getUser(getContext()) != null) {
            showProgressDialog();

            Map<String, String> params = PostParameters.getApplyCouponsParams(DataStore.getUserID(context), couponCode.trim());

            getNetworkManager().jsonRequestPost(
                    RequestIdentifer.APPLY_COUPON_REQUEST_ID.ordinal(),
                    "api_cart.php?route=v2/rest/web_api/applypromocode", params, this, this, false);
        } else {
            BaseActivity.showToast(getString(2131296485));
        }
    }

    /**
     * The progress dialog is shown before the user check. The request goes out only for a
     * signed-in user, built with the same parameter builder as apply but with the code untrimmed.
     */
    private void removeCoupon(String couponCode) {
        showProgressDialog();

        if (DataStore.getUser(getContext()) != null) {
            Map<String, String> params = PostParameters.getApplyCouponsParams(DataStore.getUserID(context), couponCode);

            getNetworkManager().jsonRequestPost(
                    RequestIdentifer.REMOVE_COUPON_REQUEST_ID.ordinal(),
                    "api_cart.php?route=v2/rest/web_api/removepromocode", params, this, this, false);
        }
    }

    @Override
    public void onCouponRemove(String couponCode) {
        removeCoupon(couponCode);
    }

    @Override
    public boolean handleResponse(Request request,
                                  JSONObject responseObject, Response response) {
        // Any of the requests below may have shown either indicator, so both are cleared first.
        hideProgressBar();
        hideProgressDialog();

        // Each branch matches the ordinal that was passed when the request was sent.
        if (request.getIdentifier() == RequestIdentifer.CART_REQ_ID.ordinal()) {
            Gson gson = new Gson();
            CartResponseModel cartResponseModel = gson.fromJson(responseObject.toString(), CartResponseModel.class);
            // A reply without data (an error status body) shows an error and leaves the cart as is.
            if (cartResponseModel.getData() == null) {
                showError();
                return true;
            }
            updateNotificationsBadge(cartResponseModel.getData().getCartItemCount());

            // A new summary replaces the old one, so Place Order always sends the totals from the
            // latest cart reply.
            orderSummery = null;
            orderSummery = new OrderSummery();
            orderSummery.subTotal = cartResponseModel.getData().getSubTotal();
            orderSummery.couponDiscount = cartResponseModel.getData().getDiscountAmount();
            orderSummery.shipping = cartResponseModel.getData().getShipping();
            orderSummery.tax = cartResponseModel.getData().getTax();
            orderSummery.grandTotal = cartResponseModel.getData().getGrandTotal();
            orderSummery.couponCode = cartResponseModel.getData().getCouponCode();

            // The count is unboxed into updateToolbarTitle's int parameter, so a missing count
            // skips the title update.
            if (cartResponseModel.getData() != null &&
                    cartResponseModel.getData().getCartItemCount() != null) {
                updateToolbarTitle(cartResponseModel.getData().getCartItemCount());
            }
            // Listeners are set again on every non-empty reply, and the adapter itself becomes
            // errorOnCartListner.
            if (cartResponseModel.getData().getCartDetails() != null &&
                    cartResponseModel.getData().getCartDetails().size() != 0) {
                cartAdapter.updateCartItem(cartResponseModel.getData());
                this.setPrice(cartResponseModel.getData().getGrandTotal());
                cartAdapter.setOnCartItemRemovedListner(this);
                cartAdapter.setOnItemQuantityChangeListenr(this);
                cartAdapter.setIsItemEnableListner(this);
                cartAdapter.setCouponChangeListner(this);
                errorOnCartListner = cartAdapter;
                if (footerView.getVisibility() == View.INVISIBLE) {
                    footerView.setVisibility(View.VISIBLE);
                }

                llNoItemsInCart.setVisibility(View.GONE);
                mRecyclerView.setAdapter(cartAdapter);
            } else {
                // An empty cart hides the list and footer, shows the empty view and sets the home
                // scroll-to-top flag in DataStore.
                mRecyclerView.setVisibility(View.GONE);
                footerView.setVisibility(View.INVISIBLE);
                llNoItemsInCart.setVisibility(View.VISIBLE);
                DataStore.setHomeScrollToTopFlag(getContext().getApplicationContext(), true);
            }
            if (cartResponseModel.getData().getCouponCode() != null) {
            }

        } else if (request.getIdentifier() == RequestIdentifer.CART_ITEM_REMOVED_REQ_ID.ordinal()) {
            // The badge uses the count in the removal reply, then the whole cart is reloaded for
            // new totals.
            TrackerUtil.trackEvent(getTagName(), "Cart", "Cart Item Removed");
            Gson gson = new Gson();
            AddToCartResponse addToCartResponse = gson.fromJson(responseObject.toString(), AddToCartResponse.class);
            updateNotificationsBadge(addToCartResponse.getData().getCartItemCount());
            showProgressDialog(getResources().getString(2131296571));
            loadCartItem();
        } else if (request.getIdentifier() == RequestIdentifer.UPDATE_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal()) {
            // Login and guest quantity updates are handled the same way: a toast, then a cart
            // reload.
            showMessage(getResources().getString(2131296568), MESSAGETYPE.TOAST);
            showProgressDialog(getResources().getString(2131296571));
            loadCartItem();
        } else if (request.getIdentifier() == RequestIdentifer.UPDATE_CART_REQUEST_ID_FOR_GUEST_USER.ordinal()) {
            showMessage(getResources().getString(2131296568), MESSAGETYPE.TOAST);
            showProgressDialog(getResources().getString(2131296571));
            loadCartItem();
        } else if (request.getIdentifier() == RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal()) {
            // The wishlist util handles the reply, and the cart is reloaded because the item has
            // left it.
            CommonWishListUtil.handleOnItemAdded(getContext(), responseObject);
            showProgressDialog(getResources().getString(2131296571));
            loadCartItem();
        } else if (request.getIdentifier() == RequestIdentifer.APPLY_COUPON_REQUEST_ID.ordinal()) {
            // The server message is shown in every case. The coupon is marked on the adapter and
            // the cart reloaded for discounted totals only when data is present and isActive is
            // "1".
            TrackerUtil.trackEvent(getTagName(), "Cart", "Promo Code Apply");
            Gson gson = new Gson();
            ApplyCouponResonseModel applyCouponResonseModel = gson.fromJson(responseObject.toString(), ApplyCouponResonseModel.class);
            if (applyCouponResonseModel.getData() == null) {
                BaseActivity.showToast(applyCouponResonseModel.getResponseMessage());
            } else {
                BaseActivity.showToast(applyCouponResonseModel.getResponseMessage());
                if (applyCouponResonseModel.getData().getIsActive().equalsIgnoreCase("1")) {
                    cartAdapter.onCouponApplied(applyCouponResonseModel.getData().getCouponCode());
                    showProgressDialog(getResources().getString(2131296571));
                    loadCartItem();
                }
            }

        } else if (request.getIdentifier() == RequestIdentifer.REMOVE_COUPON_REQUEST_ID.ordinal()) {
            TrackerUtil.trackEvent(getTagName(), "Cart", "Remove Promo Code");
            // The adapter's coupon is cleared without reading the reply body, then the cart is
            // reloaded.
            cartAdapter.onCouponRemove();
            showProgressDialog(getResources().getString(2131296571));
            loadCartItem();
        }

        return true;
    }

    /**
     * The grand total is passed as text into a format string, so 1499 becomes the argument "1499".
     */
    private void setPrice(int grandTotal) {
        tvPayableAmount.setText(getString(2131296539,
                String.valueOf(grandTotal)));
    }

    /**
     * Only the progress dialog is hidden, not the progress bar. A failure without a reply goes to
     * the base handler; otherwise a toast appears only when the error body is JSON with
     * response_code 204, and other errors are logged or dropped.
     */
    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        hideProgressDialog();

        String errorString = getDataFromError(error);
        // A failure without a reply (no network) has no body: the base shows it with Retry.
        if (errorString == null) {
            return super.handleErrorResponse(request, error);
        }

        try {
            JSONObject errorJsonObject = new JSONObject(errorString);

            // optInt yields 0 when response_code is missing, so such a body shows no toast.
            int statusCpde = errorJsonObject.optInt("response_code");
            if (statusCpde == 204) {
                BaseActivity.showToast(errorJsonObject.optString("response_message"));
            }
        } catch (JSONException e1) {
            TLog.d(e1.getLocalizedMessage());
        }
        return true;
    }

    /**
     * The item count is appended only when positive and the toolbar exists: 1 gives "(1 item)", 3
     * gives "(3 items)", and 0 gives the bare title.
     */
    private void updateToolbarTitle(int size) {
        if (toolbar != null) {
            if (size > 0) {
                String itemCount = "";
                itemCount = size == 1 ? size + " item" : size + " items";
                toolbar.setTitle(getString(2131296377) + " " + "(" + "" + itemCount + ")");

            } else {
                toolbar.setTitle(getString(2131296377));
            }
        }
    }

    /**
     * Only the cart load is retried here; other failed requests are not resent by this fragment.
     */
    @Override
    protected void retryFailedRequest(int requestId, Request oldRequest,
                                      VolleyError error) {
        if (requestId == RequestIdentifer.CART_REQ_ID.ordinal()) {
            this.showError(getString(2131296790),
                    MESSAGETYPE.SNACK_BAR);
            loadCartItem();
        }
    }

    /**
     * This overload is left empty; only the productId and quantity overload sends an update.
     */
    @Override
    public void onItemQuantityOrTierChanged(int qty, boolean increased) {
    }

    /**
     * The update is sent through CommonCartUtil.updateCart with this fragment passed in; the
     * progress dialog shows until a reply or error hides it.
     */
    @Override
    public void onItemQuantityOrTierChanged(int productId, int quantity) {
        showProgressDialog();
        CommonCartUtil.updateCart(this, productId, quantity);
        TrackerUtil.trackEvent(getTagName(), "Cart", "productId=" + productId, "Quantity Change");
    }

    /**
     * Not calling super and adding nothing leaves this screen without options items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Both branches defer to super; a home press is only tracked first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();
        if (i == android.R.id.home) {
            TrackerUtil.trackEvent(getTagName(), "Cart", "Back Icon");
            return super.onOptionsItemSelected(item);

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected String getFragmentTitle() {
        return getString(2131296377);
    }

    /**
     * Sends a DELETE to the same cart path used for loading, choosing user or guest parameters by
     * the same rule as loadCartItem; the reply arrives under CART_ITEM_REMOVED_REQ_ID.
     */
    @Override
    public void onItemRemoved(int productID) {

        showProgressDialog();

        Map<String, String> params = null;
        if (DataStore.getUser(getContext()) != null) {
            params = PostParameters.getDeleteItemParamsForLoginUser(DataStore.getUserID(getContext()), productID);
        } else {
            params = PostParameters.getDeleteItemParamsForGuestUser(DataStore.getQuoteID(getContext()), productID);
        }

        getNetworkManager().jsonRequestDelete(RequestIdentifer.CART_ITEM_REMOVED_REQ_ID.ordinal(),
                "checkout/v2/Cart", params, this, this, false);

    }

    /**
     * Asks the network manager to cancel all its requests, so no reply is handled after the
     * fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        getNetworkManager().cancelAll();
    }

    /**
     * Holds the last product id received with a MOVE_TO_WISH_LIST event; moveToWishlist's
     * parameter shadows it.
     */
    private int productID = -1;

    /**
     * The product list is a one-element JSON array built by concatenation and sent in the URL
     * query with null body parameters. For example, id 42 gives products=[{"productid":"42"}].
     */
    private void moveToWishlist(int productID) {
        showProgressDialog();
        String products = "[{\"productid\":\"" + productID + "\"}]";

        getNetworkManager().jsonRequestPost(
                RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal(),
                "api_cart.php?route=v2/rest/web_api/movetowishlistfromcart&products=" + products, null, this, this, false);

        TrackerUtil.trackEvent(getTagName(), "Cart", "product_id:" + productID, "Move to Wishlist");
    }

    /**
     * The wishlist-id variant of removal does nothing in the cart.
     */
    @Override
    public void onItemRemoved(int productId, int wishlistID) {
    }
}
