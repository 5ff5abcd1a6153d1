package com.alterix.android.ui.fragment.user;

import android.content.SharedPreferences;

import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.myorders.OrderItem;

import java.util.List;
import java.util.Map;

/**
 * Base of the signed-in user's account screens.
 */
public abstract class MyAccountBaseFragment extends BaseFragment {

    /**
     * Adds every item of an earlier order to the user's cart in one request
     * (ADD_TO_CART_REQUEST_ID_FOR_LOGIN_USER); the screen handles the reply.
     */
    protected void addOrderToCart(List<OrderItem> orderItems) {
        // The dialog is left showing; the calling screen's response handling has to hide it.
        showProgressDialog();
        // The items go into the cart named by the stored quote id.
        Map<String, String> params = PostParameters.getAddMultipleToCartParams(
                DataStore.getQuoteID(getContext()), orderItems);
        getNetworkManager().jsonRequestPost(
                RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal(),
                "checkout/v2/Cart", params, this, this, false);
    }

    /**
     * Screens that listen to the stored preferences (MyAccountFragment) get the changes here;
     * nothing is done with them.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
