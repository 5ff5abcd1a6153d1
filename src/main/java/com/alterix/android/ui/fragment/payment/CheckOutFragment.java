/*
 * Drives checkout through a chain of server requests whose answers all come back through
 * handleResponse, which tells them apart by the ordinal of their RequestIdentifer. Loading the
 * screen asks for the delivery address, and only its answer sends the payment-options request.
 * That answer builds the adapter and shows the footer. Place Order reads the selected method from
 * the adapter and creates the order. The created order's id and the method saved in
 * orderPaymentOption then decide what comes next, which may be a checksum request and, for Paytm,
 * a PaymentActivity whose result comes back through onActivityResult. The summary, address,
 * payment data and order id are fields shared by these steps, so they must be filled in this order
 * before the next step reads them.
 */
package com.alterix.android.ui.fragment.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.alterix.android.AlterixApplication;
import com.alterix.android.R;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.enums.PaymentMode;
import com.alterix.android.listener.PaymentListner;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.payment.PaymentActivity;
import com.alterix.android.ui.adapter.CheckOutAdapter;
import com.alterix.android.ui.fragment.user.MyAddressesFragment;
import com.alterix.android.ui.model.cart.CartResponseModel;
import com.alterix.android.ui.model.cart.OrderSummery;
import com.alterix.android.ui.model.delivery.DeliveryAddress;
import com.alterix.android.ui.model.delivery.ShippingAddress;
import com.alterix.android.ui.model.mobikwik.MobikwikResponseModel;
import com.alterix.android.ui.model.payment.Data;
import com.alterix.android.ui.model.payment.PaymentOption;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Checkout: the delivery address, the payment methods the server allows and the order summary
 * handed over by the cart. Place Order creates the order with the chosen method and hands it on by
 * the method's code: the OTP screen (cash on delivery), the thank-you page (bank transfer) or a
 * payment gateway (Paytm, wallet, PayU).
 */
public class CheckOutFragment extends BaseFragment implements PaymentListner, View.OnClickListener {

    /**
     * Matched in onActivityResult so that only the result of the Paytm payment page decides
     * between the thank-you and order-failed screens.
     */
    private static final int PAYTM_REQUEST_CODE = 101;

    private RecyclerView mRecyclerView;
    private View footerView;
    private TextView tvAddressName, tvAddress, tvPayableAmount;
    private CheckOutAdapter checkOutAdapter;
    /**
     * Starts as the cart's summary parsed from the arguments and is replaced as a whole after a
     * coupon refresh; setPrice and the adapter both read it.
     */
    private OrderSummery orderSummery;
    /**
     * Null when the profile answer carries no data; placeOrder refuses to go on while it is null.
     */
    private ShippingAddress shippingAddress;
    /**
     * Filled only by the payment-options answer; showPaymentOptions and
     * onPaymentMethodChangeListener read it, so neither may run before that answer.
     */
    private Data paymentData;
    /**
     * The method the order was created with; its code picks the step after order creation.
     */
    private PaymentOption orderPaymentOption;
    /**
     * Set from the create-order answer and read afterwards by the checksum requests and by the COD
     * and thank-you screens, so it always belongs to the order created last.
     */
    private String orderId;

    /**
     * The summary travels as a JSON string under "_ORDER_SUMMERY" and is parsed back with Gson in
     * onViewCreated, so the caller must pass JSON of OrderSummery's shape.
     */
    public static CheckOutFragment newInstance(String orderSummery) {
        Bundle args = new Bundle();
        args.putString("_ORDER_SUMMERY", orderSummery);
        CheckOutFragment fragment = new CheckOutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static String getTagName() {
        return CheckOutFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_checkout;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return "Checkout";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Runs again when the screen comes back from the address list, so the address (which may have
     * changed) and the payment methods for it are loaded each time, and the summary starts again
     * from the cart's totals.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderSummery = new Gson().fromJson(getArguments().getString("_ORDER_SUMMERY"), OrderSummery.class);

        tvAddressName = (TextView) view.findViewById(R.id.tv_address_name);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        view.findViewById(R.id.btn_change_address).setOnClickListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_checkout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(false);

        footerView = view.findViewById(R.id.checkout_footer);
        // The footer holding Place Order stays invisible until showPaymentOptions has built
        // checkOutAdapter, which placeOrder dereferences.
        footerView.setVisibility(View.INVISIBLE);
        tvPayableAmount = (TextView) view.findViewById(R.id.tv_payable_amount);
        view.findViewById(R.id.btn_place_order).setOnClickListener(this);
        // Shows the cart's grand total until a coupon refresh replaces orderSummery and calls
        // setPrice again.
        setPrice();

        showBackNavigation();
        showProgressBar();
        // Only the address is requested here; the payment options are requested from the address
        // answer, so the two never race.
        loadDeliveryAddress();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        hideToolbarMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_address:
                // The address list pops back here once an address is picked.
                addToBackStack(getContext(), MyAddressesFragment.newInstance(getTagName()),
                        MyAddressesFragment.getTagName());
                break;
            case R.id.btn_place_order:
                placeOrder();
                break;
        }
    }

    private void setPrice() {
        tvPayableAmount.setText(getString(R.string.rupee_sign,
                CommonCartUtil.formatDecimal(orderSummery.grandTotal, 0)));
    }

    private void loadDeliveryAddress() {
        // The address comes from the profile of the user id held in DataStore.
        Map<String, String> params = PostParameters.myDeliveryAddressParams(DataStore.getUserID(getContext()));
        getNetworkManager().jsonRequestPost(RequestIdentifer.DELIVERY_ADDRESS_REQUEST_ID.ordinal(),
                "api_customer.php?route=v2/rest/web_api/profiledetails", params, this, this, false);
    }

    private void loadPaymentOptions() {
        // The payment options are asked for with the same parameters as a logged-in user's cart.
        Map<String, String> params = PostParameters.getCartParamsForLoginUser(DataStore.getUserID(getContext()));
        getNetworkManager().jsonRequestPost(RequestIdentifer.PAYMENT_GATEWAY_REQ_ID.ordinal(),
                "checkout/v2/PaymentOptions", params, this, this, false);
    }

    private void showDeliveryAddress() {
        if (shippingAddress != null) {
            tvAddressName.setText(shippingAddress.getFirstname() + " " + shippingAddress.getLastname());
            tvAddress.setText(shippingAddress.getStreet() + ", " + shippingAddress.getCity() + " - "
                    + shippingAddress.getPostcode() + "\n" + shippingAddress.getTelephone());
        } else {
            tvAddressName.setText("No delivery address");
            tvAddress.setText("Add an address to deliver this order to.");
        }
    }

    /**
     * Only methods the app supports are offered.
     */
    private void showPaymentOptions() {
        // Options whose code is not in PaymentMode.SUPPORTED_PAYMENT_MODE are dropped and the
        // server's order is kept; for example, if the server sends cashondelivery and a code
        // missing from that list, only cash on delivery is offered.
        List<String> supportedModes = Arrays.asList(PaymentMode.SUPPORTED_PAYMENT_MODE);
        ArrayList<PaymentOption> paymentOptions = new ArrayList<PaymentOption>();
        for (PaymentOption paymentOption : paymentData.getPaymentOptions()) {
            if (supportedModes.contains(paymentOption.getCode())) {
                paymentOptions.add(paymentOption);
            }
        }
        // The fragment goes in as the PaymentListner, so choosing a method in the list calls
        // onPaymentMethodChangeListener.
        checkOutAdapter = new CheckOutAdapter(this, footerView, orderSummery, shippingAddress, paymentOptions);
        mRecyclerView.setAdapter(checkOutAdapter);
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * A method the server marks for refresh may change what an applied coupon gives, so the
     * totals are asked again for it.
     */
    @Override
    public void onPaymentMethodChangeListener(String paymentMethod) {
        // All three conditions must hold. The refresh map must exist, its entry for this method
        // must be exactly TRUE (a missing or null entry counts as false), and a coupon must be
        // applied. For example, with a coupon applied and the map giving wallet true, choosing
        // wallet asks for new totals, while choosing a method absent from the map does nothing.
        if (paymentData.getPaymentRefresh() != null
                && Boolean.TRUE.equals(paymentData.getPaymentRefresh().get(paymentMethod))
                && !TextUtils.isEmpty(orderSummery.couponCode)) {
            showProgressDialog();
            Map<String, String> params = PostParameters.getCouponRefreshParams(orderSummery.couponCode, paymentMethod);
            getNetworkManager().jsonRequestPost(RequestIdentifer.REFRESH_COUPON_CODE_REQ_ID.ordinal(),
                    "api_cart.php?route=v2/rest/web_api/refreshcoupon", params, this, this, false);
        }
    }

    private void placeOrder() {
        // The address is checked before the payment selection, so a user with neither sees only
        // the address message.
        if (shippingAddress == null) {
            SnackbarFactory.showSnackbar(getActivity(), "Please add a delivery address.");
        } else if (checkOutAdapter.canProceed() == -1) {
            SnackbarFactory.showSnackbar(getActivity(), "Please select a payment method.");
        } else {
            // Saved before the request because the create-order answer and a retry both need to
            // know which method the order was made with.
            orderPaymentOption = checkOutAdapter.getPaymentMode();
            showProgressDialog(false);
            Map<String, String> params = PostParameters.getCreateOrderParams(orderPaymentOption.getCode());
            getNetworkManager().jsonRequestPost(RequestIdentifer.CREATE_ORDER_REQ_ID.ordinal(),
                    "order/v2/OrderMgmt", params, this, this, false);
        }
    }

    /**
     * Cash on delivery goes on to the OTP screen: the server sends the first OTP when it creates
     * the order. A bank transfer is complete once the order exists. Prepaid methods first need
     * the gateway's checksum for the order.
     */
    private void onOrderCreated(String grandTotal) {
        // A code that matches none of the branches leaves the user on checkout, since the progress
        // dialog has already been hidden.
        String code = orderPaymentOption.getCode();
        if ("cashondelivery".equals(code)) {
            // The amount passed on is the grand_total of the create-order answer, not the locally
            // held summary.
            addToBackStack(getContext(), CodFragment.newInstance(orderId, shippingAddress.getTelephone(), grandTotal),
                    CodFragment.getTagName());
        } else if ("banktransfer".equals(code)) {
            showThankYouFragment();
        } else if ("paytm_cc".equals(code)) {
            requestChecksum(RequestIdentifer.PAYTM_CHECKSUM_REQ, "payment/v1/paytm/checksum");
        } else if ("wallet".equals(code)) {
            requestChecksum(RequestIdentifer.MOBIKWIK_CHECKSUM_REQ_ID, "payment/v1/mobikwik/checksum");
        } else if ("payucheckout_shared".equals(code)) {
            requestChecksum(RequestIdentifer.PAYU_CHECKSUM_REQ_ID, "payment/v1/payu/hash");
        }
    }

    private void requestChecksum(RequestIdentifer identifier, String url) {
        showProgressDialog(false);
        Map<String, String> params = new HashMap<String, String>();
        // Only the order id is sent, so the gateway data is tied to the order created on the
        // server.
        params.put("order_id", orderId);
        getNetworkManager().jsonRequestPost(identifier.ordinal(), url, params, this, this, false);
    }

    @Override
    public boolean handleResponse(Request request, JSONObject responseObject, Response response) {
        // Both indicators are hidden for every answer before dispatch, and the address branch
        // shows the bar again because it starts the options request.
        hideProgressBar();
        hideProgressDialog();

        if (request.getIdentifier() == RequestIdentifer.DELIVERY_ADDRESS_REQUEST_ID.ordinal()) {
            DeliveryAddress deliveryAddress = new Gson().fromJson(responseObject.toString(), DeliveryAddress.class);
            // A missing data block gives a null address, which is stored as it is and makes
            // showDeliveryAddress show the no-address text.
            shippingAddress = deliveryAddress.getData() != null ? deliveryAddress.getData().getShippingAddress() : null;
            DataStore.setDeliveryAddress(getContext(), shippingAddress);
            showDeliveryAddress();
            showProgressBar();
            loadPaymentOptions();
        } else if (request.getIdentifier() == RequestIdentifer.PAYMENT_GATEWAY_REQ_ID.ordinal()) {
            paymentData = new Gson().fromJson(responseObject.optString("data"), Data.class);
            showPaymentOptions();
        } else if (request.getIdentifier() == RequestIdentifer.REFRESH_COUPON_CODE_REQ_ID.ordinal()) {
            CartResponseModel cartResponseModel = new Gson().fromJson(responseObject.toString(), CartResponseModel.class);
            BaseActivity.showToast(cartResponseModel.getResponseMessage());
            // The summary is rebuilt from the refresh answer's six values and replaces the cart's
            // copy, so the adapter and the footer price both show the refreshed totals.
            OrderSummery refreshedSummery = new OrderSummery();
            refreshedSummery.subTotal = cartResponseModel.getData().getSubTotal();
            refreshedSummery.couponDiscount = cartResponseModel.getData().getDiscountAmount();
            refreshedSummery.shipping = cartResponseModel.getData().getShipping();
            refreshedSummery.tax = cartResponseModel.getData().getTax();
            refreshedSummery.grandTotal = cartResponseModel.getData().getGrandTotal();
            refreshedSummery.couponCode = cartResponseModel.getData().getCouponCode();
            orderSummery = refreshedSummery;
            checkOutAdapter.updateOrderSummery(orderSummery);
            setPrice();
        } else if (request.getIdentifier() == RequestIdentifer.CREATE_ORDER_REQ_ID.ordinal()) {
            JSONObject data = responseObject.optJSONObject("data");
            // Saved before onOrderCreated runs, because requestChecksum and the next screens read
            // the field rather than a parameter.
            orderId = data.optString("order_id");
            onOrderCreated(data.optString("grand_total"));
        } else if (request.getIdentifier() == RequestIdentifer.PAYTM_CHECKSUM_REQ.ordinal()) {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            intent.putExtra(PaymentActivity.PAYTM_DATA, responseObject.optString("data"));
            // The page's answer returns to onActivityResult under PAYTM_REQUEST_CODE.
            startActivityForResult(intent, PAYTM_REQUEST_CODE);
        } else if (request.getIdentifier() == RequestIdentifer.MOBIKWIK_CHECKSUM_REQ_ID.ordinal()) {
            // The wallet's payment SDK is not part of the app, so the payment cannot be made and
            // the order stays unpaid.
            MobikwikResponseModel mobikwikResponseModel = new Gson().fromJson(responseObject.toString(), MobikwikResponseModel.class);
            TLog.d("CheckOutFragment: wallet payment not made for order " + orderId + ": "
                    + mobikwikResponseModel.responseMessage);
            showOrderFailedFragment();
        } else if (request.getIdentifier() == RequestIdentifer.PAYU_CHECKSUM_REQ_ID.ordinal()) {
            // As for the wallet: without PayU's SDK the order stays unpaid.
            TLog.d("CheckOutFragment: PayU payment not made for order " + orderId);
            showOrderFailedFragment();
        }
        return true;
    }

    /**
     * The payment page answers RESULT_OK only for a completed payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the superclass call above.
        if (requestCode == PAYTM_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                showThankYouFragment();
            } else {
                showOrderFailedFragment();
            }
        }
    }

    /**
     * A payment that cannot start leaves the order unpaid; other errors are shown with a Retry
     * action.
     */
    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        hideProgressBar();
        hideProgressDialog();
        // The order already exists when a checksum fails, so these failures go straight to the
        // order-failed screen without a retry.
        if (request.getIdentifier() == RequestIdentifer.PAYTM_CHECKSUM_REQ.ordinal()
                || request.getIdentifier() == RequestIdentifer.MOBIKWIK_CHECKSUM_REQ_ID.ordinal()
                || request.getIdentifier() == RequestIdentifer.PAYU_CHECKSUM_REQ_ID.ordinal()) {
            showOrderFailedFragment();
            return true;
        }
        return super.handleErrorResponse(request, error);
    }

    @Override
    protected void retryFailedRequest(int identifier, Request oldRequest, VolleyError error) {
        // Each branch re-sends the same request. Retrying the address also re-runs the chain,
        // because its answer requests the payment options again.
        if (identifier == RequestIdentifer.DELIVERY_ADDRESS_REQUEST_ID.ordinal()) {
            showProgressBar();
            loadDeliveryAddress();
        } else if (identifier == RequestIdentifer.PAYMENT_GATEWAY_REQ_ID.ordinal()) {
            showProgressBar();
            loadPaymentOptions();
        } else if (identifier == RequestIdentifer.REFRESH_COUPON_CODE_REQ_ID.ordinal()) {
            // The coupon refresh is retried for the method selected now, which may differ from the
            // one that failed.
            onPaymentMethodChangeListener(checkOutAdapter.getPaymentMode().getCode());
        } else if (identifier == RequestIdentifer.CREATE_ORDER_REQ_ID.ordinal()) {
            // Re-running placeOrder checks the address and selection again and re-reads the chosen
            // method.
            placeOrder();
        }
    }

    /**
     * Resets to home first, so back from the thank-you page does not return to checkout.
     */
    private void showThankYouFragment() {
        // The cart count is zeroed because the order has been placed.
        popToHome(getActivity());
        AlterixApplication.getInstance().setCartCount(0);
        addToBackStack(getContext(), ThankYouFragment.newInstance(orderId), ThankYouFragment.getTagName());
    }

    private void showOrderFailedFragment() {
        // Resets to home like the thank-you path but leaves the cart count unchanged.
        popToHome(getActivity());
        addToBackStack(getContext(), OrderFailedFragment.newInstance(false), OrderFailedFragment.class.getSimpleName());
    }
}
