/*
 * Shows the signed-in user's undelivered orders in an expandable list, loaded three at a time and
 * appended as the list is scrolled. onViewCreated builds the adapter, attaches the scroll listener
 * and asks for the first page when mData is empty. loadMyOrder sends a GET with the current page
 * offset, and handleResponse parses the "data" field into a MyOrderModel that
 * updateExpandableAdapter adds to the list before advancing page. The loading flag keeps the
 * scroll listener from sending a second page request while one is pending. A
 * REFRESH_MY_ORDER_EVENT starts the list over through reload.
 */
package com.alterix.android.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.myorder.MyOrderExpandedListAdapter;
import com.alterix.android.ui.fragment.order.TrackOrderFragment;
import com.alterix.android.ui.model.myorders.MyOrder;
import com.alterix.android.ui.model.myorders.MyOrderModel;
import com.alterix.android.ui.widget.ObservableRecyclerView;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.eventbus.EventObject;

import java.util.Map;

import org.json.JSONObject;

public class PendingOrderFragment extends MyOrderBaseFragment {
	/**
	 * Set by newInstance and cleared in onDestroy.
	 */
	private static PendingOrderFragment fragment;

	private MyOrderExpandedListAdapter mAdapter;

	private LinearLayoutManager mLayoutManager;
	/**
	 * Starts true so that scrolling cannot ask for a page before the first response has been
	 * handled.
	 */
	private boolean loading = true;
	private TextView tvEmptyView;

	public static PendingOrderFragment newInstance(final Bundle pbundle) {
		Bundle bundle = new Bundle();
		fragment = new PendingOrderFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.label_pending_orders);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		hideProgressBar();
		showBackNavigation();
		mRecyclerView = (ObservableRecyclerView) getView().findViewById(R.id.rv_my_orders);
		tvEmptyView = (TextView) view.findViewById(R.id.tv_empty_view);
		mLayoutManager = new LinearLayoutManager(getActivity());

		if (savedInstanceState != null) {
			savedInstanceState.getParcelable("MyOrdersFragmentExpandableItemManager");
		}
		// onDestroyView nulls the adapter, so a recreated view gets a new adapter over the same
		// mData, which keeps orders already loaded.
		if (mAdapter == null) {

			mAdapter = new MyOrderExpandedListAdapter(mData,
					new MyOrderExpandedListAdapter.OnMyOrderItemClickListener() {
						@Override
						public void onClickItem(MyOrder item, int position) {
							loading = false;
							addToBackStack(context,
									(BaseFragment) MyOrderDetailsFragment.newInstance(item),
									MyOrderDetailsFragment.getTagName(), true);
						}

						@Override
						public void onReorder(MyOrder item, int position) {
							// The order is taken from mData by position, so an empty list is
							// checked first.
							if (mData != null && mData.size() > 0) {
								addOrderToCart(mData.get(position).getOrderItems());
							}
						}

						public void onTrackOrder(String orderId) {
							TrackerUtil.trackEvent(MyOrderFragment.getTagName(), "My Order Detail", "Track Order");
							BaseFragment
									.addToBackStack(getContext(), TrackOrderFragment.newInstance(orderId), TrackOrderFragment.getTagName());
						}
					});
		}

		setupExpandableAdapter();

		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				int visibleItemCount = mRecyclerView.getChildCount();
				int totalItemCount = mLayoutManager.getItemCount();
				int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

				// Asks for the next page near the end of the list: with 6 items and 4 on screen,
				// this fires once firstVisibleItem plus VISIBLE_THRESHOLD reaches 2.
				if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
					// End has been reached

					loadMyOrder();
					// Set after the call because the request is asynchronous; handleResponse or
					// handleErrorResponse clears it again.
					loading = true;
				}
			}
		});

		// Fetches only when nothing is loaded yet, so recreating the view over existing data does
		// not fetch again.
		if (mData.size() == 0) {
			showProgressBar();
			loadMyOrder();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	}

	private void setupExpandableAdapter() {
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setHasFixedSize(false);
	}

	private void updateExpandableAdapter(MyOrderModel data) {
		// While the fragment is not visible, parsed pages are dropped and page is not advanced.
		if (data != null && mAdapter != null && isVisible()) {
			// A page with fewer orders than the 3 requested is treated as the last one and the
			// scroll listener is removed: with 7 orders the pages hold 3, 3 and 1, and the third
			// page stops further loading.
			if (data.getOrderList() != null && data.getOrderList().size() < 3) {
				mRecyclerView.setOnScrollListener(null);
			}
			mAdapter.update(data);
			// page is an item offset rather than a page number, so it goes 0, 3, 6 and matches the
			// page size of 3 sent in loadMyOrder.
			page += 3;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		mAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		fragment = null;
		super.onDestroy();
	}

	@Override
	public boolean handleResponse(Request request, JSONObject responseObject, Response response) {
		hideProgressDialog();
		hideProgressBar();
		tvLoadingView.setVisibility(View.GONE);
		// Add-to-cart responses also arrive here and are passed to CommonCartUtil.
		if (request.getIdentifier() == RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal()) {

			CommonCartUtil.HandleResponseForLoginUser(this, responseObject.toString(), false);

		}
		if (request.getIdentifier() == RequestIdentifer.MY_PENDING_ORDERS_ID.ordinal()) {
			// When there is no "data" key and nothing is loaded, the empty view is shown; if
			// orders are already listed, they stay as they are.
			if (responseObject.has("data")) {
				tvEmptyView.setVisibility(View.GONE);
				getGsonHelper().parse(responseObject.optString("data"), MyOrderModel.class,
						new OnGsonParseCompleteListener<MyOrderModel>() {
							@Override
							public void onParseComplete(MyOrderModel data) {
								updateExpandableAdapter(data);
							}
						});
			} else if (mData.size() == 0) {
				tvEmptyView.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.VISIBLE);
			}
			// Clears the flag so that the scroll listener can ask for the next page.
			loading = false;
		}
		return true;
	}

	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {
		hideProgressBar();
		tvLoadingView.setVisibility(View.GONE);
		// page 0 means no page has loaded yet, so the empty view is shown rather than an error.
		if (page == 0) {
			tvEmptyView.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.VISIBLE);
		} else {
			showError();
		}
		// A failed page may be asked for again by scrolling.
		if (request.getIdentifier() == RequestIdentifer.MY_PENDING_ORDERS_ID.ordinal()) {
			loading = false;
		}
		return true;
	}

	/**
	 * Resets the offset and the list, then fetches the first page again.
	 */
	public void reload() {
		page = 0;
		mData.clear();
		showProgressBar();
		loadMyOrder();
	}

	protected void loadMyOrder() {
		if (DataStore.getUserID(context) == null) {
			showError();
		}
		// The footer loading view is used for later pages; the first page uses the progress bar.
		if (page > 0) {
			tvLoadingView.setVisibility(View.VISIBLE);
		}

		// Asks for 3 orders starting at offset page.
		Map<String, String> params = PostParameters
				.myOrderParams(DataStore.getUserID(context), 3, page);

		getNetworkManager()
				.jsonRequestGet(RequestIdentifer.MY_PENDING_ORDERS_ID.ordinal(),
						"order/v2/OrderMgmt?undelivered_orders=true", params, this, this, false);
	}


	@Override
	public void onEvent(EventObject eventObject) {
		if (eventObject.id == EventConstants.REFRESH_MY_ORDER_EVENT) {
			reload();
		}
	}
}
