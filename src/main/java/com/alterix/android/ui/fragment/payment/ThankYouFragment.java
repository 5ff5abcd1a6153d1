/*
 * Shows the confirmation page for one order whose id arrives in the fragment arguments.
 * onViewCreated binds the views, keeps the main layout hidden and sends a GET for the order
 * details with this fragment as listener. handleResponse turns the reply into a
 * ThankYouPageResponseModel through the Gson helper, and populateData fills the amount, address,
 * bank details, item list and totals and sends the tracking events. Split orders go through
 * populateSplitedData, which flattens the items of the child orders into one list. onStop cancels
 * all pending requests and onStart sends a cancelled details request again; any failure shows the
 * error state.
 */
package com.alterix.android.ui.fragment.payment;

import android.os.Bundle;
import android.support.design.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.alterix.android.Analytics.MoEngEventTracker;
import com.alterix.android.Analytics.TrackerEcomrceUtil;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.myorder.WrappingLinearLayoutManager;
import com.alterix.android.ui.adapter.thankyou.ThankYouPageAdapter;
import com.alterix.android.ui.adapter.thankyou.ThankYouPageAdapterForSplitOrder;
import com.alterix.android.ui.model.thankyou.AddressDetail;
import com.alterix.android.ui.model.thankyou.ChildOrderDatum;
import com.alterix.android.ui.model.thankyou.ItemList;
import com.alterix.android.ui.model.thankyou.OrderList;
import com.alterix.android.ui.model.thankyou.ThankYouPageResponseModel;
import com.alterix.android.ui.widget.ObservableScrollView;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.StaticMapConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own click listener for the back button and, through the request call, the
 * listener for both the response and the error of the details request.
 */
public class ThankYouFragment extends BaseFragment implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    private TextView tvAmountDue,tvDescription;
    /**
     * Read from the "Order_Id" argument; when it is null no request is sent and the error state is
     * shown. It is also the id given to the checkout tracker.
     */
    private String mOrderId;
    /**
     * Holds the last details request so onStart can tell whether onStop cancelled it; it stays
     * null when there is no order id, so nothing is sent again then.
     */
    private Request<?> orderDetailRequest;
    /**
     * layoutNeftDetails is shown only for bank transfer payments; main stays hidden until an
     * adapter has been set on the list.
     */
    private View layoutNeftDetails,main;
    private TextView tvName,tvBankName, tvBankAccNo, tvIfscCode,tvUserName,tvStreet,
            tvCity,tvPincode,tvMobile,tvGrandTotal,tax,subTotal, shipping;

    /**
     * The id goes under the same "Order_Id" key that onViewCreated reads, and is later put into
     * the request query as given.
     */
    public static ThankYouFragment newInstance(String orderId) {
        Bundle arguments = new Bundle();
        arguments.putString("Order_Id", orderId);
        ThankYouFragment fragment = new ThankYouFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The simple class name serves as the screen name passed to every tracker call in this class.
     */
    public static String getTagName() {
        return ThankYouFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return 2130968673;
    }

    @Override
    protected Scrollable createScrollable() {
        // Looks the view up from getView(), so this works only once the fragment's view exists.
        ObservableScrollView observableScrollView = (ObservableScrollView) getView().findViewById(R.id.scrollable);
        return observableScrollView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateOptionsMenu adds nothing, so the fragment takes part in menu callbacks without
        // adding items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments mOrderId stays null, which leads to the error branch below.
        if (getArguments() != null) {
            mOrderId = getArguments().getString("Order_Id");
        }

        view.findViewById(R.id.back_btn).setOnClickListener(this);
        tvAmountDue = (TextView) view.findViewById(R.id.tvAmmountDue);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        layoutNeftDetails = view.findViewById(R.id.layoutNeftDetails);

        main=view.findViewById(R.id.main);
        // Kept hidden until populateData or populateSplitedData sets an adapter; on error or an
        // empty reply it stays hidden.
        main.setVisibility(View.GONE);

        tvName = (TextView) view.findViewById(R.id.tvName);
        tvBankName = (TextView) view.findViewById(R.id.tvBankName);
        tvBankAccNo = (TextView) view.findViewById(R.id.tvBankAccNo);
        tvIfscCode = (TextView) view.findViewById(R.id.tvIfscCode);

        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvStreet = (TextView) view.findViewById(R.id.tvStreet);
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        tvPincode = (TextView) view.findViewById(R.id.tvPincode);
        tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        tvGrandTotal = (TextView) view.findViewById(R.id.tvGrandTotal);
        tax=(TextView) view.findViewById(R.id.tax);
        subTotal=(TextView) view.findViewById(R.id.subTotal);
        shipping=(TextView) view.findViewById(R.id.shipping);


        showBackNavigation();


        mRecyclerView = (RecyclerView) view.findViewById(R.id.cart_items_loadmore_list);
        // A fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new WrappingLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);

        // The home scroll flag is set in the same branch as the request, so it is set as soon as
        // an order is opened, before any reply arrives.
        if (mOrderId != null) {
            getOrderDetail(mOrderId);
            DataStore.setHomeScrollToTopFlag(getContext().getApplicationContext(), true);
        } else {
            showError();
        }


    }


    /**
     * Shows the progress bar and sends a GET with the id as the "order_id" query value; the reply
     * comes back to handleResponse or handleErrorResponse, and the returned request is kept for
     * onStart.
     */
    private void getOrderDetail(String mOrderId) {

        showProgressBar();

        orderDetailRequest = getNetworkManager().jsonRequestGet(RequestIdentifer.THANK_YOU_PAGE_REQ_ID.ordinal(),
                "order/v2/OrderMgmt?order_id=" + mOrderId, null, this, this, false);

    }


    @Override
    public boolean handleResponse(Request request, JSONObject response, Response volleyResponse) {
        // Only the details request is handled here; any other identifier is skipped but still
        // reported as handled by the true below.
        if (request.getIdentifier() == RequestIdentifer.THANK_YOU_PAGE_REQ_ID.ordinal()) {
            hideProgressBar();


            String json = null;

            // Either branch gives the JSON text of the response, which the Gson helper needs as a
            // string.
            if (!(response instanceof JSONObject))
                json = response.toString();
            else
                json = JSONObjectInstrumentation.toString(response);


            // A parsed model goes to populateData; a parse failure runs the base handler first and
            // then shows the error state.
            getGsonHelper().parse(json,
                    ThankYouPageResponseModel.class, new OnGsonParseCompleteListener<ThankYouPageResponseModel>() {
                        @Override
                        public void onParseComplete(ThankYouPageResponseModel response) {
                            populateData(response);
                        }

                        @Override
                        public void onParseFailure(Exception e) {
                            super.onParseFailure(e);
                            showError();
                        }
                    });


        }
        return true;
    }


    private void populateData(ThankYouPageResponseModel thankYouPageResponseModel) {



        // Nothing is bound or tracked when the data or its order list is missing or empty. The page
        // then keeps the main layout hidden and shows no error.
        if (thankYouPageResponseModel.getData()!=null && thankYouPageResponseModel.getData().getOrderList() != null
                && !thankYouPageResponseModel.getData().getOrderList().isEmpty()) {


            // Only the first entry of the order list is shown and tracked.
            OrderList orderDetails = thankYouPageResponseModel.getData().getOrderList().get(0);


            // The checkout event for the first order is sent before any view is filled, with its
            // total and payment method.
            TrackerEcomrceUtil.trackCheckout(mOrderId, "", "", "", "", orderDetails.getTotalAmount(), 0,
                    orderDetails.getPaymentMethod(), 3, getTagName());

            // Cash on delivery and bank transfer share one amount prefix and differ only in the
            // description; any other method gets its own description and prefix. The total is
            // turned into text and formatted with 0 as the second argument, where the totals below
            // use 1.
            if (orderDetails.getPaymentMethod().equalsIgnoreCase("cashondelivery")) {
                tvDescription.setText(getString(2131296644));
                tvAmountDue.setText(getString(2131296346) + CommonCartUtil.formatDecimal(orderDetails.getTotalAmount() + "", 0));
            } else if (orderDetails.getPaymentMethod().equalsIgnoreCase("banktransfer")) {
                tvDescription.setText(getString(2131296643));
                tvAmountDue.setText(getString(2131296346) + CommonCartUtil.formatDecimal(orderDetails.getTotalAmount() + "", 0));
            } else {
                tvDescription.setText(getString(2131296645));
                tvAmountDue.setText(getString(2131296347) + CommonCartUtil.formatDecimal(orderDetails.getTotalAmount() + "", 0));
            }


            // Only the first address of the order is shown.
            AddressDetail addressDetail = orderDetails.getAddressDetails().get(0);
            tvUserName.setText(addressDetail.getFirstname() + " " + addressDetail.getLastname());
            tvCity.setText(addressDetail.getCity());
            tvMobile.setText(addressDetail.getContactNumber());
            tvPincode.setText(addressDetail.getPincode());
            tvStreet.setText(addressDetail.getStreet());

            // Like the check above, this match ignores case, so "BankTransfer" shows the bank
            // details too.
            if (orderDetails.getPaymentMethod().equalsIgnoreCase("banktransfer")) {
                layoutNeftDetails.setVisibility(View.VISIBLE);
                tvName.setText(StaticMapConstants.NEFT_NAME);
                tvBankName.setText(StaticMapConstants.NEFT_BANK_NAME);
                tvBankAccNo.setText(StaticMapConstants.NEFT_BANK_ACCOUNTNUMBER);
                tvIfscCode.setText(StaticMapConstants.NEFT_BANK_IFCCODE);

            } else {
                layoutNeftDetails.setVisibility(View.GONE);
            }

            // The count for the order event is the item list size when it has items, otherwise the
            // number of child orders, otherwise 1. For example, no items and 3 child orders give
            // 3.
            int TotalItems=1;
            if(orderDetails.getItemList()!=null && orderDetails.getItemList().size()>0) {
                TotalItems =orderDetails.getItemList().size();
            }
            else if(orderDetails.getChildOrderData()!=null)
            {
                TotalItems =orderDetails.getChildOrderData().size();
            }
            // The last argument is true whenever the coupon code is non-null, even if it is an
            // empty string.
            MoEngEventTracker.trackOrderSuccessful(context,
                    mOrderId,orderDetails.getOrderStatus(),
                    orderDetails.getTotalAmount(),
                    orderDetails.getPaymentMethod(),
                    TotalItems,
                    ((orderDetails.getCouponCode()!=null)?true:false));


           // A non-empty item list uses the plain adapter and sends one transaction event and one
           // item event for each item; failing that, child orders take the split path. With
           // neither, the main layout stays hidden while the totals below are still set.
           if(orderDetails.getItemList()!=null && orderDetails.getItemList().size()>0)
            {
                ThankYouPageAdapter adapter = new ThankYouPageAdapter(orderDetails);
                mRecyclerView.setAdapter(adapter);
                main.setVisibility(View.VISIBLE);


                for(ItemList itemList :orderDetails.getItemList()) {

                    TrackerEcomrceUtil.sendTransaction(itemList.getSku(), itemList.getProductName(), "",
                            itemList.getSellerName(), "", itemList.getRowTotal().floatValue(), itemList.getQuantity(),
                            orderDetails.getCouponCode(), orderDetails.getOrderNumber(), orderDetails.getPaymentMethod(),
                            orderDetails.getTotalAmount(), itemList.getTaxAmount().floatValue(), orderDetails.getShippingAmount(),
                            getTagName());
                    MoEngEventTracker.trackOrderItemsSuccessful(context,
                            orderDetails.getOrderNumber(),
                            itemList.getProductName(),
                            itemList.getRowTotal(),
                            itemList.getQuantity());
                }

            }else if(orderDetails.getChildOrderData()!=null)
            {
                populateSplitedData(orderDetails);
            }


            // The tax, grand total and subtotal each get a "Rs. " prefix and are formatted with 1
            // as the second argument.
            tax.setText("Rs. "+ CommonCartUtil.formatDecimal(orderDetails.getTaxAmount(),1));
            tvGrandTotal.setText("Rs. "+CommonCartUtil.formatDecimal(orderDetails.getTotalAmount(),1));
            subTotal.setText("Rs. "+CommonCartUtil.formatDecimal(orderDetails.getSubtotal(),1));

            // A shipping amount of zero or less shows "Free Shipping" in place of an amount.
            if (orderDetails.getShippingAmount() > 0) {
                shipping.setText("Rs. "+CommonCartUtil.formatDecimal(orderDetails.getShippingAmount(),1));
            } else {
                shipping.setText("Free Shipping");
            }

            // The action joins "Payment Method" and the method with no space, e.g. "Payment
            // Methodcashondelivery".
            TrackerUtil.trackEvent(getTagName(), "Payment","Payment Method"+ orderDetails.getPaymentMethod(),
                    orderDetails.getOrderStatus());

        }
    }

    /**
     * Merges the items of every child order into one list and tags each item with the child's
     * order number in parentID for the split adapter. Transaction events carry the parent order's
     * number, coupon and totals, while the item event carries the child's number.
     */
    private void populateSplitedData(OrderList orderDetails) {

        List<ItemList>  ModelList=new ArrayList<ItemList>();

        for(ChildOrderDatum childOrderDatum:orderDetails.getChildOrderData())
        {
            // Only the first entry of each child's order list is read, both for the number and for
            // the items.
            String parentId =childOrderDatum.getOrderList().get(0).getOrderNumber();
            List<ItemList>  itemList =childOrderDatum.getOrderList().get(0).getItemList();
            for(ItemList item :itemList) {
                item.parentID = parentId;
                ModelList.add(item);

                TrackerEcomrceUtil.sendTransaction(item.getSku(), item.getProductName(), "", item.getSellerName(), "",
                        item.getRowTotal().floatValue(), item.getQuantity(), orderDetails.getCouponCode(), orderDetails.getOrderNumber(),
                        orderDetails.getPaymentMethod(), orderDetails.getTotalAmount(), item.getTaxAmount().floatValue(),
                        orderDetails.getShippingAmount(), getTagName());
                MoEngEventTracker.trackOrderItemsSuccessful(context,
                        parentId,
                        item.getProductName(),
                        item.getRowTotal(),
                        item.getQuantity());
            }
        }
        // The adapter is set once, after all children are merged, and only then is the main layout
        // shown.
        ThankYouPageAdapterForSplitOrder adapter = new ThankYouPageAdapterForSplitOrder(getContext(),ModelList);
        mRecyclerView.setAdapter(adapter);
        main.setVisibility(View.VISIBLE);

    }


    /**
     * Left empty, so this fragment puts nothing in the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }


    @Override
    protected String getFragmentTitle() {
        return getString(2131296520);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            // The back button pops the back stack of the activity's fragment manager.
            case R.id.back_btn:
                popBackStack(getActivity().getSupportFragmentManager());
                break;
        }


    }

    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        // Every network error, whatever the request, shows the error state and is reported as
        // handled.
        showError();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A details request that onStop cancelled is sent again.
        if (orderDetailRequest != null && orderDetailRequest.isCanceled()) {
            getOrderDetail(mOrderId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests are cancelled on stop, so a response cannot arrive and bind to views
        // after the fragment leaves the screen; onStart sends a cancelled details request again.
        getNetworkManager().cancelAll();
    }
}
