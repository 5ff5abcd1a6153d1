/*
 * Sends cart add and update requests through a fragment's network manager and applies the JSON
 * replies. A logged-in path uses the stored user ID and a guest path uses a stored quote ID. A
 * guest reply can carry a new quote ID, which is saved for the next guest request. Both reply
 * handlers toast the server message and set the fragment's badge to the returned item count. The
 * class also turns amounts into whole-number text and opens the app's store listing.
 */
package com.alterix.android.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.alterix.android.Analytics.TrackerEcomrceUtil;
import com.alterix.android.AlterixApplication;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.addtocart.AddToCartResponse;
import com.alterix.android.ui.model.guestcart.GuestCartResponseModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

/**
 * impelemnt the common cart functionalities
 */
public class CommonCartUtil {

    /**
     * Adds qnty of product_id with a POST. If a user object is stored, the user ID goes with the
     * login request id; otherwise the stored quote ID goes with the guest request id. Both paths
     * post to the same endpoint, so only the request id and parameters tell them apart.
     */
    public static void addItemToCart(BaseFragment context, int product_id, int qnty) {
        Map<String, String> params;
        int requestId;
        String address;
        if (DataStore.getUser(AlterixApplication.tAppContext) != null) {
            requestId = RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal();
            params = PostParameters.getAddtoCartParamsForLoginUser(
                    DataStore.getUserID(AlterixApplication.tAppContext),
                    product_id,
                    qnty);

            address = "checkout/v2/Cart";
        } else {
            requestId = RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_GUEST_USER.ordinal();
            params = PostParameters.getAddtoCartParamsForGuestUser(
                    DataStore.getQuoteID(AlterixApplication.tAppContext),
                    product_id,
                    qnty);
            address = "checkout/v2/Cart";

        }
        // The add event is tracked before the request is sent, so it is recorded whatever the
        // request's outcome.
        TrackerEcomrceUtil.addRemoveCart(String.valueOf(product_id), "", "", "", "", 0, "add", "Cart");
        context.getNetworkManager().jsonRequestPost(requestId, address, params, context, context, false);
    }

    /**
     * Sets the quantity of a cart product with a PUT to the same endpoint. It reuses the
     * add-to-cart parameter builders but pairs them with the update request ids.
     */
    public static void updateCart(BaseFragment context,
                                  int product_id, int qnty) {
        Map<String, String> params;
        int requestId;

        String address = "checkout/v2/Cart";

        if (DataStore.getUser(AlterixApplication.tAppContext) != null) {
            requestId = RequestIdentifer.UPDATE_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal();
            params = PostParameters.getAddtoCartParamsForLoginUser(
                    DataStore.getUserID(AlterixApplication.tAppContext),
                    product_id,
                    qnty);
        } else {
            requestId = RequestIdentifer.UPDATE_CART_REQUEST_ID_FOR_GUEST_USER.ordinal();
            params = PostParameters.getAddtoCartParamsForGuestUser(
                    DataStore.getQuoteID(AlterixApplication.tAppContext),
                    product_id,
                    qnty);
        }
        // Only a zero quantity is tracked, as a remove event; other quantity changes send no
        // tracking event.
        if (qnty == 0)
            TrackerEcomrceUtil.addRemoveCart(String.valueOf(product_id), "", "", "", "", 0, "remove", "Cart");

        context.getNetworkManager().jsonRequestPut(requestId, address, params, context, context, false);
    }

    /**
     * handle response for login users
     *
     * @param response : response object
     */
    public static void HandleResponseForLoginUser(BaseFragment context, String response, boolean is_buy_now_clicked) {
        // Parses the login-path reply with Gson, toasts its message and sets the badge to the cart
        // item count from its data block.
        Gson gson = new Gson();
        AddToCartResponse addToCartResponse = gson.fromJson(response, AddToCartResponse.class);
        BaseActivity.showToast(addToCartResponse.getResponseMessage());
        context.updateNotificationsBadge(addToCartResponse.getData().getCartItemCount());
    }

    /**
     * handle response for guest users
     *
     * @param response : response object
     */
    public static void HandleResponseForLoginGuest(BaseFragment context, String response, boolean is_buy_now_clicked) {

        Gson gson = new Gson();
        GuestCartResponseModel guestCartResponseModel = gson.fromJson(response, GuestCartResponseModel.class);
        BaseActivity.showToast(guestCartResponseModel.getResponseMessage());
        // The quote ID is stored only when the reply has one, so a reply without it keeps the
        // earlier value that addItemToCart and updateCart send for guests.
        if (guestCartResponseModel.getData().getQuoteId() != null) {
            DataStore.setQuoteID(AlterixApplication.tAppContext, guestCartResponseModel.getData().getQuoteId());
        }
        context.updateNotificationsBadge(guestCartResponseModel.getData().getCart_item_count());
    }

    /**
     * A parseable amount goes through Math.round, which rounds half up: "12.5" gives "13", "-12.5"
     * gives "-12" and "7.49" gives "7". Null, blank or unparseable input falls back to the
     * formatter's rendering of 0.
     */
    public static String formatDecimal(String total_due, int precission) {

        NumberFormat decimalFormat = DecimalFormat.getInstance();
        decimalFormat.setRoundingMode(RoundingMode.CEILING);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(precission);
        String formattedTotaldue = "";
        // trim() makes whitespace-only input such as "   " take the zero fallback without reaching
        // parseDouble.
        if (total_due != null && !total_due.trim().equals("")) {
            try {
                double intermediateDueAmount = Double.parseDouble(total_due);
                formattedTotaldue = "" + Math.round(intermediateDueAmount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                formattedTotaldue = decimalFormat.format(0);
            }

        } else
            formattedTotaldue = decimalFormat.format(0);
        return formattedTotaldue;
    }

    /**
     * Applies the same rounding to a double: 99.5 gives "100" and 99.4 gives "99".
     */
    public static String formatDecimal(double total_due, int precission) {

        NumberFormat decimalFormat = DecimalFormat.getInstance();
        decimalFormat.setRoundingMode(RoundingMode.CEILING);
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(precission);
        String formattedTotaldue = "";

        try {

            formattedTotaldue = "" + Math.round(total_due);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            formattedTotaldue = decimalFormat.format(0);
        }

        return formattedTotaldue;
    }

    /**
     * Tries the store app through a market: link first; if no activity handles it,
     * ActivityNotFoundException leads to the web listing built from the context's package name.
     */
    public static void launchRateUs(Context mContext) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.alterix.android"));

        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);

        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

}
