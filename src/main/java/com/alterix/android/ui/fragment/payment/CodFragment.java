/*
 * Confirms a cash-on-delivery order with a one-time code. The screen shows which mobile number the
 * code went to. The user types the code, or a local broadcast fills it in, and the code is posted
 * with the order ID. Replies come back through handleResponse, which branches on the request
 * identifier. A confirmed code or order leads to showThankYouFragment, which clears the back stack
 * to home, zeroes the cart count and opens the thank-you screen. The broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, so it outlives the fragment's view.
 * Toolbar back navigation ends on the order-failed screen, flagged as cancelled by the user.
 */
package com.alterix.android.ui.fragment.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.AlterixApplication;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.model.GeneralResponse;
import com.alterix.android.ui.model.OTPResponseModel;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is its own click listener for both the resend link and the submit button, and its
 * own success and error listener for every request it posts.
 */
public class CodFragment extends BaseFragment implements View.OnClickListener {
    Button btnSubmit;
    private View llOtpMain;
    TextView tvTitle;
    /**
     * Read from the arguments in onViewCreated and used only to fill the title.
     */
    private String mobileNumber;
    /**
     * Set in onViewCreated and then used by resend, confirm and the thank-you screen, so those
     * paths rely on onViewCreated having run.
     */
    private String orderID;
    private EditText etOTP;

    public CodFragment() {
        super();

    }

    /**
     * The keys written here must match the keys onViewCreated reads back.
     */
    public static CodFragment newInstance(String OrderID, String mobileNumber, String grandTotal) {

        Bundle args = new Bundle();
        args.putString("_MOBILE_NUMBER", mobileNumber);
        args.putString("Order_Id", OrderID);
        args.putString("_GRAND_TOTAL", grandTotal);

        CodFragment fragment = new CodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static String getTagName() {
        return CheckOutFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cod;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The action string must match the one the sender broadcasts, and the code is expected in
        // the intent's "otp" extra.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("otp-received"));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etOTP = (EditText) view.findViewById(R.id.etOTP);

        llOtpMain = view.findViewById(R.id.llOtpMain);
        mobileNumber = getArguments().getString("_MOBILE_NUMBER");
        view.findViewById(R.id.tv_otp_not_rec).setOnClickListener(this);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        showBackNavigation();
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // The title string takes the mobile number as its format argument.
        tvTitle.setText(getString(R.string.otp_title, mobileNumber));
        String grandTotal = getArguments().getString("_GRAND_TOTAL");
        if (getArguments() != null) {
            orderID = getArguments().getString("Order_Id");
        } else {
            showError();
        }


    }

    @Override
    public boolean handleResponse(Request req, JSONObject json, Response response) {
        hideProgressDialog();
        // Requests are matched by enum ordinal, so each reply is routed by the ordinal passed when
        // it was posted. For example, a resend posts OTP_REQ_ID, so only this branch runs: it
        // shows "OTP sent" and the screen stays open.
        if (req.getIdentifier() == RequestIdentifer.OTP_REQ_ID.ordinal()) {
            OTPResponseModel generalResponse = new Gson().fromJson(json.toString(), OTPResponseModel.class);
            BaseActivity.showToast("OTP sent");

        }
        // A confirmed code shows the server's message and leaves for the thank-you screen.
        if (req.getIdentifier() == RequestIdentifer.OTP_CONFIRM_REQ_ID.ordinal()) {
            TrackerUtil.trackEvent("COD", "COD", "OTP CONFIRMED");
            OTPResponseModel generalResponse = new Gson().fromJson(json.toString(), OTPResponseModel.class);
            BaseActivity.showToast(generalResponse.getResponseMessage());
            showThankYouFragment();
        }
        // This reply is parsed as a GeneralResponse rather than an OTPResponseModel, and it also
        // hides the progress bar before moving on.
        if (req.getIdentifier() == RequestIdentifer.CONFIRM_ORDER_REQ_ID.ordinal()) {
            hideProgressBar();
            GeneralResponse generalResponse = new Gson().fromJson(json.toString(), GeneralResponse.class);
            BaseActivity.showToast(generalResponse.getResponseMessage());
            showThankYouFragment();
        }

        // Returns true for every identifier, whether or not a branch matched.
        return true;
    }


    /**
     * Uses the same endpoint as confirmOTP. The two differ only in their parameters and their
     * request identifier, and the identifier decides how the reply is handled.
     */
    private void sendOTP(String orderID) {
        showProgressDialog(getString(R.string.generating_otp), false);
        Map<String, String> payload = PostParameters.getOTPParams(orderID);
        getNetworkManager().jsonRequestPost(RequestIdentifer.OTP_REQ_ID.ordinal(), "order/v2/CodOtp", payload, this, this, false);
    }


    @Override
    public void onDestroy() {
        // Unregister the OTP receiver registered in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_otp_not_rec:
                TrackerUtil.trackEvent("COD", "COD", "Resend OTP");
                sendOTP(orderID);

                break;
            case R.id.btnSubmit:
                confirmOTP();

                break;

        }
    }

    private void confirmOTP() {
        // TextUtils.isEmpty only checks for null or zero length, so a field of spaces is still
        // sent. An empty field shows a toast and posts nothing.
        if (!TextUtils.isEmpty(etOTP.getText().toString())) {
            showProgressDialog(false);
            Map<String, String> payload = PostParameters.getOTPParams(orderID, etOTP.getText().toString());
            getNetworkManager().jsonRequestPost(RequestIdentifer.OTP_CONFIRM_REQ_ID.ordinal(), "order/v2/CodOtp", payload, this, this, false);
        } else {
            BaseActivity.showToast(getString(R.string.enter_otp));
        }
    }

    /**
     * Only a failed confirmation shows the invalid-code snackbar. A failed resend just dismisses
     * the progress dialog.
     */
    @Override
    public boolean handleErrorResponse(Request req, VolleyError error) {
        hideProgressDialog();
        if (req.getIdentifier() == RequestIdentifer.OTP_CONFIRM_REQ_ID.ordinal()) {
            SnackbarFactory.showSnackbar(getContext(), getString(R.string.invalid_otp));
        }
        return true;
    }

    /**
     * Fills the code field from a broadcast so the user doesn't have to type it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("otp");
            // A broadcast without the extra is ignored, so anything already typed stays. Otherwise
            // the received code replaces the field's text.
            if (message != null) {
                etOTP.setText("");
                etOTP.setText(message);
            }
        }
    };


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No options menu on this screen.
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            TrackerUtil.trackEvent("COD", "COD", null, "Back Icon");
            // The 200 ms delay lets the back-navigation handling in the superclass run before the
            // back stack is reset; this screen has left by then, so the activity is kept from here.
            final BaseActivity activity = getContext();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    popToHome(activity);
                    BaseFragment.addToBackStack(activity, OrderFailedFragment.newInstance(true), OrderFailedFragment.class.getSimpleName());
                }
            }, 200);

        }
        // The superclass still handles the item, including home, before the delayed runnable runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.confirm_order);
    }

    /**
     * Reached from both confirmation branches of handleResponse.
     */
    public void showThankYouFragment() {
        hideProgressDialog();
        popToHome(getActivity());
        // The cart count is reset locally to zero because the order has been placed.
        AlterixApplication.getInstance().setCartCount(0);
        // Double quotes are stripped from the order ID, so a stored value of "\"123\"" reaches the
        // thank-you screen as 123.
        addToBackStack(getContext(), ThankYouFragment.newInstance(orderID.replaceAll("\"", "")), ThankYouFragment.getTagName());
    }
}
