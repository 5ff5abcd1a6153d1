/*
 * Loads tracking data for one order into a recycler view, then fetches a shipment's status when
 * the list's adapter asks for it. The order id arrives through newInstance's arguments and is read
 * in onCreate. onViewCreated builds the list and its adapter and then calls trackOrder, which
 * needs a stored user email and otherwise asks the user to log in. Order and shipment replies both
 * come back through handleResponse or handleErrorResponse, which tell them apart by the request
 * identifier's ordinal. Shipment requests are sent from trackShipment when the adapter calls back
 * through TrackShipemntListner.
 */
package com.alterix.android.ui.fragment.order;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.alterix.android.R;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.TrackShipemntListner;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.adapter.order.TrackerOrderAdpter;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.model.trackorder.TrackOrderResponseModel;
import com.alterix.android.ui.model.trackshipment.TrackShipmentResponseModel;
import com.alterix.android.ui.widget.ObservableRecyclerView;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackOrderFragment extends BaseFragment implements
        TrackShipemntListner {

    /**
     * Assigned in both createScrollable and onViewCreated from the same layout id.
     */
    private ObservableRecyclerView recyclerView;
    private TrackerOrderAdpter trackerOrderAdpter;
    /**
     * Read from the arguments in onCreate and added to the order tracking query.
     */
    private String orderId;
    /**
     * Shown when the order has neither shipment details nor history, and hidden again at each new
     * order request.
     */
    private TextView tvErrorMsg;

    public TrackOrderFragment() {

    }

    public static TrackOrderFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        // onCreate reads the id back under this same "order_id" key.
        args.putString("order_id", orderId);
        TrackOrderFragment fragment = new TrackOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static String getTagName() {
        return TrackOrderFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_tracker;
    }

    @Override
    protected Scrollable createScrollable() {
        // This lookup goes through getView(), so it only works once the fragment's view has been
        // created.
        recyclerView = (ObservableRecyclerView) getView().findViewById(
                R.id.rv_track_order);
        return recyclerView;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.more_track_order);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        showBackNavigation();
        // getArguments() is used without a null check, so the fragment relies on being built
        // through newInstance.
        orderId = getArguments().getString("order_id");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackNavigation();

        recyclerView = (ObservableRecyclerView) view
                .findViewById(R.id.rv_track_order);

        tvErrorMsg = (TextView) view
                .findViewById(R.id.tv_error_msg);

        recyclerView
                .setLayoutManager(new AlterixCustomLinearLayoutManager(
                        getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the recycler view and, on the next lines, this fragment as its shipment
        // listener. The first order request is sent only after all of this is wired, so a reply
        // always finds the list ready.
        trackerOrderAdpter = new TrackerOrderAdpter(getContext(), recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(trackerOrderAdpter);
        trackerOrderAdpter.setTrackShipmentListner(this);
        trackOrder();
    }

    private void trackOrder() {
        // The list and the error text stay hidden while a request is in flight, and handleResponse
        // shows the list again.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
        tvErrorMsg.setVisibility(View.GONE);
        showProgressBar();
        // Without a stored email no request is sent, and a dialog asks the user to log in instead.
        if (DataStore.getUserEmail(getContext()) != null) {
            // The email is URI-encoded because characters such as + or & would otherwise break the
            // query string.
            getNetworkManager().jsonRequestGet(
                    RequestIdentifer.TRACK_ORDER_REQ_ID.ordinal(),
                    "order/v2/TrackOrder" + "?email="
                            + Uri.encode(DataStore.getUserEmail(getContext()))
                            + "&order_id=" + orderId, null, this, this, false);
        } else {
            hideProgressBar();
            DialogUtil.showAlertDialog(getContext(), true, getContext()
                    .getString(R.string.alert), getContext().getString(
                    R.string.msg_please_login), getContext().getString(
                            R.string.login), getContext().getString(com.payu.custombrowser.R.string.cancel), null,
                    new DialogListener() {

                        @Override
                        public void onPositiveButton(DialogInterface dialog) {
                            // Opens the login screen on the back stack and passes the wish list
                            // refresh event constant.
                            BaseFragment.addToBackStack(getContext(),
                                    LoginFragment.newInstance(false,
                                            EventConstants.REFRESH_WISH_LIST_PLP), LoginFragment.getTagName());

                        }

                        @Override
                        public void onNegativeButton(DialogInterface dialog) {
                            // Declining closes the dialog and returns to the home screen, since
                            // the order cannot be tracked without a login.
                            dialog.dismiss();
                            BaseFragment.popToHome(getActivity());
                        }
                    });
        }
    }


    @Override
    public boolean handleResponse(Request request, JSONObject responseObject,
                                  Response response) {
        // The progress bar is hidden first so that it clears for either request type.
        hideProgressBar();
        if (request.getIdentifier() == RequestIdentifer.TRACK_ORDER_REQ_ID
                .ordinal()) {
            recyclerView.setVisibility(View.VISIBLE);
            getGsonHelper().parse(JSONObjectInstrumentation.toString(responseObject),
                    TrackOrderResponseModel.class,
                    new OnGsonParseCompleteListener<TrackOrderResponseModel>() {

                        @Override
                        public void onParseComplete(
                                TrackOrderResponseModel data) {
                            // When both sections are missing there is nothing to list, so the
                            // error message replaces the list.
                            if (data.getData().getItemsShipmentDetails() == null && data.getData().getOrderHistory() == null) {
                                tvErrorMsg.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                trackerOrderAdpter.setTrackOrderData(data);
                                trackerOrderAdpter.notifyDataSetChanged();
                            }
                        }

                    });
        }

        if (request.getIdentifier() == RequestIdentifer.TRACK_SHIPMENT_REQ_ID
                .ordinal()) {
            getGsonHelper().parse(JSONObjectInstrumentation.toString(responseObject),
                    TrackShipmentResponseModel.class,
                    new OnGsonParseCompleteListener<TrackShipmentResponseModel>() {

                        @Override
                        public void onParseComplete(
                                TrackShipmentResponseModel data) {
                            if (trackerOrderAdpter != null) {
                                trackerOrderAdpter.updateShipmentList(data
                                        .getData());
                                trackerOrderAdpter.notifyDataSetChanged();
                            }
                        }

                    });
        }
        // Returns true for every request, whichever branch ran.
        return true;
    }

    @Override
    protected void retryFailedRequest(int requestId,
                                      Request request, VolleyError error) {
        // A failed order request is sent again through trackOrder, which also resets the list, the
        // error text and the progress bar, before the base retry handling runs.
        if (requestId == RequestIdentifer.TRACK_ORDER_REQ_ID.ordinal()) {
            trackOrder();
        }
        super.retryFailedRequest(requestId, request, error);
    }

    @Override
    public boolean handleErrorResponse(
            Request request, VolleyError error) {
        hideProgressBar();
        if (request.getIdentifier() == RequestIdentifer.TRACK_ORDER_REQ_ID
                .ordinal()) {
            // The error body is parsed as JSON. A response_code of 204 is not shown as an error:
            // its response_message is toasted and handling stops. Any other code, or a body that
            // cannot be parsed, shows the generic error.
            String resopnse = getDataFromError(error);
            JSONObject jsonObject;
            try {
                jsonObject = JSONObjectInstrumentation.init(resopnse);
                if (jsonObject.optInt("response_code") == 204) {
                    BaseActivity.showToast(jsonObject.optString("response_message"));
                    return true;
                } else {
                    showError();
                }
            } catch (JSONException e) {
                showError();
                TLog.d(e.getLocalizedMessage());
            }
        }

        if (request.getIdentifier() == RequestIdentifer.TRACK_SHIPMENT_REQ_ID
                .ordinal()) {
            if (trackerOrderAdpter != null) {
                // For a URL such as order/v2/TrackShipment?track_number=AB12&shipping_provider=X,
                // splitting on = gives AB12&shipping_provider as the second piece, and splitting
                // that on & leaves AB12. A URL with no = throws an exception and ends in
                // showError.
                try {
                    // the track number is the value of the first query parameter
                    String trackNum = request.getUrl().split("=")[1].split("&")[0];
                    TLog.d("resopnse=>" + trackNum);

                    // The adapter is told, by tracking number, which shipment's data could not be
                    // loaded.
                    trackerOrderAdpter.shipmentDataUnavailable(trackNum);
                    trackerOrderAdpter.notifyDataSetChanged();
                } catch (ArrayIndexOutOfBoundsException e) {
                    showError();
                }
            }
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem cart = menu.findItem(R.id.action_cart);
        // The cart action is hidden on this screen.
        cart.setVisible(false);
    }

    @Override
    public void trackShipment(String awbNo, String provider) {
        // The adapter calls this when a shipment's tracking is requested. awbNo and provider are
        // joined into the query as they are, without encoding, and the reply is handled by the
        // TRACK_SHIPMENT_REQ_ID branches above.
        showProgressBar();
        getNetworkManager().jsonRequestGet(
                RequestIdentifer.TRACK_SHIPMENT_REQ_ID.ordinal(),
                "order/v2/TrackShipment" + "?track_number="
                        + awbNo + "&shipping_provider=" + provider, null, this,
                this, false);
    }

}
