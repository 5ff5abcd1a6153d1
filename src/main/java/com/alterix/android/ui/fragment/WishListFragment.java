/*
 * Shows the user's wish list in a RecyclerView that switches between a one-column list and a
 * two-column grid. onViewCreated wires the views and either reuses an adapter that still holds
 * items or posts a wish-list request. handleResponse parses the result into the adapter and the
 * count header, and handleErrorResponse shows the empty view when the error body says "No
 * Content". A removal posts a remove request, and its response clears the adapter and reloads the
 * whole list. The tag on btnModeSwitch holds the current mode, and setMode applies it to the
 * layout manager, the icon and the adapter.
 */
package com.alterix.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.payu.payuui.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.WishListAdapter;
import com.alterix.android.ui.model.wishlist.get.GetWishListResponseModel;
import com.alterix.android.utility.CommonWishListUtil;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.TLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class WishListFragment extends BaseFragment implements View.OnClickListener,ItemRemovedListner {

	WishListAdapter wishListAdapter;
	private View header;
	private RecyclerView mRecyclerView;

	private TextView tvResultCount;
	private View mHeaderView, mToolbarView;
	private View empty_wishlist_view;

	private GridLayoutManager mLayoutManager;
	private ImageView btnModeSwitch;

	private String navigationFrom;
	/**
	 * Holds the last applied span count. It lives as long as the fragment instance, so a recreated
	 * view comes back in the same mode. The starting value of 1 means list mode.
	 */
	private int changedSpanCount = 1;
	
	

	public static WishListFragment newInstance(Bundle extras) {
		WishListFragment fragment = new WishListFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// navigationFrom stays null unless the arguments carry the key.
		if (getArguments() != null && getArguments().containsKey("navigation-from-key")) {
			navigationFrom = getArguments().getString("navigation-from-key");
		}

		setHasOptionsMenu(true);
	}

	@Override
	protected int getLayoutResId() {
		return 2130968676;
	}
	
	@Override
	protected Scrollable createScrollable() {
		return null;
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void onViewCreated(View view,Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mHeaderView = view.findViewById(R.id.header);
		header = view.findViewById(R.id.header_wrapper);
		// The header stays hidden until items are shown or a response arrives.
		header.setVisibility(View.INVISIBLE);
		showBackNavigation();
		ViewCompat.setElevation(mHeaderView, getResources().getDimension(2131427426));
		mToolbarView = view.findViewById(R.id.toolbar_btn_layout);
		view.findViewById(R.id.empty_view_go_home_btn).setOnClickListener(this);

		mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
		btnModeSwitch = (ImageView) view.findViewById(R.id.btn_format_switch);
		// The mode is taken from changedSpanCount: a value of 2 (SPAN_COUNT) gives grid, and any
		// other value gives list. The tag is set before setMode, so setMode does not take its null
		// branch from here.
		btnModeSwitch.setTag(changedSpanCount != SPAN_COUNT ? HolderType.VIEW_LIST_ITEM : HolderType.VIEW_GRID_ITEM);

		mRecyclerView.setHasFixedSize(false);

		mLayoutManager = new GridLayoutManager(getContext(), changedSpanCount);
		mRecyclerView.setLayoutManager(mLayoutManager);

		btnModeSwitch.setOnClickListener(this);
		showProgressBar();
		// The adapter is a fragment field, so it survives view recreation and keeps the items it
		// already holds.
		if(wishListAdapter == null){
			wishListAdapter =  new WishListAdapter(this); 
		}
		// setMode writes to the adapter's viewFormat, so it must run after the adapter exists.
		setMode();
		mRecyclerView.setAdapter(wishListAdapter);
		wishListAdapter.setItemRemovedListner(this);
		empty_wishlist_view = view.findViewById(R.id.wishlist_empty_view);
		tvResultCount = (TextView) view.findViewById(R.id.wishlist_items_tv);
		
		// An empty adapter starts a network load, and the progress bar stays up until the response
		// arrives. Otherwise the count is shown at once; for example, 3 items give "3 " followed
		// by the plural string chosen for 3.
		if(wishListAdapter.getItemCount() == 0){
			loadWishList();
		 }else {
			 hideProgressBar();
				int count = wishListAdapter.getItemCount();
				String foundStr = getResources().getQuantityString(2131820544, count, count);
				tvResultCount.setText(wishListAdapter.getItemCount() +" "+ foundStr);
			 header.setVisibility(View.VISIBLE);
		}
		
		
	}

	/**
	 * The number of columns in grid mode.
	 */
	private final int SPAN_COUNT = 2;

	/**
	 * Index 0 is the list-mode icon and index 1 is the grid-mode icon.
	 */
	int[] modeIcon = { 2130837728, 2130837782 };

	private void setMode() {

		// With no tag set, list mode is applied, but the adapter's viewFormat is left unchanged.
		if (btnModeSwitch.getTag() == null) {
			mLayoutManager.setSpanCount(1);
			btnModeSwitch.setTag(HolderType.VIEW_LIST_ITEM);
			btnModeSwitch.setImageResource(modeIcon[0]);
		} else {
			HolderType mode = (HolderType) btnModeSwitch.getTag();
			if (mode == HolderType.VIEW_LIST_ITEM) {
				mLayoutManager.setSpanCount(1);
				btnModeSwitch.setImageResource(modeIcon[0]);
				wishListAdapter.viewFormat = HolderType.VIEW_LIST_ITEM.ordinal();
			} else if (mode == HolderType.VIEW_GRID_ITEM) {
				mLayoutManager.setSpanCount(SPAN_COUNT);
				btnModeSwitch.setImageResource(modeIcon[1]);
				wishListAdapter.viewFormat = HolderType.VIEW_GRID_ITEM.ordinal();
			}
		}

	}

	public static String getTagName() {
		return WishListFragment.class.getSimpleName();
	}

	@SuppressWarnings("static-access")
	private void loadWishList() {
		// The request is sent with the WISH_LIST_REQ ordinal as its identifier, and this fragment
		// is passed as both listeners. Both handlers use that identifier to tell this request
		// apart from a removal.
		Map<String, String> params = PostParameters.getWishListParams(DataStore.getUserID(getContext()));
		getNetworkManager().jsonRequestPost(RequestIdentifer.WISH_LIST_REQ.ordinal(), "api_customer.php?route=v2/rest/web_api/wishlist", params, this, this, false);
	}
		

	@Override
	public boolean handleResponse(Request request, JSONObject response, com.android.volley.Response volleyResponse) {
		// Both indicators are hidden on every response, because the first load and the reload
		// after a removal both end here.
		hideProgressBar();
		hideProgressDialog();
		header.setVisibility(View.VISIBLE);
		if (request.getIdentifier() == RequestIdentifer.WISH_LIST_REQ.ordinal()) {
			// A non-null response is always a JSONObject here, so it is turned into text through
			// JSONObjectInstrumentation and then parsed into GetWishListResponseModel.
			getGsonHelper().parse(!(response instanceof JSONObject) ? response.toString() : JSONObjectInstrumentation.toString(response), GetWishListResponseModel.class, new OnGsonParseCompleteListener<GetWishListResponseModel>() {

				@Override
				public void onParseComplete(GetWishListResponseModel productListModel) {
					// The count is set before the empty check, so an empty list shows "0 items"
					// and then has its header hidden.
					tvResultCount.setText(productListModel.getData().size() +" "+ getResources().getQuantityString(2131820544, productListModel.getData().size()));
					if(productListModel != null && productListModel.getData().isEmpty()){
						header.setVisibility(View.GONE);
					}
					else {
						// Only a non-empty list reaches the adapter. After a removal the adapter
						// has already been cleared, so an empty result shows no rows.
						wishListAdapter.updateProductList(productListModel.getData());
					}
										
				}
			});

		}else if (request.getIdentifier() ==  RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal()) {
			// After the removal result is handled, the adapter is emptied and the full list is
			// fetched again, so the screen matches what the server returns. The dialog shown here
			// is hidden by whichever handler receives the reload.
			CommonWishListUtil.handleOnItemRemoved(getContext(),response);
			showProgressDialog(getResources().getString(2131296572));
			wishListAdapter.clearAdapter();
			loadWishList(); // get list again when a element remove
		}

		return true;
	}

	/**
	 * This one-argument overload does nothing; removals go through the two-argument onItemRemoved.
	 */
	@Override
	public void onItemRemoved(int productID) {
		
	}
	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {
		hideProgressBar();
		hideProgressDialog();
		// The header is hidden on every error, whatever the request.
		header.setVisibility(View.GONE);
		if (request.getIdentifier() == RequestIdentifer.WISH_LIST_REQ.ordinal()) {
			/**
			 * An empty wish list comes back as an error whose body says "No Content".
			 */
			try {
				if (error.networkResponse != null && error.networkResponse.networkData != null) {
					// The raw error body is decoded as UTF-8. Only a body containing "No Content"
					// shows the empty view and sets the home scroll-to-top flag; other wish-list
					// errors change nothing more here.
					String strBody = new String(error.networkResponse.networkData, "UTF-8");
					if (strBody.contains("No Content")) {
						if (empty_wishlist_view.getVisibility() == View.GONE) {
							empty_wishlist_view.setVisibility(View.VISIBLE);
						}
						DataStore.setHomeScrollToTopFlag(getContext().getApplicationContext(), true);
					}
				}
			} catch (UnsupportedEncodingException e) {
				TLog.d(e.getLocalizedMessage());
				showError();
			}

		} else {
			// Errors on any other request, such as a removal, show the generic error.
			showError();
		}
		return true;
	}
	
	@Override
	public void onItemRemoved(int productID, int wishListID) {
		showProgressDialog();
		// The request is built from the stored user ID together with both ids given by the
		// adapter. Its response comes back through handleResponse under
		// WISH_LIST_ITEM_REMOVED_REQ_ID.
		Map<String, String> params = PostParameters.getWishListItemRemoveParams(DataStore.getUserID(context),productID,wishListID);
		getNetworkManager().jsonRequestPost(RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal(), 
				"api_customer.php?route=v2/rest/web_api/removewishlist", params, this, this, false);
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		MenuItem cartMenu = menu.findItem(R.id.cart_action);
		// The cart action is hidden on this screen.
		cartMenu.setVisible(false);
	}

	
	@Override
	protected String getFragmentTitle() {
		return getString(2131296800);
	}
	
	private void changeMode(View view) {
		HolderType mode = (HolderType) btnModeSwitch.getTag();
		// The mode toggles from list to grid and from grid to list; a missing tag becomes list.
		mode = mode == HolderType.VIEW_LIST_ITEM ? HolderType.VIEW_GRID_ITEM : HolderType.VIEW_LIST_ITEM;
		btnModeSwitch.setTag(mode);
		setMode();

		// The span count is saved so that onViewCreated can restore the mode later.
		changedSpanCount = mLayoutManager.getSpanCount();
		
		// A full rebind is needed because viewFormat changes the layout of every row.
		wishListAdapter.notifyDataSetChanged();

	}

@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_format_switch: {
			changeMode(v);
			break;
		}

		
		case R.id.empty_view_go_home_btn: {
			popToHome(getContext());
			break;
		}
		}
	}


}
