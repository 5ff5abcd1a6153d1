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

/**
 * Lists all of the user's orders, three per page, loading the next page as the list scrolls near
 * its end. Same list as PendingOrderFragment, without the undelivered-only filter.
 */
public class AllMyOrderFragment extends MyOrderBaseFragment {

	private MyOrderExpandedListAdapter mAdapter;

	private LinearLayoutManager mLayoutManager;
	/**
	 * Starts true so no scroll can request a page before the first load, which onViewCreated
	 * starts itself, has replied.
	 */
	private boolean loading = true;
	private TextView tvEmptyView;

	/**
	 * The incoming bundle is ignored; the fragment always gets an empty arguments bundle.
	 */
	public static AllMyOrderFragment newInstance(final Bundle pbundle) {
		Bundle bundle = new Bundle();
		AllMyOrderFragment fragment = new AllMyOrderFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.label_my_orders);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		hideProgressBar();
		showBackNavigation();
		mRecyclerView = (ObservableRecyclerView) getView().findViewById(R.id.rv_my_orders);
		tvEmptyView = (TextView) view.findViewById(R.id.tv_empty_view);
		mLayoutManager = new LinearLayoutManager(getActivity());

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
							// position indexes mData directly; the guard only rules out an empty
							// list.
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
				// Example, taking VISIBLE_THRESHOLD as 2: with 9 items loaded and 4 on screen, 9 -
				// 4 = 5, so the next page is requested once the first visible position reaches 3.
				int visibleItemCount = mRecyclerView.getChildCount();
				int totalItemCount = mLayoutManager.getItemCount();
				int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

				// The loading flag stops a second request while one is still in flight.
				if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
					loadMyOrder();
					loading = true;
				}
			}
		});

		// Data already in mData is reused when the view is rebuilt.
		if (mData.size() == 0) {
			showProgressBar();
			loadMyOrder();
		}
	}

	/**
	 * Empty and without super, so this screen adds no options menu items.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	}

	private void setupExpandableAdapter() {
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setHasFixedSize(false);
	}

	/**
	 * A reply that arrives while the fragment is not visible is dropped and page does not advance,
	 * so the same offset is asked for again later.
	 */
	private void updateExpandableAdapter(MyOrderModel data) {
		if (data != null && mAdapter != null && isVisible()) {
			// A page with fewer than the 3 requested orders is the last one.
			if (data.getOrderList() != null && data.getOrderList().size() < 3) {
				mRecyclerView.setOnScrollListener(null);
			}
			mAdapter.update(data);
			// page counts the orders already requested (the offset of the next page).
			page += 3;
		}
	}

	@Override
	public void onDestroyView() {
		// The adapter is rebuilt in onViewCreated, so it must not outlive its RecyclerView.
		mAdapter = null;
		super.onDestroyView();
	}

	@Override
	public boolean handleResponse(Request request, JSONObject responseObject, Response response) {
		// Every reply ends whichever indicator was showing: the dialog for a reorder, the bar or
		// the footer for a page.
		hideProgressDialog();
		hideProgressBar();
		tvLoadingView.setVisibility(View.GONE);
		// The reply to a reorder (addOrderToCart) is handled by the shared cart code.
		if (request.getIdentifier() == RequestIdentifer.ADD_TO_CART_REQUEST_ID_FOR_LOGIN_USER.ordinal()) {

			CommonCartUtil.HandleResponseForLoginUser(this, responseObject.toString(), false);

		}
		if (request.getIdentifier() == RequestIdentifer.MY_ORDERS_ID.ordinal()) {
			// A reply without "data" after pages have already loaded leaves the shown orders as
			// they are. Only an empty list shows the empty view.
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
			loading = false;
		}
		return true;
	}

	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {
		hideProgressBar();
		tvLoadingView.setVisibility(View.GONE);
		// page is 0 only when the first request failed, so the empty view is shown instead of an
		// error.
		if (page == 0) {
			tvEmptyView.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.VISIBLE);
		} else {
			showError();
		}
		// A failed page may be asked for again by scrolling.
		if (request.getIdentifier() == RequestIdentifer.MY_ORDERS_ID.ordinal()) {
			loading = false;
		}
		return true;
	}

	/**
	 * Starts again from the first order. While another screen covers the list (order details
	 * posts the refresh before its pop has run) the view is gone: onViewCreated then finds the
	 * list empty and loads the first page itself, so it is not asked for twice.
	 */
	public void reload() {
		// page is reset and mData cleared before notifying, so the adapter shows an empty list
		// while the first page loads.
		page = 0;
		mData.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			showProgressBar();
			loadMyOrder();
		}
	}

	protected void loadMyOrder() {
		// The footer loading view appears only for later pages; the first load uses the progress
		// bar.
		if (page > 0) {
			tvLoadingView.setVisibility(View.VISIBLE);
		}

		// Three orders per request, at offset page: the first three requests send 0, 3 and 6.
		Map<String, String> params = PostParameters
				.myOrderParams(DataStore.getUserID(context), 3, page);

		getNetworkManager()
				.jsonRequestGet(RequestIdentifer.MY_ORDERS_ID.ordinal(),
						"order/v2/OrderMgmt", params, this, this, false);
	}

	/**
	 * A cancelled order changes its status in this list too.
	 */
	@Override
	public void onEvent(EventObject eventObject) {
		if (eventObject.id == EventConstants.REFRESH_MY_ORDER_EVENT) {
			reload();
		}
	}
}
