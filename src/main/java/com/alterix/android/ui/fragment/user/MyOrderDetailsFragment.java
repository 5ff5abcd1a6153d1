/*
 * Shows one order that arrives as a parcelable argument. onCreate reads the order and its items,
 * and onViewCreated fills in the status, date, shipping address, money totals, payment and bank
 * details and the item list. Clicks go through onClick. Cancel asks for confirmation and then
 * sends a PUT request, reorder adds every item to the cart, and track opens a tracking screen.
 * Replies come back to handleResponse, which separates add-to-cart replies from cancel replies by
 * request identifier. A successful cancel records analytics, shows a snackbar, leaves the screen
 * and posts a refresh event.
 */
package com.alterix.android.ui.fragment.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.R;
import com.alterix.android.Analytics.MoEngEventTracker;
import com.alterix.android.Analytics.TrackerEcomrceUtil;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.AlterixApplication;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.enums.ScrollState;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.myorder.MyordertemsAdapter;
import com.alterix.android.ui.adapter.myorder.WrappingLinearLayoutManager;
import com.alterix.android.ui.fragment.order.TrackOrderFragment;
import com.alterix.android.ui.model.myorders.AddressDetails;
import com.alterix.android.ui.model.myorders.MyOrder;
import com.alterix.android.ui.model.myorders.OrderItem;
import com.alterix.android.ui.widget.ObservableScrollView;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.DateTimeUtils;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;
import com.alterix.android.utility.dialog.SnackbarFactory;
import com.alterix.eventbus.AlterixEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses helpers inherited from MyAccountBaseFragment, including progress display, back-stack
 * navigation, addOrderToCart and getNetworkManager, and acts as its own click listener for the
 * footer buttons.
 */
public class MyOrderDetailsFragment extends MyAccountBaseFragment implements View.OnClickListener {

    /**
     * Built only when null in onViewCreated, so a recreated view reuses the same adapter instead
     * of making a new one.
     */
    private MyordertemsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The order's full item list, taken in onCreate and passed whole to addToCart by the reorder
     * button.
     */
    private List<OrderItem> mOrderItems;
    private MyOrder myOrder;
    private View mLytFooter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_myorder_details;
    }

    @Override
    protected Scrollable createScrollable() {
        // Uses getView(), so it can only run once the view exists; the layout's scroll id must be
        // an ObservableScrollView or the cast throws.
        ObservableScrollView scroll = (ObservableScrollView) getView().findViewById(R.id.scroll);
        return scroll;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.myorder_detail_title);
    }

    /**
     * The key here must match the one onCreate reads, or the order is not found when the fragment
     * starts.
     */
    public static Fragment newInstance(MyOrder item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Myorder_parcel_key", item);
        Fragment fragment = new MyOrderDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires arguments set through newInstance; without them getArguments() returns null and
        // this line throws.
        myOrder = getArguments().getParcelable("Myorder_parcel_key");
        mOrderItems = myOrder.getOrderItems();
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    public static String getTagName() {
        return MyOrderDetailsFragment.class.getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackNavigation();
        mLytFooter = view.findViewById(R.id.lyt_order_detail_bottom);
        View btnCancelOrder = view.findViewById(R.id.btn_cancel_order);
        if (!myOrder.isCancellable()) {
            btnCancelOrder.setVisibility(View.GONE);
        }
        View btnReOrder = view.findViewById(R.id.btn_re_order);
        View btnTrackOrder = view.findViewById(R.id.btn_track_order);
        View layoutNeftDetails = view.findViewById(R.id.layout_neft_details);

        btnCancelOrder.setOnClickListener(this);
        btnReOrder.setOnClickListener(this);
        btnTrackOrder.setOnClickListener(this);


        TextView tvOrderStatus = (TextView) view.findViewById(R.id.orderstatus);
        TextView tvOrderId = (TextView) view.findViewById(R.id.orderid);
        TextView tvOrderDate = (TextView) view.findViewById(R.id.orderdate);
        TextView tvOrderAddress = (TextView) view.findViewById(R.id.orderaddress);
        TextView tvSubtotal = (TextView) view.findViewById(R.id.subtotal);
        TextView tvDiscount = (TextView) view.findViewById(R.id.discount);
        TextView tvTax = (TextView) view.findViewById(R.id.tax);
        TextView tvShipping = (TextView) view.findViewById(R.id.shipping);
        TextView tvGrandTotal = (TextView) view.findViewById(R.id.grandtotal);
        TextView tvAmountDueOrPaidHeading = (TextView) view.findViewById(R.id.tv_order_detail_amount_due_or_paid_heading);
        TextView tvAmountDueOrPaid = (TextView) view.findViewById(R.id.tv_order_detail_amount_due_or_paid);
        TextView tvPayMethod = (TextView) view.findViewById(R.id.order_payment_method);

        TextView tvInFavourName = (TextView) view.findViewById(R.id.inFavourName);
        TextView tvBankName = (TextView) view.findViewById(R.id.bankName);
        TextView tvBankAcNo = (TextView) view.findViewById(R.id.bankAcNo);
        TextView tvBankIFCCode = (TextView) view.findViewById(R.id.bankIFCCode);


        if (!myOrder.isCancellable()) {
            if (myOrder.getOrder_status().toLowerCase().contains("cancel")) {
                btnCancelOrder.setVisibility(View.GONE);
            }
        }

        // This check is case-sensitive and needs exactly "banktransfer", unlike the
        // equalsIgnoreCase checks further down; the bank fields are filled from fixed constants,
        // not from the order.
        if (myOrder.getPayment_method().equals("banktransfer")) {
            layoutNeftDetails.setVisibility(View.VISIBLE);
            tvInFavourName.setText(StaticMapConstants.NEFT_NAME);
            tvBankName.setText(StaticMapConstants.NEFT_BANK_NAME);
            tvBankAcNo.setText(StaticMapConstants.NEFT_BANK_ACCOUNTNUMBER);
            tvBankIFCCode.setText(StaticMapConstants.NEFT_BANK_IFCCODE);
        } else {
            layoutNeftDetails.setVisibility(View.GONE);
        }

        // Colour is picked by substring with delivery checked first: "Delivered" gives green, both
        // "Canceled" and "Cancelled" contain "cancel" and get the cancel colour, and any other
        // status is black.
        if (myOrder.getOrder_status().toLowerCase().contains("deliver")) {
            tvOrderStatus.setTextColor(this.getResources().getColor(R.color.green));
        } else if (myOrder.getOrder_status().toLowerCase().contains("cancel")) {
            tvOrderStatus.setTextColor(this.getResources().getColor(R.color.my_order_status_cancel_text_color));
        } else {
            tvOrderStatus.setTextColor(this.getResources().getColor(R.color.black));
        }

        tvOrderStatus.setText(myOrder.getOrder_status());
        tvOrderId.setText(myOrder.getOrder_number());
        // The creation time is parsed as a Zulu timestamp and shown as day/month/year.
        tvOrderDate.setText(DateTimeUtils.getFormatedDateFromZULU(myOrder.getCreated_at(), "dd/MM/yyyy"));

        // Uses the first address whose type contains "shipping"; if none matches, position stays 0
        // and the first address is shown. For example, types ["billing","shipping"] give index 1,
        // and ["billing"] gives index 0.
        if (myOrder.getAddressDetails() != null && myOrder.getAddressDetails().size() > 0) {
            int position = 0;
            if (myOrder.getAddressDetails() != null) {
                for (int i = 0; i < myOrder.getAddressDetails().size(); i++) {
                    if (myOrder.getAddressDetails().get(i).getAddress_type().trim().contains("shipping")) {
                        position = i;
                        break;
                    }
                }
                AddressDetails ad = myOrder.getAddressDetails().get(position);
                // The name is bold with a non-breaking space between first and last name, then
                // street, "city, region" and pincode each go on their own line through HTML
                // breaks.
                tvOrderAddress.setText(Html.fromHtml("<b>" + ad.getFirstname() + "&nbsp;" + ad.getLastname() + "</b><br/>" + ad.getStreet() + "<br/>" + ad.getCity() + ", " + ad.getRegion() + "<br/>" + ad.getPincode()));
            }
        }


        tvSubtotal.setText(getString(R.string.rs_symbol) + " " + CommonCartUtil.formatDecimal(myOrder.getSubtotal(), 1));
        // Any minus sign is removed before formatting, so a discount given as "-50" is shown
        // without its sign.
        tvDiscount.setText(getString(R.string.rs_symbol) + " " + CommonCartUtil.formatDecimal(myOrder.getDiscount_amount().replace("-", ""), 1));
        tvTax.setText(getString(R.string.rs_symbol) + " " + CommonCartUtil.formatDecimal(myOrder.getTax_amount(), 1));
        String shipping = CommonCartUtil.formatDecimal(myOrder.getShipping_amount(), 1);
        // Free shipping is shown only when the formatted text is exactly "0"; any other formatted
        // result is shown with the currency symbol.
        if (shipping.trim().equals("0")) {
            tvShipping.setText(getString(R.string.free_shipping_without_braces));
        } else {
            tvShipping.setText(getString(R.string.rs_symbol) + " " + shipping);
        }

        tvGrandTotal.setText(getString(R.string.rs_symbol) + " " + CommonCartUtil.formatDecimal(myOrder.getTotal_amount(), 1));

        // Every branch shows the grand total. The branches differ only in the heading: cash on
        // delivery and bank transfer keep the layout's heading, and any other method switches it
        // to the paid wording.
        if (myOrder.getPayment_method().equalsIgnoreCase("cashondelivery")) {
            tvAmountDueOrPaid.setText(getString(R.string.rs_symbol) + " " + CommonCartUtil.formatDecimal(myOrder.getTotal_amount(), 1));
        } else if (myOrder.getPayment_method().equalsIgnoreCase("banktransfer")) {
            tvAmountDueOrPaid.setText(getString(R.string.rs_symbol) + " " + CommonCartUtil.formatDecimal(myOrder.getTotal_amount(), 1));
        } else {
            tvAmountDueOrPaidHeading.setText(getString(R.string.order_detail_amount_due_or_paid_heading_paid));
            tvAmountDueOrPaid.setText(getString(R.string.rs_symbol) + " " + CommonCartUtil.formatDecimal(myOrder.getTotal_amount(), 1));
        }

        // A delivered order gets the paid heading whatever its payment method, which overrides the
        // choice above.
        if (myOrder.getOrder_status().toLowerCase().contains("deliver")) {
            tvAmountDueOrPaidHeading.setText(getString(R.string.order_detail_amount_due_or_paid_heading_paid));
        }
        tvPayMethod.setText(myOrder.getPayment_title());


        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_myorder_items);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new WrappingLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        if (mAdapter == null) {
            // A row's reorder callback wraps that one item in a single-element list, so it goes
            // through the same addToCart path as the whole-order reorder.
            mAdapter = new MyordertemsAdapter(myOrder, new MyordertemsAdapter.OnReorderItemClickListener() {
                @Override
                public void onClickReorderItem(OrderItem item) {
                    ArrayList<OrderItem> list = new ArrayList<OrderItem>();
                    list.add(item);
                    addToCart(list);
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
    }






    @Override
    public boolean handleResponse(Request request, JSONObject responseObject, Response response) {
        // Both progress indicators are hidden first, whichever request answered.
        hideProgressDialog();
        hideProgressBar();
        // Requests are told apart by the ordinal of their RequestIdentifer value, the same ordinal
        // passed when each request was sent; cancelOrder sends CANCEL_ORDER.
        if(request.getIdentifier() == RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal()) {
            CommonCartUtil.HandleResponseForLoginUser(this, responseObject.toString(), false);
        } else if(request.getIdentifier() == RequestIdentifer.CANCEL_ORDER.ordinal()) {
            try {
                // Success is read from the "response_code" field in the body, not from the
                // transport. Any code other than 200 goes to handleErrorResponse with a null
                // error.
                if(responseObject.getInt("response_code") == 200) {
                    TrackerUtil.trackEvent(MyOrderFragment.getTagName(), "My Order Details", "Cancel Order");
                    TrackerEcomrceUtil.sendRefund(myOrder.getOrder_number());
                    MoEngEventTracker.trackOrderCancel(context, myOrder.getOrder_number(), myOrder.getCreated_at(), myOrder.getTotal_amount(), myOrder.getPayment_method(), myOrder.getOrder_status(),myOrder.getTotal_items());
                    SnackbarFactory.showSnackbar(getActivity(), getString(R.string.msg_order_cancled), getString(R.string.need_help), new SnackbarFactory.SnackBarButtonListener() {
                        @Override
                        public void onButtonClick() {
                            CommonUtils.dialPhoneNumber(context.getApplicationContext(), StaticMapConstants.CUSTOMERCARE_PHONE);
                        }
                    });
                    // After a successful cancel this screen leaves the back stack, and
                    // REFRESH_MY_ORDER_EVENT lets listeners reload order lists that still show the
                    // old status.
                    popBackStack(getActivity().getSupportFragmentManager());
                    AlterixEventBus.getInstance().postEvent(EventConstants.REFRESH_MY_ORDER_EVENT);
                } else {
                    handleErrorResponse(request, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns true for every request, whichever branch ran.
        return true;
    }


    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        hideProgressDialog();
        hideProgressBar();
        // Every error, including a non-200 cancel reply sent here from handleResponse, shows the
        // same no-internet message before the base class handles it.
        SnackbarFactory.showSnackbar(getActivity(), getString(R.string.msg_alert_cart_no_internet));
        return super.handleErrorResponse(request, error);
    }

    @Override
    public void onClick(View v) {
        // Handles the three buttons registered in onViewCreated, matched by view id.
        switch (v.getId()) {
            case R.id.btn_cancel_order:
                checkCancellation();
                break;
            case R.id.btn_re_order:
                addToCart(mOrderItems);
                break;
            case R.id.btn_track_order:
                TrackerUtil.trackEvent(getTagName(), "My Order Detail", "Track Order");
                // Pushes the tracking screen onto the back stack with this order's number.
                addToBackStack(getContext(), TrackOrderFragment.newInstance(myOrder.getOrder_number()), TrackOrderFragment.getTagName());
                break;
        }
    }






    private void checkCancellation() {
        // Only the positive button has an action; confirming calls cancelOrder, which starts the
        // network request.
        DialogUtil.showAlertDialog(context, true, getString(R.string.cancel_order), getString(R.string.msg_confirm_cancel_order), getString(R.string.yes), null, null, new DialogListener() {
            @Override
            public void onPositiveButton(DialogInterface dialog) {
                cancelOrder();
            }
        });
    }




    private void cancelOrder() {
        // The dialog stays up until handleResponse or handleErrorResponse hides it.
        showProgressDialog("Cancelling order");
        // Builds the parameters from the stored user id, the order number and the action "cancel",
        // then sends them as a PUT. This fragment is both the success and the error listener, so
        // the reply comes back to handleResponse or handleErrorResponse.
        Map<String, String> queryParams = PostParameters.getCancelOrderParams(DataStore.getUserID(AlterixApplication.tAppContext), myOrder.getOrder_number(), "cancel");
        getNetworkManager().jsonRequestPut(RequestIdentifer.CANCEL_ORDER.ordinal(), "order/v2/OrderMgmt", queryParams, this, this, false);
    }



    /**
     * A null or empty list does nothing, so no cart request is sent.
     */
    private void addToCart(List<OrderItem> orderItems) {
        if (orderItems != null && orderItems.size() > 0) {
            addOrderToCart(orderItems);
        }
    }





    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the account menu item on this screen; the menu must contain that id, or findItem
        // returns null and this line throws.
        MenuItem myaccMenu = menu.findItem(R.id.myacc);
        myaccMenu.setVisible(false);
    }
}
