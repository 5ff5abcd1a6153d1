/*
 * Shows the result of an order that didn't go through, in one of two wordings chosen by a boolean
 * argument. "Cancelled by you" shows the title alone; a general failure shows the title plus a
 * subtitle. On creation it calls getCartCount, and handleResponse uses the CART_COUNT_REQ reply to
 * update the toolbar badge. The return-to-shopping control clears the back stack to home.
 */
package com.alterix.android.ui.fragment.payment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.model.cart.cartcount.CartCountResponseMode;
import com.alterix.android.utility.fonts.FontsManager;

import org.json.JSONObject;

public class OrderFailedFragment extends BaseFragment {
    private TextView tvOrderFailedTitle, tvOrderFailedSubTitle;

    public OrderFailedFragment() {

    }

    /**
     * The status is stored under the key onViewCreated reads. CodFragment's back navigation passes
     * true here.
     */
    public static OrderFailedFragment newInstance(boolean status) {
        Bundle args = new Bundle();
        args.putBoolean("transaction_cancelled_by_user", status);
        OrderFailedFragment fragment = new OrderFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The count is requested before the view exists, and the reply is handled in
        // handleResponse.
        getCartCount();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_failed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FontsManager.changeFonts(view);
        // The toolbar's navigation icon is swapped for a cancel icon on this screen.
        toolbar.setNavigationIcon(R.drawable.ic_cancel);

        tvOrderFailedTitle = (TextView) view.findViewById(R.id.tv_order_failed_title);
        tvOrderFailedSubTitle = (TextView) view.findViewById(R.id.tv_order_failed_sub_title);
        // getBoolean returns false when the key is absent, so missing arguments fall through to
        // the general failure text.
        boolean cancelledByUser = getArguments().getBoolean("transaction_cancelled_by_user");
        // With true, only the cancelled title shows. With false, the failure title shows and the
        // subtitle is made visible again.
        if (cancelledByUser) {
            tvOrderFailedSubTitle.setVisibility(View.GONE);
            tvOrderFailedTitle.setText(getString(R.string.transaction_was_cancelled_by_you));
        } else {
            tvOrderFailedTitle.setText(getString(R.string.order_failed_title));
            tvOrderFailedSubTitle.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.rlReturnToShopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops everything back to the home screen rather than returning to checkout.
                popToHome(getActivity());
            }
        });
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.transaction_failed);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The superclass builds the menu first, then its items are hidden so only navigation
        // remains.
        hideToolbarMenu();
    }

    @Override
    public boolean handleResponse(Request req, JSONObject json, Response response) {
        // Each cart-count reply is parsed twice: once here directly and once through
        // parseOnUIThread. Each parse updates the badge when it yields data, so the badge is set
        // up to two times with the same count.
        if (req.getIdentifier() == RequestIdentifer.CART_COUNT_REQ.ordinal()) {
            CartCountResponseMode cartCountResponseMode = new Gson().fromJson(json.toString(), CartCountResponseMode.class);
            if (cartCountResponseMode != null && cartCountResponseMode.getData() != null) {
                updateNotificationsBadge(cartCountResponseMode.getData().getCartItemCount());
            }
            getGsonHelper().parseOnUIThread(json.toString(), CartCountResponseMode.class, new OnGsonParseCompleteListener<CartCountResponseMode>() {
                @Override
                public void onParseFailure(Exception e) {

                }

                @Override
                public void onParseComplete(CartCountResponseMode cartCountResponseMode) {
                    if (cartCountResponseMode != null && cartCountResponseMode.getData() != null) {
                        updateNotificationsBadge(cartCountResponseMode.getData().getCartItemCount());
                    }
                }
            });
        }

        // Returns true for every identifier, whether or not it was a cart-count reply.
        return true;
    }


}
