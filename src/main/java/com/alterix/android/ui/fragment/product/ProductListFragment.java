/*
 * Shows a paged, sortable and filterable product list for a category, a deep-link parameter set or
 * a search query, with a sub-category spinner on top for category lists. onViewCreated either
 * redraws the retained productListModel or calls loadProductList, which serializes productFilter
 * to JSON and posts it to the category or search endpoint. handleResponse parses the reply into
 * productListModel, and setProductListAdapter hands the page to the adapter, decides whether more
 * pages exist and rebuilds the spinner. Sort, filter and spinner changes reset PAGE_COUNT to 1,
 * clear the adapter, install a new scroll listener and reload. Because the instance is retained,
 * the model, adapter, view mode and filter flags outlive view recreation.
 */
package com.alterix.android.ui.fragment.product;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.R;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.alterix.android.Analytics.MoEngEventTracker;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.EndlessRecyclerOnScrollListener;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.AddToCartListner;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.listener.MoveToWishListListner;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.adapter.ProductListAdapter;
import com.alterix.android.ui.adapter.productlist.PLPSpinnerAdapter;
import com.alterix.android.ui.fragment.SingleChoiceDialogFragment;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.banner.BannerResponseModel;
import com.alterix.android.ui.model.product.Child;
import com.alterix.android.ui.model.product.Facet;
import com.alterix.android.ui.model.product.ProductListModel;
import com.alterix.android.ui.model.product.Results;
import com.alterix.android.ui.model.product.SortOption;
import com.alterix.android.ui.model.product.filter.FilterMapHolder;
import com.alterix.android.ui.model.product.filter.ProductFilter;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonWishListUtil;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.appindex.AppIndexUtil;
import com.alterix.android.utility.dialog.SnackbarFactory;
import com.alterix.android.utility.featuremap.FeatureMapUtil;
import com.alterix.eventbus.EventObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
        AddToCartListner, ItemRemovedListner, MoveToWishListListner,OnFilterChangeListener,ProductDetailFragment.ProductDetailClickListener,ProductListFilterFragment.OnApplyButtonListener {
    private Button btnContShopping;
    /**
     * Banner reply parsed in handleResponse and passed to the adapter's ShowBannerView.
     */
    private BannerResponseModel model;
    /**
     * Request body for every list call. It is created lazily in loadProductList and holds the
     * page, sort direction and order, the search query, the filter map and the filter count. It is
     * reused across pages, so filters and sort stay in force until onClearAllFilter or
     * onFilterChangeNotify replaces them.
     */
    private ProductFilter productFilter;

    private View noResult;

    /**
     * The id is stored with putInt, so the Integer is unboxed and must not be null. No "banner" or
     * "is_by_search" flag is set, so onCreate reads both as false and the fragment loads a
     * category list.
     */
    public  static ProductListFragment newInstance(Integer categoryID, String catName){
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id",categoryID);
        bundle.putString("cat_nAME",catName);
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.setArguments(bundle);
        return productListFragment;
    }
    /**
     * Sets "banner" to false, so loadProductList takes the JSON productFilter path, and the
     * category id chooses the category endpoint.
     */
    public static ProductListFragment newInstanceForDeepLINK(String params, Integer mCategoryID) {
        Bundle bundle = new Bundle();
        bundle.putString("params", params);
        bundle.putBoolean("banner", false);
        bundle.putInt("cat_id", mCategoryID);
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.setArguments(bundle);
        return productListFragment;
    }
    /**
     * No "cat_id" is stored, so mCategoryID keeps its default of 0. The query goes under the same
     * key as a category name, so catName serves as the search text, the toolbar title and the
     * tracking label.
     */
    public static ProductListFragment newInstance(String searchCategoryQuerry, boolean isBySearch) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_by_search", isBySearch);
        bundle.putString("cat_nAME", searchCategoryQuerry);
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.setArguments(bundle);
        return productListFragment;
    }
    private View noResultFound;
    private RecyclerView mRecyclerView;
    private LinearLayout mFilterLayout;
    private GridLayoutManager mLayoutManager;
    private Spinner mNavigationSpinner;
    private ProductListAdapter productListAdapter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private ProductListModel productListModelBeforeFiltersApplied;
    private ImageView btnModeSwitch;
    /**
     * Also used as the default value when onCreate reads "cat_id".
     */
    private Integer mCategoryID = new Integer(0);
    private String catName;
    private int productID;
    private boolean isProductLoded;
    private boolean isBannerLoaded;
    private boolean isFailure;
    private TextView tv_Sortselected;
    private TextView tv_Filterselected;
    /**
     * Index into the server's sort options. A value of -1 means the user has not picked one yet;
     * opentSortView and setSortLabel then resolve it from the server's current order.
     */
    private int sortSelection = -1;
    private String sort, sortOrder;
    private boolean isByBanner;
    private boolean isBySearch;
    private ProductListFilterFragment productListFilterFragment;
    private String filter_params;
    private ProductListModel productListModel;
    /**
     * Page to request, starting at 1. The scroll listener's onLoadMore overwrites it, and every
     * reset sets it back to 1.
     */
    protected int PAGE_COUNT =1;
    /**
     * Set by setProductListAdapter once the requested pages cover the total product count; while
     * true, onLoadMore sends no request.
     */
    private boolean NO_MORE_ITEMS = false;
    private final int SPAN_COUNT = 2;
    private boolean isLoading = false;
    private ProgressBar loadMoreProgressBar;
    private Map<String, FilterMapHolder.GenericFilterData> frontFacetMap;
    private PLPSpinnerAdapter frontFacetAdapter;
    private ArrayList<String> spinnerArray;
    private int position = -1;
    /**
     * Span count chosen through the mode button. It stays -1 until the first switch, and
     * onViewCreated reads it to rebuild the layout manager with the same mode.
     */
    private int changedSpanCount = -1;
    /**
     * Set by onTouch on the spinner and cleared by onItemSelected and openFilterView, so only
     * selections that follow a touch reload the list.
     */
    boolean userSelect = false;
    /**
     * Set by onApplyButtonPressed. setFilterLabel and openFilterView clear it.
     */
    private volatile boolean isFilterAppliedPressed = false;
    /**
     * Set after each filter reload and cleared when apply is pressed. If it is still true when the
     * view is rebuilt, onViewCreated reverts to the snapshot taken before filtering.
     */
    private boolean isThereAnyChangeInFilter = false;
    /**
     * Filter count as text for the badge; "0" hides it.
     */
    private String filtersApplied = "0";
    /**
     * Indexed by modeIconPosition: 0 photo, 1 grid, 2 list.
     */
    int[] modeIcon = {R.drawable.mode_photo,R.drawable.mode_grid,R.drawable.mode_list};
    private int modeIconPosition ;
    private int viewFormat ;
    /**
     * Tells list mode from photo mode; both use one column. onStop resets it.
     */
    private boolean listvisible = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Every factory sets arguments, so getArguments is non-null here. A missing "banner" key
        // reads as false.
        mCategoryID = getArguments().getInt("cat_id", mCategoryID);
        catName = getArguments().getString("cat_nAME");
        isBySearch = getArguments().getBoolean("is_by_search", false);
        filter_params = getArguments().getString("params");
        isByBanner = getArguments().getBoolean("banner");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFilterLayout = (LinearLayout) view.findViewById(R.id.linear_layout_id);
        noResultFound = view.findViewById(R.id.include);
        mNavigationSpinner = (Spinner) view.findViewById(R.id.spn_catSpinner);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.scrollable);
        btnContShopping = (Button) view.findViewById(R.id.btn_cont_shopping);
        btnContShopping.setOnClickListener(this);
        btnModeSwitch = (ImageView) view.findViewById(R.id.mode_selector);

        showBackNavigation();

        // Category lists use the spinner as the title; search lists use the toolbar title, which
        // is set further down.
        if (!isBySearch) {
            mNavigationSpinner.setVisibility(View.VISIBLE);
            setL3FacetsOnTop();
        } else {
            mNavigationSpinner.setVisibility(View.GONE);
        }

        // Rebuilds the layout for the mode in use before the view was destroyed. With one column,
        // listvisible is flipped to pick the list or the photo icon. Because onStop clears
        // listvisible, a view rebuilt after a stop shows the list icon.
        if (changedSpanCount == -1) {
            mLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
            btnModeSwitch.setImageResource(modeIcon[1]);
            modeIconPosition = 1;
        }else{
            if(changedSpanCount == SPAN_COUNT) {
                btnModeSwitch.setImageResource(modeIcon[1]);
                modeIconPosition = 1;
            }else{
                if(!listvisible){
                    listvisible = true;
                    btnModeSwitch.setImageResource(modeIcon[2]);
                    modeIconPosition = 2;
                }else{
                    listvisible = false;
                    btnModeSwitch.setImageResource(modeIcon[0]);
                    modeIconPosition = 0;
                }
            }
            mLayoutManager = new GridLayoutManager(getContext(), changedSpanCount);
        }

        mRecyclerView.setLayoutManager(mLayoutManager);
        loadMoreProgressBar = (ProgressBar) view.findViewById(R.id.pg_bar_bottom);
        // An offer banner row spans the whole width (2 in grid mode, 1 in the one-column modes);
        // every product cell takes one span.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return productListAdapter.isOfferBannerShowing() && productListAdapter.isOfferBanner(position) ? mLayoutManager.getSpanCount() : 1;

            }
        });

        noResult = view.findViewById(R.id.no_result);
        noResult.setVisibility(View.GONE);
        noResultFound.setVisibility(View.GONE);
        view.findViewById(R.id.btn_try_onemore).setOnClickListener(this);
        btnModeSwitch = (ImageView) view.findViewById(R.id.mode_selector);
        btnModeSwitch.setOnClickListener(this);

        // The adapter outlives view recreation through the retained instance, so it is built once;
        // its listeners and the RecyclerView binding are attached again on each new view.
        if(productListAdapter == null) {
            productListAdapter = new ProductListAdapter(this, mRecyclerView, catName, isBySearch);
        }
        productListAdapter.setAddToCartListner(this);
        productListAdapter.setPDPListener(this);
        productListAdapter.setMoveToWishListListner(this);
        productListAdapter.setItemRemovedListner(this);
        mRecyclerView.setAdapter(productListAdapter);


        // Entry 0 of the spinner is always the category label, with the product count once a model
        // exists.
        if (catName != null) {
            if (!isBySearch) {
                // spinnerArray was created by setL3FacetsOnTop just above in this same non-search
                // branch, so it is non-null here.
                spinnerArray.clear();
                if (productListModel != null) {
                    String label = getLabeltoBeAddedInSpinnerArray(catName, productListModel.getData().getResults().getResponse().getNumberOfProducts());
                    spinnerArray.add(label);
                } else {
                    spinnerArray.add(catName);
                }
                frontFacetAdapter.notifyDataSetChanged();
            } else {
                toolbar.setTitle(catName);
            }
        }

        tv_Sortselected = (TextView) view.findViewById(R.id.tv_sortselected);
        tv_Filterselected = (TextView) view.findViewById(R.id.tv_filterselected);
        tv_Filterselected.setVisibility(View.INVISIBLE);
        tv_Sortselected.setVisibility(View.INVISIBLE);
        setEndLessRecycler();
        view.findViewById(R.id.linear_sort_by).setOnClickListener(this);
        view.findViewById(R.id.linear_filter).setOnClickListener(this);
        // Keeps this instance across configuration changes, which is why productListModel, the
        // adapter and the flags survive into the branch below.
        setRetainInstance(true);

        if(productListModel != null){
           TLog.d("AAD  productListModel is not null resuming the adapter");
            // The user changed filters on the filter screen but left without pressing apply, so
            // the model from before filtering is restored and the adapter is emptied before it is
            // redrawn.
            if(isThereAnyChangeInFilter && !isFilterAppliedPressed && productListModelBeforeFiltersApplied != null){
                TLog.d("AAD isFilterAppliedPressed is false and reverting to the original one");
                try {
                    productListModel = productListModelBeforeFiltersApplied.clone();
                    productListModelBeforeFiltersApplied = null;
                    productListAdapter.clearAdapter();
                } catch (CloneNotSupportedException e) {
                   TLog.e("Error is cloning the object", e);
                }

                // If the restored snapshot is not page 1, the list cannot be rebuilt from it
                // alone. onClearAllFilter then reloads from page 1 without filters, and the early
                // return skips the redraw.
                if(productListModel.getData().getResults().getP() != 1) {
                    onClearAllFilter();
                    return;
                }
            }

            // Dropped so that the next visit to the filter screen takes a fresh snapshot in
            // loadProductList.
            if(productListModelBeforeFiltersApplied != null){
                productListModelBeforeFiltersApplied = null;
            }

            setProductListAdapter();
            setSortLabel();
            setFilterLabel();

        } else {
            // First view for this instance: hide the list behind the progress bar until the first
            // page arrives.
            hideRecylerView();
            loadProductList();
        }
    }

    /**
     * Hides the toolbar title because the spinner takes its place. The spinner's touch listener
     * sets userSelect, which lets onItemSelected tell user picks from programmatic ones. The
     * entries list is kept with the retained adapter that shows it.
     */
    private void setL3FacetsOnTop() {
        context.getSupportActionBar().setDisplayShowTitleEnabled(false);
        if(spinnerArray == null)
            spinnerArray = new ArrayList<String>();
        if(frontFacetAdapter == null)
            frontFacetAdapter = new PLPSpinnerAdapter(getContext(),R.layout.spinner_item_list_layout, spinnerArray);
        frontFacetAdapter.setDropDownViewResource(R.layout.spinner_drop_down_layout);
        mNavigationSpinner.setAdapter(frontFacetAdapter);
        mNavigationSpinner.setOnItemSelectedListener(this);
        mNavigationSpinner.setOnTouchListener(this);
    }

    /**
     * Recounts filters only after apply was pressed or filters changed; otherwise the previous
     * count is kept. The badge is hidden when the "cat" filter equals catName, so choosing the
     * page's own category does not count as filtering. productFilter is non-null because
     * loadProductList has run before any response.
     */
    private void setFilterLabel() {
        if(isFilterAppliedPressed || isThereAnyChangeInFilter){
            filtersApplied = productFilter.getTotalFilterCount()+"";
        }

        String catFilter = null;
        if(productFilter.getFilter() != null)
          catFilter = productFilter.getFilter().get("cat");

        if (!filtersApplied.equals("0")) {
            tv_Filterselected.setVisibility(View.VISIBLE);
        } else {
            tv_Filterselected.setVisibility(View.INVISIBLE);
        }
        if(catFilter != null && catName !=null && !TextUtils.isEmpty(catName)){
            if(catFilter.equals(catName))
                tv_Filterselected.setVisibility(View.INVISIBLE);
        }
        isFilterAppliedPressed = false;
    }

    /**
     * Called on first view and after each reset, so the listener serving the cleared list replaces
     * the old one. onLoadMore copies the listener's page number into PAGE_COUNT and requests it
     * unless NO_MORE_ITEMS is set.
     */
    private void setEndLessRecycler(){
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                TLog.d("The current page is " + current_page + " No More Items " + NO_MORE_ITEMS
                        + " Is Loadding is " + isLoading);
                if (!NO_MORE_ITEMS) {
                    PAGE_COUNT = current_page;
                    loadMoreProgressBar.setVisibility(View.VISIBLE);
                    loadProductList();
                }
            }
        };
        mRecyclerView.setOnScrollListener(endlessRecyclerOnScrollListener);
    }

    /**
     * Builds the request from productFilter and the page, then posts it. The banner path sends
     * filter_params as given; the other path serializes productFilter with Gson and adds the query
     * when searching. The reply comes back through handleResponse or handleErrorResponse.
     */
    private void loadProductList() {
        Map params = null;
        String json = null;
        if(productFilter == null)
            productFilter = new ProductFilter();

        productFilter.setP(PAGE_COUNT+"");

        if (isByBanner) {
            params = PostParameters.getProductListParams(filter_params);
            productFilter.setDir(sort);
            productFilter.setOrder(sortOrder);

        } else {
            productFilter.setDir(sort);
            productFilter.setOrder(sortOrder);

            if(isBySearch)
                productFilter.setq(catName);

            final Gson gson = new Gson();
            json = gson.toJson(productFilter);
            TLog.d("The product json is "+json);

            params = PostParameters.getProductListParams(json);
        }

        // While the filter screen is on top, the first reload saves a copy of the unfiltered
        // model. onViewCreated restores it if the user leaves without applying.
        if(BaseFragment.getTopFragment(getFragmentManager()) instanceof ProductListFilterFragment && productListModelBeforeFiltersApplied == null){
            try {
                productListModelBeforeFiltersApplied = productListModel.clone();
            } catch (CloneNotSupportedException e) {
                TLog.e("Issue in cloning the object ", e);
            }
        }
        // Category lists post to the listing endpoint with the category id in the query string;
        // searches post to the search endpoint. This fragment is both the success and the error
        // listener.
        if (!isBySearch) {
            getNetworkManager().jsonRequestPost(RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal(),
                    "catalog/v2/list?listings&category_id=" + mCategoryID,
                    params,
                    this,
                    this,
                    true);
        }else{

            getNetworkManager().jsonRequestPost(RequestIdentifer.SEARCH_LIST_PLP_KEYWORD.ordinal(),
                    "catalog/v2/search",
                    params,
                    this,
                    this,
                    true);


        }
    }

    /**
     * Simple class name, used as a fragment tag.
     */
    public static String getTagName() {

        return ProductListFragment.class.getSimpleName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The no-result view's retry button goes back one screen; continue shopping returns to
            // home.
            case R.id.btn_try_onemore:
                popBackStack(getFragmentManager());
                break;

            case R.id.btn_cont_shopping:
                popToHome(getActivity());
                break;

            case R.id.mode_selector:
                changeMode(view);
                break;

            case R.id.linear_sort_by:
                opentSortView();
                break;

            case R.id.linear_filter:
                openFilterView();
                break;
        }
    }

    /**
     * Lists the server's sort option labels and preselects either the user's last pick or the
     * option whose code equals the server's current order. A pick stores that option's dir and
     * code in sort and sortOrder, which loadProductList sends with the request, then restarts at
     * page 1 with a cleared adapter and a new scroll listener.
     */
    private void opentSortView() {
        FragmentManager fm = getFragmentManager();
        SingleChoiceDialogFragment dialogFragment = new SingleChoiceDialogFragment();
        Bundle bundle = new Bundle();
        ArrayList<String> sortNamesList = new ArrayList<String>();
        final List<SortOption> sortOptionList = productListModel.getData().getResults().getSortOptions();
        int index = 0;
        for (SortOption sortOption : sortOptionList) {
            sortNamesList.add(sortOption.getLabel());
            if (sortSelection == -1 && productListModel.getData().getResults().getOrder().equals(sortOption.getCode()))
                sortSelection = index;
            index++;
        }
        bundle.putStringArrayList("items", sortNamesList);
        bundle.putInt("selected", sortSelection);
        bundle.putString("title", getActivity().getString(R.string.sort_by));
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, "Dialog");
        dialogFragment.setSelectItemListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sortSelection = which;


                dialog.dismiss();

                productListAdapter.clearAdapter();
                setEndLessRecycler();
                PAGE_COUNT = 1;
                NO_MORE_ITEMS = false;
                sort = sortOptionList.get(which).getDir();
                sortOrder = sortOptionList.get(which).getCode();
                TrackerUtil.trackEvent("PLP", "PLP", "Tap_Sort", sortOptionList.get(which).getLabel());
                hideRecylerView();
                loadProductList();
            }
        });

    }

    /**
     * Sends the current Results, serialized as JSON, to the filter screen, with this fragment as
     * both the change listener and the apply listener. userSelect is cleared so that spinner
     * selections made while that screen is open do not reload the list.
     */
    private void openFilterView() {
        userSelect = false;
        TrackerUtil.trackEvent("Filter", "PLP", "Tap_Filter", "Filter Tap");
        Gson gson = GsonHelper.getGson();

        Results results = productListModel.getData().getResults();
        final String jsonString = gson.toJson(results);
        productListFilterFragment = ProductListFilterFragment.newInstance(jsonString, this,this);
        productListFilterFragment.setTargetFragment(this, 0);
        BaseFragment.addToBackStack(getContext(), productListFilterFragment, ProductListFilterFragment.getTagName());
        isFilterAppliedPressed = false;
    }

    /**
     * Rebuilds the spinner: entry 0 is the category label, then one entry per child of the facet
     * with code "cat". The children are keyed by code in a HashMap, so entries after the first
     * follow map order, not server order. If several children are checked, the last one wins as
     * selectedFacet.
     */
    private void parseFrontL3Filters() {
        frontFacetMap = new HashMap<>();
        frontFacetMap.clear();
        String label = getLabeltoBeAddedInSpinnerArray(catName, productListModel.getData().getResults().getResponse().getNumberOfProducts());
        spinnerArray.clear();
        spinnerArray.add(label);
        Results categoryResult = productListModel.getData().getResults();
        String selectedFacet = null;
        for (Facet facet : categoryResult.getFacets()) {
            if (facet.getCode().equals("cat")) {
                for (Child child : facet.getChildren()) {
                    FilterMapHolder.GenericFilterData genericFilterOptionData = new FilterMapHolder.GenericFilterData(
                            child.getLabel(),
                            child.getCode(),
                            (child.getChecked() == 1),
                            (child.getIsMultiSelect() == 1),
                            true,
                            child.getCount(),
                            false, null,
                            facet.getFilterType(),
                            null
                    );

                    if (child.getChecked() == 1) {
                        selectedFacet = child.getCode();
                    }
                    frontFacetMap.put(child.getCode(), genericFilterOptionData);
                }
            }
        }
        for (String key : frontFacetMap.keySet()) {
            String filterlabel = frontFacetMap.get(key).label;
            spinnerArray.add(getLabeltoBeAddedInSpinnerArray(filterlabel, frontFacetMap.get(key).count));
        }
        frontFacetAdapter.notifyDataSetChanged();

        if (selectedFacet != null && mNavigationSpinner != null) {
            // Finds the checked child's row by building the same label again, so the count suffix
            // must match what was added above.
            final int position = spinnerArray.indexOf(getLabeltoBeAddedInSpinnerArray(frontFacetMap.get(selectedFacet).label, frontFacetMap.get(selectedFacet).count));
            if (position != -1) {
                if (position != mNavigationSpinner.getSelectedItemPosition()) {
                    // The selection is posted to the main looper, so it runs after the current
                    // message and the adapter refresh above.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mNavigationSpinner.setSelection(position);
                            frontFacetAdapter.updateSelectedItem(position);
                        }
                    });
                }
            }
        }

    }

    /**
     * When the "front_filter_count" feature is active and the count is non-null and non-zero,
     * appends it: "Shoes" with 12 gives "Shoes (12)". A count of 0 or null leaves "Shoes".
     */
    private String getLabeltoBeAddedInSpinnerArray(String label,Integer count){
        FeatureMapUtil.Feature frontFilterCount = FeatureMapUtil.getFeatureMap("front_filter_count");
        if(frontFilterCount.isActive() && count != null){
            if(count != 0)
                label = label.concat(" ("+count+")");
        }
        return label;
    }

    @Override
    public boolean handleResponse(Request request, final JSONObject response, Response volleyResponse) {
        // The progress dialog and bottom progress bar are cleared for every reply; showRecylerView
        // shows the list only when both load flags are set.
        hideProgressDialog();
        showRecylerView();
        loadMoreProgressBar.setVisibility(View.GONE);
        if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ.ordinal() ||
                request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal() ||
                request.getIdentifier() == RequestIdentifer.SEARCH_LIST_PLP_KEYWORD.ordinal()  ) {
            // Product replies also set the banner flag, so once setProductListAdapter sets the
            // product flag, a single product reply is enough to reveal the list.
            isBannerLoaded = true;
            isFailure = false;
          // response is declared as JSONObject, so for any non-null value the instrumented
          // toString branch is the one taken.
          getGsonHelper().parse(!(response instanceof JSONObject)?response.toString():JSONObjectInstrumentation.toString(response), ProductListModel.class,
                    new OnGsonParseCompleteListener<ProductListModel>() {
                @Override
                public void onParseComplete(ProductListModel data) {
                    productListModel = data;
                    // When no name came from the arguments (deep links), the name comes from the
                    // reply and fills spinner entry 0, or the toolbar title for searches.
                    if ((catName == null || TextUtils.isEmpty(catName)) && productListModel.getData().getResults().categoryName != null) {
                        catName = productListModel.getData().getResults().categoryName;

                        if(!isBySearch){
                             String label = getLabeltoBeAddedInSpinnerArray(catName, productListModel.getData().getResults().getResponse().getNumberOfProducts());
                             if(spinnerArray.size() == 0)
                                spinnerArray.add(label);
                             else
                                spinnerArray.set(0,label);
                             frontFacetAdapter.notifyDataSetChanged();
                        }else {
                            toolbar.setTitle(catName);
                        }
                    }
                    setProductListAdapter();
                    setSortLabel();
                    setFilterLabel();
                }
            });
        } else if (request.getIdentifier() == RequestIdentifer.BANNER_REQUEST_ID.ordinal()) {
            Gson gson = new Gson();
            String strResponse = String.valueOf(response);
            model = (gson instanceof Gson) ? gson.fromJson(strResponse, BannerResponseModel.class) : GsonInstrumentation.fromJson(gson, strResponse, BannerResponseModel.class);
            isBannerLoaded = true;
            productListAdapter.ShowBannerView(model);
        }else if(request.getIdentifier() == RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal()){
            // Only the add-to-wishlist reply refreshes the adapter; the remove reply is left to
            // CommonWishListUtil.
            CommonWishListUtil.handleOnItemAdded(getContext(), response);
            productListAdapter.notifyDataSetChanged();
        }else if(request.getIdentifier() == RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal()){
            CommonWishListUtil.handleOnItemRemoved(getContext(), response);
        }

      return true;
    }

    /**
     * A response_code of 204 inside the error body means the request matched no products. A
     * category or sort failure runs through the first block and, if it did not return, the
     * PRODUCT_LIST_REQ_SORT block as well. A search failure is handled only by the search block.
     */
    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        hideProgressDialog();
        hideProgressBar();
        if (request.getIdentifier() == RequestIdentifer.BANNER_REQUEST_ID.ordinal()){
            isBannerLoaded = true;
        }
        if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ.ordinal() || request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal())
        {
            String response = getDataFromError(error);
            try {
                JSONObject jsonObject = JSONObjectInstrumentation.init(response);
                // With the filter screen on top, the server's message appears as a snackbar there;
                // otherwise the no-result view covers this list. The badge count is reset to "0"
                // in both cases.
                if(jsonObject.optInt("response_code")==204){

                    if(BaseFragment.getTopFragment(getFragmentManager()) instanceof ProductListFilterFragment)
                        SnackbarFactory.showSnackbar(getActivity(), jsonObject.optString("response_message"));
                    else
                        noResultFound.setVisibility(View.VISIBLE);
                    if(productListFilterFragment!=null)
                        productListFilterFragment.onErrorDisplay(error.getLocalizedMessage());
                    filtersApplied = "0";
                    return true;
                }
            }catch (JSONException e){
                TLog.d(e.getLocalizedMessage());
                // The error body was not JSON; a general error is shown unless a network snackbar
                // is already up.
                if(!isNetworkSnakbarShown()) {
                    showError();
                }
            }
            if(!isNetworkSnakbarShown()) {
                showError();
            }
        }
        if ( request.getIdentifier() == RequestIdentifer.SEARCH_LIST_PLP_KEYWORD.ordinal()){
            String response = getDataFromError(error);
            try {
                JSONObject jsonObject = JSONObjectInstrumentation.init(response);
                // An empty search shows the no-result view. The filter screen, if one was opened,
                // is told about the error. Otherwise the second no-result view is also shown,
                // unless a network snackbar is up.
                if (jsonObject.optInt("response_code") == 204) {
                    noResultFound.setVisibility(View.VISIBLE);
                    if(productListFilterFragment!=null) {
                        productListFilterFragment.onErrorDisplay(error.getLocalizedMessage());
                        return true;
                    }
                    if(!isNetworkSnakbarShown()) {
                        noResult.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
            } catch (JSONException e) {
                TLog.d(e.getLocalizedMessage());
            }
            if(!isNetworkSnakbarShown()) {
                showError();
            }

        }
        if (request.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal()){
            String response = getDataFromError(error);
            try {
                JSONObject jsonObject = JSONObjectInstrumentation.init(response);
                // A second 204 check for the sort request: the server message is shown as a
                // snackbar, and if a filter screen was opened, the no-result view is shown as
                // well.
                if(jsonObject.optInt("response_code")==204){
                    if(!isNetworkSnakbarShown()) {
                        SnackbarFactory.showSnackbar(getActivity(), jsonObject.optString("response_message"));
                    }
                    if(productListFilterFragment!=null){

                        noResultFound.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
            } catch (JSONException e) {
                TLog.d(e.getLocalizedMessage());
            }

            if(!isNetworkSnakbarShown()) {
                showError("There is no result, Please try again", MESSAGETYPE.SNACK_BAR);
            }
        }

        return true;

    }

    @Override
    protected String getFragmentTitle() {
        return catName;
    }

      /**
       * Worked example: with limit "20" and 45 products, pages 1 and 2 give 20 and 40, which are
       * not above 45, and page 3 gives 60 > 45, which sets NO_MORE_ITEMS. With exactly 40
       * products, page 2 gives 40, which is not above 40, so one more page is still requested.
       */
      private synchronized void setProductListAdapter(){
        TLog.d("productListModel is  "+productListModel.getData().getResults());
        final int totalProduct = productListModel.getData().getResults().getResponse().getNumberOfProducts();
        final int limit = Integer.valueOf(productListModel.getData().getResults().getLimit());

        if (PAGE_COUNT * limit > totalProduct) {
            TLog.d("The body No more Items");
            NO_MORE_ITEMS = true;
        }

        TLog.d("The body is the page count " + PAGE_COUNT + " and limit is " + limit + "The total producsts are " + totalProduct + " NO_MORE_ITEMS is " + NO_MORE_ITEMS);
        isProductLoded = true;
        showRecylerView();

        // Passes the server's page number with the products, so the adapter receives each page
        // tagged with its number.
        productListAdapter.updateProductList(productListModel.getData().getResults().getP(), productListModel.getData().getResults().getResponse().getProducts());
        MoEngEventTracker.trackLastCategoryViewed(catName, mCategoryID, context);
        // While the filter screen is on top, its options are refreshed from the new results so
        // they match the filtered list.
        if(BaseFragment.getTopFragment(getFragmentManager()) instanceof ProductListFilterFragment)
            ((ProductListFilterFragment) BaseFragment.getTopFragment(getFragmentManager())).setDetailChildFilterAdapter(productListModel.getData().getResults());

        // App indexing runs only when its feature flag is on, a name is known and the reply has a
        // url.
        if(FeatureMapUtil.isFeatureEnabled("app_indexing") && !TextUtils.isEmpty(catName)) {
            if(productListModel.getData().getResults().url != null) {
                AppIndexUtil.startAppIndex(catName, productListModel.getData().getResults().url.path, "productlist/" + mCategoryID, (HomeActivity) getActivity());
                AppIndexUtil.endAppIndex(catName, productListModel.getData().getResults().url.path, "productlist/" + mCategoryID, (HomeActivity) getActivity());
                MoEngEventTracker.trackLastCategoryViewedDeepLink(mCategoryID, context);
            }
        }

        // Search lists have no spinner, so only category lists rebuild it.
        if(!isBySearch)
            parseFrontL3Filters();

    }

    /**
     * Returns early when there are no sort options, or when the user has not picked one and none
     * matches the server's current order. Otherwise it labels the chosen option, taking the
     * server's current order when the user has not picked one.
     */
    private void setSortLabel() {
        if(productListModel == null || productListModel.getData() == null || (productListModel.getData().getResults().getSortOptions() ==null))
            return;

        final List<SortOption> sortOptionList = productListModel.getData().getResults().getSortOptions();
        int index = 0;
        for (SortOption sortOption : sortOptionList) {
            if (sortSelection == -1 && productListModel.getData().getResults().getOrder().equals(sortOption.getCode())) {
                sortSelection = index;
                break;
            }
            index++;
        }
        if (sortSelection == -1)
            return;
        String labelselected = sortOptionList.get(sortSelection).getLabel();
        tv_Sortselected.setText(labelselected);
        tv_Sortselected.setVisibility(View.VISIBLE);
    }

    /**
     * Cycles the view through three modes: grid with two columns, then list with one, then photo
     * with one, then grid again. From grid, a tap sets the span to 1 and list mode. From list,
     * listvisible skips the span change and switches to photo. From photo, the span goes back to
     * 2. The adapter is redrawn after each change.
     */
    private void changeMode(View view){
        ImageView changeModeView = (ImageView)view;

        if(!listvisible)
             mLayoutManager.setSpanCount(mLayoutManager.getSpanCount() == SPAN_COUNT ? 1 : SPAN_COUNT);

        if (mLayoutManager.getSpanCount() == 1) {
            changedSpanCount = 1;
            if(!listvisible) {
                productListAdapter.viewFormat = HolderType.VIEW_LIST_ITEM.ordinal();
                listvisible = true;
                changeModeView.setImageResource(modeIcon[2]);
                modeIconPosition = 2;
            }else{
                listvisible = false;
                productListAdapter.viewFormat = HolderType.VIEW_PHOTO_VIEW.ordinal();
                changeModeView.setImageResource(modeIcon[0]);
                modeIconPosition = 0;
            }
        } else {
            changedSpanCount = SPAN_COUNT;
            productListAdapter.viewFormat = HolderType.VIEW_GRID_ITEM.ordinal();
            changeModeView.setImageResource(modeIcon[1]);
            modeIconPosition = 1;
        }
        viewFormat = productListAdapter.viewFormat;
        productListAdapter.notifyDataSetChanged();
        TrackerUtil.trackEvent("PLP","PLP","Tap_View Type","View Type");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            // Both branches defer to the base class; the home button only adds a tracking event
            // first.
            case android.R.id.home:
                TrackerUtil.trackEvent("PLP", "PLP", "Back Icon");
                response = super.onOptionsItemSelected(item);
                break;
            default:
                response = super.onOptionsItemSelected(item);
        }
        return response;
    }

    @Override
    protected void retryFailedRequest(int requestCode, Request failedRequest, VolleyError error) {

        // Only the category/sort request is retried. It reloads the current PAGE_COUNT after
        // showing the offline message.
        if (failedRequest.getIdentifier() == RequestIdentifer.PRODUCT_LIST_REQ_SORT.ordinal() ) {
            showProgressBar();
            showError(getString(R.string.no_internet_dg_msg), MESSAGETYPE.SNACK_BAR);
        loadProductList();
         }

    }

    @Override
    public void onClearAllFilter() {
        // Pending requests are cancelled first so that a reply for the old filters is not handled
        // after the list is cleared. The list then reloads from page 1 with no filter map and a
        // count of 0.
        getNetworkManager().cancelAll();
        PAGE_COUNT = 1;
        NO_MORE_ITEMS = false;
        productFilter.setFilter(null);
        productFilter.setTotalFilterCount(0);
        productListAdapter.clearAdapter();
        filtersApplied = "0";
        setEndLessRecycler();
        loadProductList();
    }

    @Override
    public void onFilterChangeNotify(HashMap<String, List<String>> selectedFilterMap) {
        PAGE_COUNT = 1;
        NO_MORE_ITEMS = false;
        int totalFilters=0;
        HashMap<String, String> finalFiltermap = new HashMap<String, String>();

        for (Map.Entry<String, List<String>> entry : selectedFilterMap.entrySet()) {
            TLog.d("The final filter list is "+String.valueOf(entry.getValue()));
            if(catName != null)
                TrackerUtil.trackEvent("Filters", "Filters" , catName , entry.getKey());
            finalFiltermap.put(entry.getKey(), TextUtils.join("~~", entry.getValue()));
            if(entry.getValue() != null)
                totalFilters = totalFilters + entry.getValue().size();
        }

        productFilter.setFilter(finalFiltermap);
        productFilter.setTotalFilterCount(totalFilters);
        productListAdapter.clearAdapter();
        setEndLessRecycler();
        showProgressBar();
        loadProductList();
        isThereAnyChangeInFilter = true;
    }

    @Override
    public void onChangeFilterBeforeSubmit(boolean status) {

    }


    /**
     * Hides the list and the sort/filter bar behind the progress bar until showRecylerView sees
     * both load flags set.
     */
    private void hideRecylerView(){
        showProgressBar();
        mFilterLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void showRecylerView(){
        TLog.d("I am inside showRecyclerView  The Banner view "+isBannerLoaded+" The Product "+isProductLoded);
        // Both flags are cleared after showing, so the next load has to set them again before the
        // list reappears.
        if(isBannerLoaded && isProductLoded) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mFilterLayout.setVisibility(View.VISIBLE);
            hideProgressBar();
            isProductLoded = false;
            isBannerLoaded = false;
        }
    }


    @Override
    public void onItemAdded(int productId, int qnty) {
        // The cart call receives this fragment, so its reply arrives through this fragment's
        // listener callbacks.
        showProgressDialog("Adding item to cart");
        CommonCartUtil.addItemToCart(this,productId,qnty);
    }

    @Override
    public void onBuyButtonClick(int productId, int qnty) {

    }

    @Override
    public void onApplyButtonPressed(Boolean isPressed) {
        TLog.d("Applied filters by button or nothing has been been by user");
        isFilterAppliedPressed = true;
        isThereAnyChangeInFilter = false;
    }


    @Override
    public void onPDPLaunch(int productID, String productName) {
        TrackerUtil.trackEvent("PLP", "PLP", "Tap_Product" , productName);
        BaseFragment.addToBackStack((BaseActivity)getActivity(), ProductDetailFragment.newInstance(productID, productName, mCategoryID), ProductDetailFragment.getTagName());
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
        // The id and row are stored before the request; the reply in handleResponse refreshes the
        // adapter.
        this.productID = productID;
        this.position = position;
        Map params = PostParameters.getAddToWishListParams(productID);
        getNetworkManager().jsonRequestPost(RequestIdentifer.MOVE_TO_WISHLIST_REQ_ID.ordinal(),"api_customer.php?route=v2/rest/web_api/addtowishlist",params,this,this, false);
        TrackerUtil.trackEvent("PLP","PLP","Tap_Heart","Heart");
    }

    @Override
    public void onItemRemoved(int productID) {

    }

    @Override
    public void onItemRemoved(int productID, int wishListID) {
        TrackerUtil.trackEvent("PLP","PLP","Tap_Remove Heart","Remove Heart");
        // The removal request carries the stored user id together with the product and wishlist
        // ids.
        Map params = PostParameters.getWishListItemRemoveParams(DataStore.getUserID(context),productID,wishListID);
        getNetworkManager().jsonRequestPost(RequestIdentifer.WISH_LIST_ITEM_REMOVED_REQ_ID.ordinal(),"api_customer.php?route=v2/rest/web_api/removewishlist",params,this,this, false);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Clearing listvisible here decides which icon onViewCreated shows for one-column mode,
        // and cancelling drops any list or wishlist request still pending.
        listvisible = false;
        getNetworkManager().cancelAll();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);


    }

   @Override
    public void onEvent(EventObject eventObject) {
        // Reacts only to the wishlist refresh event; all other events are ignored.
        if(eventObject.id == EventConstants.REFRESH_WISH_LIST_PLP)
            productListAdapter.refreshWishList();
    }

    @Override
    protected boolean isSideMenuNeeded() {
        return true;
    }

    @Override
    protected boolean showDrawerIndicator() {
        return false;
    }

    @Override
    protected DrawerLayout getNavigationDrawerView() {

        // Needs a created view, because getView is null outside the view lifecycle.
        return (DrawerLayout) getView().findViewById(R.id.drawer_layout);
    }

    @Override
    protected RecyclerView getNavigationDrawerList() {
        return (RecyclerView) getView().findViewById(R.id.drawerList);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, final int
            position, long id) {



        // With no filter applied, the spinner is held at entry 0, the category itself, including
        // the selection the spinner reports when its adapter is set.
        if(productFilter.getFilter() == null){
            mNavigationSpinner.setSelection(0);
            frontFacetAdapter.updateSelectedItem(0);
        }


        // Only a selection that follows a touch reloads the list. Entry 0 sends an empty map,
        // which clears the category filter. A later entry has its count suffix removed and is sent
        // as the "cat" value: "Sneakers (8)" becomes "Sneakers ", because the pattern drops
        // everything from "(" and a digit up to the next "(".
        if(userSelect){
            userSelect = false;
            noResult.setVisibility(View.GONE);
            noResultFound.setVisibility(View.GONE);
            HashMap<String, List<String>> selectedFilterMap = new HashMap<>();
            String filterValue = adapterView.getItemAtPosition(position).toString();
            if(position == 0){
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        frontFacetAdapter.updateSelectedItem(position);
                    }
                });

            }
            if (filterValue != null && position > 0) {
                List<String> catList = new ArrayList<String>();
                String actualFilterValue = filterValue;
                actualFilterValue = actualFilterValue.replaceAll("[(](\\d)[^\\(]*", "");

                TrackerUtil.trackEvent("PLP", "PLP","Tap_Spinner_Menu", actualFilterValue);
                frontFacetAdapter.updateSelectedItem(position);
                catList.add(actualFilterValue);
                selectedFilterMap.put("cat", catList);
            }
            onFilterChangeNotify(selectedFilterMap);
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        TLog.d("Nothing has been selected");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the spinner still receives and handles the touch itself.
        userSelect = true;
        return false;
    }
}
