/*
 * Lists the user's saved addresses and handles deleting one and saving one as the delivery
 * address. The fetch, delete and save POST requests all report to handleResponse, which tells
 * their replies apart by request identifier. The adapter shares mListAddress, whose first slot
 * holds a null, so a size of 2 means exactly one real address. deletePosition is set when a delete
 * is confirmed and read when its reply arrives. A successful delete either saves the only
 * remaining address or fetches the list again. A successful save also fetches the list, and it
 * returns to the previous screen when this screen was opened from checkout.
 */
package com.alterix.android.ui.fragment.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.listener.OnAddressChangeListner;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.DeliveryAddressAdapter;
import com.alterix.android.ui.fragment.payment.CheckOutFragment;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.model.delivery.AdditionalEntry;
import com.alterix.android.ui.model.delivery.DeliveryAddress;
import com.alterix.android.ui.widget.ObservableRecyclerView;
import com.alterix.android.utility.LoaderThread;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyAddressesFragment extends MyAccountBaseFragment implements OnAddressChangeListner, DeliveryAddressAdapter.MyAddressesAdapterListener {
    private ObservableRecyclerView recyclerView;
    private DeliveryAddressAdapter mAddressAdapter;

    private List<DeliveryAddress> addressList = new ArrayList<>();
    /**
     * When this equals CheckOutFragment's tag, a successful save pops back to the previous screen.
     */
    private String mFrom;
    /**
     * Stays -1 until a delete is confirmed. The delete reply uses it to remove the matching row.
     */
    private int deletePosition = -1;
    /**
     * Shared with the adapter. Index 0 holds the null added in onCreate, and real addresses follow
     * it.
     */
    private List<AdditionalEntry> mListAddress = new ArrayList<>();

    public MyAddressesFragment() {
    }

    public static MyAddressesFragment newInstance(String from) {
        Bundle args = new Bundle();
        args.putString("_FROM", from);
        MyAddressesFragment fragment = new MyAddressesFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return 2130968659;
    }

    @Override
    protected Scrollable createScrollable() {
        recyclerView = (ObservableRecyclerView) getView().findViewById( 2131755326 );
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setHasOptionsMenu( true );
        // Requires the arguments that newInstance sets. A fragment created without arguments would
        // fail here.
        mFrom = getArguments().getString( "_FROM" );
        mListAddress.add( null );
        // The adapter is created in onCreate rather than in onViewCreated, so it is kept when the
        // view is rebuilt.
        mAddressAdapter = new DeliveryAddressAdapter( this, mListAddress, this );
        mAddressAdapter.setOnAddressChangeListner( this );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        showBackNavigation();
        recyclerView = (ObservableRecyclerView) getView().findViewById( 2131755326 );
        recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );
        recyclerView.setHasFixedSize( false );
        recyclerView.setAdapter( mAddressAdapter );
        // The progress bar is hidden as the first step of either response handler.
        showProgressBar();
        loadDeliveryAddress();
    }

    private void loadDeliveryAddress() {
        Map<String, String> params = PostParameters.myDeliveryAddressParams( DataStore.getUserID( getContext() ) );
        getNetworkManager().jsonRequestPost( RequestIdentifer.DELIVERY_ADDRESS_REQUEST_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/profiledetails", params, this, this, false );
    }


    public static String getTagName() {
        return MyAddressesFragment.class.getSimpleName();
    }

    @Override
    public boolean handleResponse(Request request, JSONObject responseObject, Response response) {
        // Runs for every reply, whichever request it answers.
        hideProgressBar();
        if (request.getIdentifier() == RequestIdentifer.DELIVERY_ADDRESS_REQUEST_ID.ordinal()) {

            if (responseObject.has( "data" )) {
                getGsonHelper().parse( (responseObject instanceof JSONObject) ? JSONObjectInstrumentation.toString( responseObject ) : responseObject.toString(), DeliveryAddress.class, new OnGsonParseCompleteListener<DeliveryAddress>() {
                    @Override
                    public void onParseComplete(DeliveryAddress deliveryAddress) {

                        // Parsing finishes in a callback, possibly after the fragment has been
                        // detached, so the UI is touched only while it is added.
                        if (!isAdded()) {
                            return;
                        }
                        if (deliveryAddress == null || deliveryAddress.getData() == null) {
                            showEmptyView( "" );
                            return;
                        }
                        if (deliveryAddress.getData().getAdditionalEntry() == null || deliveryAddress.getData().getAdditionalEntry().size() == 0) {
                            showEmptyView( deliveryAddress.getResponseMessage() );
                        } else {
                            // The selected id is the shipping address's id when one exists, and
                            // otherwise the first entry's id. It is "0" when the first entry is
                            // null. For example, entries "12" and "15" with shipping "15" give
                            // "15", and with no shipping address they give "12".
                            final AdditionalEntry defAddr = deliveryAddress.getData().getAdditionalEntry().get( 0 );
                            String defaultAddressId = defAddr != null ? defAddr.getEntityId() : "0";
                            String selectedAddressId = deliveryAddress.getData().getShippingAddress() != null ? deliveryAddress.getData().getShippingAddress().getEntityId() : defaultAddressId;
                            mAddressAdapter.update( deliveryAddress.getData().getAdditionalEntry(), selectedAddressId );
                            if (defAddr != null) {

                                // Store the first address's phone number on the saved user
                                new LoaderThread( null ) {
                                    @Override
                                    protected void doRun() {
                                        // Rewrites the stored user with the first address's
                                        // telephone number, off the callback's flow.
                                        User u = DataStore.getUser(context);
                                        u.setPhoneNumber(  defAddr.getTelephone() );
                                        DataStore.setUser(context,u);
                                    }
                                };
                            }
                        }
                    }
                } );
            } else {
                showEmptyView( "No Saved Addresses Found" );
            }
        } else if (request.getIdentifier() == RequestIdentifer.DELETE_ADDRESS_REQUEST_ID.ordinal()) {
            // optBoolean yields false for a missing or non-boolean status, so such a reply counts
            // as a failed delete.
            if (responseObject.optBoolean( "status" )) {
                SnackbarFactory.showSnackbar( getActivity(), getString( 2131296675 ) );
                mAddressAdapter.removeItem( deletePosition );
                // The rows below the removed one are bound again, so they hold their new positions.
                mAddressAdapter.notifyItemRangeChanged( deletePosition, mListAddress.size() - deletePosition );
                // A size of 2 means only one real address is left after the placeholder, so that
                // address is saved as the delivery address. Otherwise the list is fetched from the
                // server again.
                if (mListAddress.size() == 2)
                    onAddressChange( mListAddress.get( 1 ) );
                else
                    loadDeliveryAddress();
            } else
                SnackbarFactory.showSnackbar( getActivity(), getString( 2131296772 ) );
        }
        // This is a separate check rather than an else-if. Because the identifiers differ, at most
        // one branch runs per reply.
        if (request.getIdentifier() == RequestIdentifer.ADD_DELIVERY_ADDRESS_REQUEST_ID.ordinal()) {
            hideProgressDialog();

            loadDeliveryAddress();
            if (mFrom != null && mFrom.equals(CheckOutFragment.getTagName())) {
                popBackStack( context.getSupportFragmentManager() );
            }

        }


        return true;
    }

    /**
     * The reason argument is not read. Every call shows the same fixed snackbar text.
     */
    private void showEmptyView(String reason) {
        SnackbarFactory.showSnackbar( getActivity(), getString( 2131296696 ) );

    }

    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        hideProgressBar();
        // Any failed request, including a delete or a save, shows the no-addresses snackbar before
        // the base handler runs.
        showEmptyView( "No Saved Addresses Found" );
        return super.handleErrorResponse( request, error );
    }


    @Override
    protected void retryFailedRequest(int identifier, Request oldRequest, VolleyError error) {
        // Only the address fetch is retried. Other identifiers are dropped without action.
        if (RequestIdentifer.DELIVERY_ADDRESS_REQUEST_ID.ordinal() == identifier)
            loadDeliveryAddress();
    }

    @Override
    public void onEditItem(AdditionalEntry item, int position) {

    }

    @Override
    public void onDeleteItem(final AdditionalEntry item, final int position) {

        // With one real address left, deleting is refused and only a snackbar is shown.
        if (mListAddress.size() == 2) {
            SnackbarFactory.showSnackbar( getActivity(), context.getString( 2131296419 ) );

        } else
            DialogUtil.showAlertDialog( context, true, null, getString( 2131296754 ), getString( 2131296709 ), getString( 2131296676 ), null, new DialogListener() {
                @Override
                public void onPositiveButton(DialogInterface dialog) {
                    // The position is stored only once the dialog is confirmed, just before the
                    // request is sent.
                    deletePosition = position;
                    deleteAddrss( item );
                }

            } );

    }

    private void deleteAddrss(AdditionalEntry item) {
        showProgressBar();
        Map params = PostParameters.deleteAddressParams( DataStore.getUserID( getContext() ), item );
        getNetworkManager().jsonRequestPost( RequestIdentifer.DELETE_ADDRESS_REQUEST_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/deleteaddress", params, this, this, false );

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu( menu, inflater );
        hideToolbarMenu();
    }

    @Override
    protected String getFragmentTitle() {
        return getString( 2131296610 );
    }

    @Override
    public void onAddressChange(AdditionalEntry additionalEntry) {

        // The progress dialog is hidden in the save-reply branch of handleResponse. Both listener
        // arguments refer to this same fragment.
        showProgressDialog();
        Map<String, String> params = PostParameters.addDeliveryAddressParams( DataStore.getUserID( getContext() ), additionalEntry );
        getNetworkManager().jsonRequestPost( RequestIdentifer.ADD_DELIVERY_ADDRESS_REQUEST_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/saveaddress", params, MyAddressesFragment.this, this, false );


    }
}
