/*
 * Displays a product list whose JSON arrives as a fragment argument rather than through a fetch of
 * its own. onViewCreated sets up a RecyclerView and a mode button, then updateListData picks one
 * of three parse models by category title and hands the products to ViewAllListAdapter. The mode
 * button's tag holds the current layout; setMode turns that tag into a span count, an icon and the
 * adapter's viewFormat. Cart and wishlist taps from the adapter become network requests whose
 * replies come back through handleResponse and are routed by request identifier. productList,
 * totalProducts and the adapter outlive the view, so a recreated view reuses them instead of
 * parsing again.
 */
package com.alterix.android.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.R;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.ObservableScrollViewCallbacks;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.AddToCartListner;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.listener.MoveToWishListListner;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.deals.BannerDealsProductsList;
import com.alterix.android.ui.model.deals.HotDealsModel;
import com.alterix.android.ui.model.topseller.Product;
import com.alterix.android.ui.model.topseller.TopSellerResponseModel;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonWishListUtil;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.SnackbarFactory;
import com.alterix.eventbus.EventObject;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerViewFragment extends BaseFragment
		implements
			View.OnClickListener,
			ObservableScrollViewCallbacks, AddToCartListner, ItemRemovedListner, MoveToWishListListner, ProductDetailFragment.ProductDetailClickListener {

	private RecyclerView mRecyclerView;
	private GridLayoutManager mLayoutManager;
	/**
	 * Set true right after updateListData is called and false once a non-empty list reaches the
	 * adapter.
	 */
	private boolean loading;
	private boolean NO_MORE_ITEMS = false;
	/**
	 * Starts at 1 and goes up by one for each non-empty list handed to the adapter, e.g. a first
	 * load of 12 products moves it from 1 to 2.
	 */
	protected int PAGE_COUNT = 1;
	/**
	 * Stays null until a parse callback runs; onViewCreated uses null as the sign that the data
	 * still has to be loaded.
	 */
	private List<Product> productList = null;
	private ViewAllListAdapter productListAdapter;
	private TextView tvResultCount;
	private boolean isLoading = false;
	/**
	 * Together with changedSpanCount, tells list mode apart from photo mode, because both use one
	 * span.
	 */
	private boolean listVisible = true;
	private String dealBannerResponse, catName, dealType;
	private Integer totalProducts;
	private ImageView btnModeSwitch;
	private boolean wishlistIconClicked;
	/**
	 * Icons indexed by mode: 0 for list, 1 for grid, 2 for photo, matching the branches in
	 * setMode.
	 */
	int[] modeIcon = {R.mipmap.filter_grid, R.mipmap.filter_photo_view,
			R.mipmap.filter_list};
	/**
	 * Span count last applied by changeMode, read by onViewCreated to pick the starting mode tag
	 * again when the view is rebuilt.
	 */
	private int changedSpanCount = 1;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param dealBannerResponse
	 *            JSON response holding the banner's products.
	 * @param catName
	 *            Category name shown as title.
	 * @return A new instance of fragment BannerViewFragment.
	 */
	public static BannerViewFragment newInstance(String dealBannerResponse,
			String catName) {
		BannerViewFragment fragment = new BannerViewFragment();
		Bundle args = new Bundle();
		// The banner JSON string is stored under "cat_id"; onCreate reads it back from the same
		// key.
		args.putString("cat_id", dealBannerResponse);
		args.putString("cat_nAME", catName);
		fragment.setArguments(args);
		return fragment;
	}

	public BannerViewFragment() {
		// Required empty public constructor
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_top_seller_container;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Defaults to an empty string when the argument is absent, so the parsers get "" rather
		// than null.
		dealBannerResponse = getArguments().getString("cat_id", "");
		catName = getArguments().getString("cat_nAME");
		dealType = getArguments().getString("deal_type", null);
		TLog.d("I am inside oncreate");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView = (RecyclerView) view
				.findViewById(R.id.rvTopSellerContainer);
		btnModeSwitch = (ImageView) view
				.findViewById(R.id.topseller_btnModeSwitch);
		// Rebuilds the mode tag from saved fields: span 2 means grid, otherwise listVisible picks
		// list, else photo. For example, after switching to photo mode, changedSpanCount is 1 and
		// listVisible is false, so the photo tag is restored.
		btnModeSwitch
				.setTag(changedSpanCount == 2 ? HolderType.VIEW_GRID_ITEM
						: listVisible ? HolderType.VIEW_LIST_ITEM
								: HolderType.VIEW_PHOTO_VIEW);
		btnModeSwitch.setOnClickListener(this);
		mLayoutManager = new GridLayoutManager(getContext(), changedSpanCount);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(false);
		tvResultCount = (TextView) view.findViewById(R.id.tvTopSellerProdCount);

		// The adapter is created once per fragment instance and kept across view recreation, so
		// products shown before the view was destroyed remain in it.
		if (productListAdapter == null) {
			productListAdapter = new ViewAllListAdapter(this, mRecyclerView);
		}
		setMode();
		productListAdapter.setAddToCartListner(this);
		productListAdapter.setPDPListener(this);
		productListAdapter.setMoveToWishListListner(this);
		productListAdapter.setItemRemovedListner(this);
		mRecyclerView.setAdapter(productListAdapter);
		toolbar.setTitle(catName);
		showBackNavigation();
		// Only a first view, or one whose earlier parse gave no list, parses the data; otherwise
		// the count text is rebuilt from the stored totalProducts.
		if (productList == null) {
			loadProductList();
		} else {
			// totalProducts is unboxed to choose the plural form, e.g. 1 gives the singular string
			// and 5 the plural one.
			String foundStr = getResources().getQuantityString(
					R.plurals.product_found, totalProducts);
			tvResultCount.setText(totalProducts + " " + foundStr);
		}
	}

	// Applies span count, icon and view format for the current mode tag
	private void setMode() {
		if (btnModeSwitch.getTag() == null) {
			mLayoutManager.setSpanCount(1);
			btnModeSwitch.setTag(HolderType.VIEW_LIST_ITEM);
			btnModeSwitch.setImageResource(modeIcon[0]);
		} else {
			// Each mode sets the span count, the icon and the adapter's viewFormat together; the
			// adapter reads viewFormat when it rebinds after notifyDataSetChanged.
			HolderType mode = (HolderType) btnModeSwitch.getTag();
			if (mode == HolderType.VIEW_LIST_ITEM) {
				mLayoutManager.setSpanCount(1);
				listVisible = true;
				btnModeSwitch.setImageResource(modeIcon[0]);
				productListAdapter.viewFormat = HolderType.VIEW_LIST_ITEM
						.ordinal();
			} else if (mode == HolderType.VIEW_GRID_ITEM) {
				mLayoutManager.setSpanCount(2);
				listVisible = false;
				btnModeSwitch.setImageResource(modeIcon[1]);
				productListAdapter.viewFormat = HolderType.VIEW_GRID_ITEM
						.ordinal();
			}

			// Photo view uses one span like list mode, so listVisible = false is what keeps
			// onViewCreated from mistaking it for list mode.
			if (mode == HolderType.VIEW_PHOTO_VIEW) {
				mLayoutManager.setSpanCount(1);
				listVisible = false;
				btnModeSwitch.setImageResource(modeIcon[2]);
				productListAdapter.viewFormat = HolderType.VIEW_PHOTO_VIEW
						.ordinal();
			}
		}
	}

	/**
	 * No request is sent here: the JSON passed as an argument is parsed again.
	 */
	private void loadProductList() {
		TLog.d("Loading Banner Deals");
		updateListData(dealBannerResponse);
		loading = true;
	}

	@Override
	protected Scrollable createScrollable() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbar_button :
				popBackStack(getFragmentManager());
				break;
			case R.id.topseller_btnModeSwitch :
				changeMode(v);
				break;
		}

	}

	@Override
	public boolean handleResponse(Request request, JSONObject responseObject,
			Response response) {
		// The dialog and progress bar are cleared before the isAdded check, so they are hidden
		// even when the reply is otherwise ignored.
		hideProgressDialog();
		showRecylerView();
		if (isAdded()) {
			// The three deal and top-seller identifiers all re-parse the reply as product data;
			// the wishlist identifiers update the stored wishlist state and rebind rows so their
			// icons change.
			if (request.getIdentifier() == RequestIdentifer.TOP_SELLER_REQ
					.ordinal()
					|| request.getIdentifier() == RequestIdentifer.DAY_DEALS_REQ
							.ordinal()
					|| request.getIdentifier() == RequestIdentifer.HOT_DEALS_REQ
							.ordinal()) {
				updateListData(responseObject.toString());
			} else if (request.getIdentifier() == RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID
					.ordinal()) {
				CommonWishListUtil.handleOnItemAdded(getContext(),
						responseObject);
				productListAdapter.notifyDataSetChanged();
			} else if (request.getIdentifier() == RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID
					.ordinal()) {
				CommonWishListUtil.handleOnItemRemoved(getContext(),
						responseObject);
				productListAdapter.notifyDataSetChanged();
			}
		}
		return true;
	}

	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {
		hideProgressDialog();
		hideProgressBar();

		// A sort failure matches here and again in the block further down, so it can show the
		// server message and then the generic no-result message.
		if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ
				.ordinal()
				|| request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT
						.ordinal()) {
			String response = getDataFromError(error);
			try {
				JSONObject object = new JSONObject(response);

				// The error body is parsed as JSON; a response_code of 204 in it counts as an
				// empty result and shows the server's own message.
				if (object.optInt("response_code") == 204) {
					if (!isNetworkSnakbarShown()) {
						SnackbarFactory.showSnackbar(getActivity(),
								object.optString("response_message"));
					}
				}
			} catch (JSONException e) {
				TLog.d(e.getLocalizedMessage());
				if (!isNetworkSnakbarShown()) {
					// A body that is not valid JSON falls back to a generic error, unless a
					// network snackbar is already showing.
					showError();
				}
			}
		}

		if (request.getIdentifier() == RequestIdentifer.SEARCH_LIST_PLP_KEYWORD
				.ordinal()) {
			String response = getDataFromError(error);
			try {
				JSONObject object = new JSONObject(response);
				if (object.optInt("response_code") == 204) {

					showError("There is no result, Please try again",
							MESSAGETYPE.SNACK_BAR);

					// Returning here stops the later checks once the no-result message has been
					// shown.
					return true;
				}
			} catch (JSONException e) {
				TLog.d(e.getLocalizedMessage());

			}
		}

		// handle response if any sort query is failed
		if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT
				.ordinal()) {
			String response = getDataFromError(error);
			try {
				JSONObject object = new JSONObject(response);
				if (object.optInt("response_code") == 204) {
					if (!isNetworkSnakbarShown()) {
						SnackbarFactory.showSnackbar(getActivity(),
								object.optString("response_message"));
					}
				}
			} catch (JSONException e) {
				TLog.d(e.getLocalizedMessage());
			}
			if (!isNetworkSnakbarShown()) {
				showError("There is no result, Please try again",
						MESSAGETYPE.SNACK_BAR);
			}
		}

		return true;
	}

	@Override
	protected String getFragmentTitle() {
		return catName;
	}

	private void updateListData(String response) {
		// The category title picks the model: top seller parses TopSellerResponseModel from the
		// response parameter, day deal parses BannerDealsProductsList from the stored argument
		// string, and any other title parses HotDealsModel from the response parameter.
		if (catName.equals(getString(R.string.topSeller))) {
			getGsonHelper().parse(response, TopSellerResponseModel.class,
					new OnGsonParseCompleteListener<TopSellerResponseModel>() {

						@Override
						public void onParseComplete(TopSellerResponseModel obj) {
							// isAdded guards the resource and view access, because the callback
							// can run after the fragment is detached.
							if (isAdded()) {
								productList = obj.getData().getData();
								// A missing data array counts as no products.
								totalProducts = productList != null ? productList.size() : 0;
								String foundStr = getResources()
										.getQuantityString(R.plurals.product_found,
												totalProducts);
								tvResultCount.setText(totalProducts + " "
										+ foundStr);
								if (productList != null) {
									setProductListAdapter();
								}
							}
						}

					});
		} else if (catName.equals(getString(R.string.day_deal))) {
			// This branch ignores the response parameter and always parses the stored argument
			// string.
			if (dealBannerResponse != null) {
				getGsonHelper().parse(dealBannerResponse,
						BannerDealsProductsList.class,
						new OnGsonParseCompleteListener<BannerDealsProductsList>() {

							@Override
							public void onParseComplete(
									BannerDealsProductsList obj) {
								if (isAdded()) {
									productList = obj.data;
									totalProducts = productList != null ? productList.size() : 0;
									String foundStr = getResources()
											.getQuantityString(R.plurals.product_found,
													totalProducts);
									tvResultCount.setText(totalProducts + " "
											+ foundStr);
									if (productList != null) {
										setProductListAdapter();
									}
								}
							}
						});
			}

		} else {

			getGsonHelper().parse(response, HotDealsModel.class,
					new OnGsonParseCompleteListener<HotDealsModel>() {
						@Override
						public void onParseComplete(HotDealsModel entity) {
							if (isAdded()) {
								// Here the count comes from the server's product total, not from
								// the list size, so the count text can differ from the number of
								// rows shown.
								totalProducts = entity.getData().getNumberOfProducts();
								String foundStr = getResources()
										.getQuantityString(R.plurals.product_found,
												totalProducts);
								tvResultCount.setText(totalProducts + " "
										+ foundStr);
								productList = entity.getData().getProducts();
								if (productList != null) {
									setProductListAdapter();
								}
							}
						}
					});

		}

	}

	/**
	 * A non-empty list is handed to the adapter and advances PAGE_COUNT. An empty list instead
	 * removes the scroll listener, and the adapter keeps whatever it already held.
	 */
	private void setProductListAdapter() {
		if (isAdded()) {
			isLoading = false;
			showRecylerView();
			if (productList.size() > 0) {
				productListAdapter.updateProductList(productList);
				loading = false;
				PAGE_COUNT++;
			} else {
				mRecyclerView.setOnScrollListener(null);
			}

		}
	}

	private void changeMode(View v) {

		// Cycles list to grid to photo and back to list; any other tag value restarts at list.
		HolderType mode = (HolderType) btnModeSwitch.getTag();
		// switch mode
		btnModeSwitch.setTag(mode == HolderType.VIEW_LIST_ITEM
				? HolderType.VIEW_GRID_ITEM
				: mode == HolderType.VIEW_GRID_ITEM
						? HolderType.VIEW_PHOTO_VIEW
						: HolderType.VIEW_LIST_ITEM);

		setMode();

		// Saved after setMode so the span count reflects the new mode, e.g. 2 after moving from
		// list to grid.
		changedSpanCount = mLayoutManager.getSpanCount();

		// A full rebind is needed because changing viewFormat changes which row layout every item
		// uses.
		productListAdapter.notifyDataSetChanged();

	}

	@Override
	protected void retryFailedRequest(int retryRequestCode,
			Request oldRequest, VolleyError error) {
		// Only failed sort requests are retried, and the retry parses the argument JSON again
		// instead of re-sending the request.
		if (oldRequest.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT
				.ordinal()) {
			showProgressBar();
			showError(getString(R.string.network_error),
					MESSAGETYPE.SNACK_BAR);
			loadProductList();
		}
	}

	private void showRecylerView() {
		mRecyclerView.setVisibility(View.VISIBLE);
		hideProgressBar();
	}

	@Override
	public void onItemAdded(int productId, int mQuantity) {
		// The dialog opened here is closed by hideProgressDialog in handleResponse or
		// handleErrorResponse when the cart reply reaches this fragment.
		showProgressDialog("Adding item to cart");
		CommonCartUtil.addItemToCart(this, productId, mQuantity);
	}

	@Override
	public void onBuyButtonClick(int productId, int mQuantity) {

	}

	@Override
	public void onPDPLaunch(int productId, String productName) {
		// Pushes the detail screen onto the back stack; on return the kept productList lets
		// onViewCreated skip parsing.
		BaseFragment.addToBackStack((BaseActivity) getActivity(),
				ProductDetailFragment.newInstance(productId, productName),
				ProductDetailFragment.getTagName());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		TLog.d("inside onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		TLog.d("inside onDestroyView");
	}

	@Override
	public void onMoveToWishList(int productID, int position) {
		wishlistIconClicked = false;
		Map<String, String> params = PostParameters
				.getAddToWishListParams(productID);

		// MOVE_TO_WISHLIST_REQ_ID is the identifier handleResponse matches to apply the reply
		// through CommonWishListUtil.handleOnItemAdded.
		getNetworkManager().jsonRequestPost(
				RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal(),
				"api_customer.php?route=v2/rest/web_api/addtowishlist",
				params, this, this, false);
	}

	@Override
	public void onEvent(EventObject eventObject) {
		// Only the home wishlist refresh event is handled; other events are ignored.
		if (eventObject.id == EventConstants.REFRESH_WISH_LIST_HOME) {
			productListAdapter.refreshWishList();
		}
	}

	@Override
	public void onItemRemoved(int productID) {

	}

	@Override
	public void onItemRemoved(int productID, int wishListID) {
		// The removal needs the stored user id plus both the product and wishlist ids; the reply
		// is matched in handleResponse by WISH_LIST_ITEM_REMOVED_REQ_ID.
		Map<String, String> params = PostParameters.getWishListItemRemoveParams(
				DataStore.getUserID(context), productID, wishListID);
		getNetworkManager()
				.jsonRequestPost(
						RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID
								.ordinal(),
						"api_customer.php?route=v2/rest/web_api/removewishlist",
						params, this, this, false);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels every request pending on the network manager when the fragment stops, so cart or
		// wishlist calls still in progress are dropped.
		getNetworkManager().cancelAll();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

}
