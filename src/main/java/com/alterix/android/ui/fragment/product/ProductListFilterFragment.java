/*
 * Shows the filter screen for a product list, with filter groups on the left and their options on
 * the right, built from a JSON result passed in when the fragment is created. onViewCreated parses
 * that JSON once into categoryResult. setDetailChildFilterAdapter then rebuilds
 * filterMapHolderHashMap, filterCountHashMap and selectedFilterMap from it and hands them to the
 * two adapters. Changes coming back through onFilterChangeNotify are merged into
 * selectedFilterMap, forwarded to the outer OnFilterChangeListener and then cleared, with the
 * progress bar shown until the next setDetailChildFilterAdapter call hides it. Apply and clear
 * report to OnApplyButtonListener, and apply pops the fragment either at once or after that
 * reload.
 */
package com.alterix.android.ui.fragment.product;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.ui.adapter.productlist.ProductChildRightFilterAdapter;
import com.alterix.android.ui.adapter.productlist.ProductParentLeftFilterAdapter;
import com.alterix.android.ui.model.product.Child;
import com.alterix.android.ui.model.product.Facet;
import com.alterix.android.ui.model.product.Option;
import com.alterix.android.ui.model.product.Results;
import com.alterix.android.ui.model.product.filter.FilterMapHolder;
import com.alterix.android.ui.model.product.filter.FilterMapHolder.GenericFilterData;
import com.alterix.android.ui.model.product.filter.FilterMapHolder.MultiChildFilterData;
import com.alterix.android.ui.model.product.filter.FilterMapHolder.OptionFilterData;
import com.alterix.android.ui.model.product.filter.Stats;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductListFilterFragment extends BaseFragment implements View.OnClickListener, OnFilterChangeListener {


    private ProgressBar filterDetailPb;
    public RecyclerView mGroupFilterRecylerView;
    public RecyclerView mChildFilterRecylerView;

    private Button clearButton;
    private Button applyButton;
    /**
     * Selected values keyed by filter code, with "cat" for the category and
     * "price_from"/"price_to" for a price range. It is refilled in generateFilterMap, toggled
     * through fillSingleChildFilterinMap and emptied after every onFilterChangeNotify.
     */
    public HashMap<String, List<String>> selectedFilterMap = new HashMap<>();
    private OnFilterChangeListener onFilterChangeListener;
    private String filterListString;
    private Results categoryResult;
    private ProductParentLeftFilterAdapter productFilterAdapter;
    private ProductChildRightFilterAdapter productChildFilterAdapter;
    private View container;
    private Handler handler;
    private View filterListContainer;
    /**
     * Set by the apply button whenever the child adapter exists; setDetailChildFilterAdapter reads
     * and resets it to finish the apply with a delayed pop instead of rebuilding the lists.
     */
    private boolean isApplyOrClearPressed;


    private OnApplyButtonListener onApplyButtonListener;

    // NOTE : Must be int type
    private HashMap<String, Integer> filterCountHashMap;

    /**
     * Filter groups keyed by facet label; a LinkedHashMap so the left list keeps the facet order
     * of the result. Two facets with the same label leave only the later one.
     */
    private HashMap<String, FilterMapHolder> filterMapHolderHashMap = new LinkedHashMap<>();


    public ProductListFilterFragment() {
    }

    /**
     * Listeners are set on the instance, not in the Bundle. A fragment recreated by the system
     * takes them from its target fragment (the list screen that opened it), which the system
     * restores.
     */
    public static ProductListFilterFragment newInstance(String filterResponse, OnFilterChangeListener filterChangeListener, OnApplyButtonListener applyButtonListener) {

        Bundle args = new Bundle();
        args.putString("_SELECTED_FILTERS", filterResponse);
        ProductListFilterFragment fragment = new ProductListFilterFragment();
        fragment.setArguments(args);

        fragment.setFilterChangeListener(filterChangeListener);
        fragment.setOnApplyButtonListener(applyButtonListener);
        return fragment;
    }


    private void setFilterChangeListener(OnFilterChangeListener
                                                                           filterChangeListener) {
        this.onFilterChangeListener = filterChangeListener;
    }

    private void setOnApplyButtonListener(OnApplyButtonListener
                                                                            applyButtonListener) {
        this.onApplyButtonListener = applyButtonListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_list_filters;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        filterListString = getArguments().getString("_SELECTED_FILTERS");
        // A null listener means the fragment was recreated without newInstance, so both listeners
        // come from the target fragment, which must implement both interfaces.
        if (onFilterChangeListener == null) {
            onFilterChangeListener = (OnFilterChangeListener) getTargetFragment();
            onApplyButtonListener = (OnApplyButtonListener) getTargetFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        showBackNavigation();

        filterDetailPb = (ProgressBar) view.findViewById(R.id.pb_filter_detail);

        mGroupFilterRecylerView = (RecyclerView) view.findViewById(R.id.rv_product_list_filters);
        mChildFilterRecylerView = (RecyclerView) view.findViewById(R.id.rv_child_filters);



        clearButton = (Button) view.findViewById(R.id.btn_clear_filters);
        applyButton = (Button) view.findViewById(R.id.btn_apply_filters);
        clearButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(view.getContext());
        mGroupFilterRecylerView.setLayoutManager(llm);

        LinearLayoutManager llmm = new LinearLayoutManager(view.getContext());
        mChildFilterRecylerView.setLayoutManager(llmm);



        container = view.findViewById(R.id.container);
        filterListContainer = view.findViewById(R.id.code_rv_balls_container);
        // categoryResult survives when only the view is rebuilt, as on return from the back stack,
        // so the JSON is parsed once and the kept, already flattened result is reused.
        if (categoryResult == null) {
            // The parsed result arrives through the callback, which both stores it and builds the
            // lists.
            getGsonHelper().parse(filterListString, Results.class, new OnGsonParseCompleteListener<Results>() {
                @Override
                public void onParseComplete(Results data) {
                    categoryResult = data;
                    setDetailChildFilterAdapter(categoryResult);
                }
            });

        } else {
            setDetailChildFilterAdapter(categoryResult);
        }
    }


    /**
     * A shown progress bar marks a pending change started by onFilterChangeNotify or
     * onClearAllFilter; it is hidden and the option list shown again. If apply was pressed
     * meanwhile, the listener is told and the fragment is popped instead of rebuilding. Otherwise
     * the groups are rebuilt from the given result and pushed to the adapters.
     */
    public void setDetailChildFilterAdapter(Results categoryResult) {

        // isShown is true only while the bar and all its ancestors are visible, so a detached view
        // counts as no pending change.
        if (filterDetailPb.isShown()) {
            mChildFilterRecylerView.setVisibility(View.VISIBLE);
            filterDetailPb.setVisibility(View.INVISIBLE);

            if (isApplyOrClearPressed) {
                isApplyOrClearPressed = false;
                onApplyButtonListener.onApplyButtonPressed(true);

                // The 800 ms delay lets the progress state clear before the pop. The Runnable is
                // not cancelled in onStop, so it can still run after the fragment has left (back
                // pressed meanwhile); it then pops nothing.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isAdded())
                            BaseFragment.popBackStack(getFragmentManager());
                    }
                }, 800);
                // Returning skips the rebuild, since the screen is about to close.
                return;

            }
        }
        List<String> filterList = new ArrayList<>();
        // Flattens the attribute facet when enabled and then rebuilds filterMapHolderHashMap,
        // filterCountHashMap and selectedFilterMap, which the code below reads.
        filterOutAttribute(categoryResult);
        for (Map.Entry<String, FilterMapHolder> entry : filterMapHolderHashMap.entrySet()) {
            TLog.d("The filters are " + entry.getKey());
            filterList.add(entry.getKey());
        }


        // The option adapter is made once with an empty map; the group adapter is given a
        // reference to it, so it must exist before the group adapter is built.
        if (productChildFilterAdapter == null) {
            productChildFilterAdapter = new ProductChildRightFilterAdapter(new HashMap<String, FilterMapHolder>(), getContext(), null, this);
            mChildFilterRecylerView.setAdapter(productChildFilterAdapter);
        }

        if (productFilterAdapter == null) {
            productFilterAdapter = new ProductParentLeftFilterAdapter(filterMapHolderHashMap, getContext(), productChildFilterAdapter, true);
            mGroupFilterRecylerView.setAdapter(productFilterAdapter);
        } else {
            // Later rebuilds reuse the adapter and pass it the same map object, which
            // generateFilterMap cleared and refilled in place.
            productFilterAdapter.updateData(filterMapHolderHashMap);

        }

        // Passed on every call because generateFilterMap replaced filterCountHashMap with a new
        // instance.
        productFilterAdapter.setFilterCountData(filterCountHashMap);
    }


    /**
     * With the "move_out_filter_attribute" feature active, the first facet coded "attribute" is
     * replaced by one top-level facet per child, appended after the others. Example: [brand,
     * attribute(color, size), price] becomes [brand, price, color, size]. The facet list is
     * changed in place, so a repeated call on the kept result finds no attribute facet and does
     * not flatten again.
     */
    private void filterOutAttribute(Results categoryResult) {


        FeatureMapUtil.Feature moveOutfeaturemap = FeatureMapUtil.getFeatureMap("move_out_filter_attribute");


        if (moveOutfeaturemap.isActive()) {
            Facet attributeFacet = null;
            int i = 0;


            // First
            // Find the attribute facet
            for (Facet facet : categoryResult.getFacets()) {

                if (facet.getCode().equals("attribute")) {
                    attributeFacet = facet;
                    break;
                }
                // i counts the facets passed, so after the break it is the index of the attribute
                // facet.
                i++;
            }

            if (attributeFacet != null) {

                //Second Remove attribute data
                categoryResult.getFacets().remove(i);

                //Third Add children data

                for (Child child : attributeFacet.getChildren()) {
                    // Each new facet copies the child's own type string, so generateFilterMap
                    // classifies it against FILTER_TYPE like any other facet.
                    Facet facet = new Facet();
                    facet.setLabel(child.getLabel());
                    facet.setCode(child.getCode());
                    facet.setIsMultiSelect(child.getIsMultiSelect());
                    facet.setOptions(child.getOptions());
                    facet.setChecked(child.getChecked());
                    facet.type = child.type;
                    categoryResult.getFacets().add(facet);

                }

            }
        }

        generateFilterMap(categoryResult);
    }

    /**
     * Facet type strings from the result; generateFilterMap compares them ignoring case, so
     * "SLIDER" also matches.
     */
    public enum FILTER_TYPE {

        ZEROCHILD("zero_children"),
        MULTICHILD("multi_children"),
        SLIDER("slider");

        private final String value;

        private FILTER_TYPE(String newValue) {
            value = newValue;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * Rebuilds the group map and the per-group counts from the facets. Checked options and applied
     * price ranges are also written into selectedFilterMap, which is cleared first, so a rebuild
     * from the same result (a rebuilt view) does not toggle values off again (see
     * fillSingleChildFilterinMap).
     */
    private void generateFilterMap(Results categoryResult) {

        filterCountHashMap = null; // Required
        filterCountHashMap = new HashMap<>();
        // Both maps are cleared in place rather than replaced; the group adapter may already hold
        // filterMapHolderHashMap.
        filterMapHolderHashMap.clear();
        selectedFilterMap.clear();
        for (Facet facet : categoryResult.getFacets()) {
            boolean isMultiChild;
            String parentFilter = facet.getLabel();

            if (facet.getChildren() != null && facet.getChildren().size() > 0) {
                isMultiChild = true;
            } else {
                isMultiChild = false;
            }

            String filterType = facet.type;


            // Facets with any other type string are left out of the lists, the counts and the
            // selection.
            if (filterType.equalsIgnoreCase(FILTER_TYPE.ZEROCHILD.getValue())) {
                facet.filterType = FILTER_TYPE.ZEROCHILD;
            } else if (filterType.equalsIgnoreCase(FILTER_TYPE.MULTICHILD.getValue())) {
                facet.filterType = FILTER_TYPE.MULTICHILD;
            } else if (filterType.equalsIgnoreCase(FILTER_TYPE.SLIDER.getValue())) {
                facet.filterType = FILTER_TYPE.SLIDER;
            } else {

                continue;
            }


            // A slider is a price range with no options; an applied range adds 2 to the group
            // count and sets price_from and price_to. Example: applied 100 to 500 gives the label
            // a count of 2 and adds {price_from=[100], price_to=[500]}, since the first counter
            // call sets 1 and the second increments.
            if (facet.getFilterType().equals(FILTER_TYPE.SLIDER)) {

                Stats filterPriceHolder = facet.stats;
                // Update Filter Facets
                GenericFilterData genericFilterData = new GenericFilterData(facet.getLabel(),
                        facet.getCode(), facet.isApplied(), false, false, null, true, filterPriceHolder, facet.getFilterType(), facet.unit);

                if (facet.isApplied()) {
                    increaseCounterofSelectedFilter(facet.getLabel(), String.valueOf(facet.stats.applied.from));
                    increaseCounterofSelectedFilter(facet.getLabel(), String.valueOf(facet.stats.applied.to));
                    generateSelectedFilterMap("price_from", String.valueOf(facet.stats.applied.from), false);
                    generateSelectedFilterMap("price_to", String.valueOf(facet.stats.applied.to), false);
                }

                filterMapHolderHashMap.put(facet.getLabel(), new FilterMapHolder(genericFilterData));


                continue;
            }


            // Checked and multi-select flags arrive as ints, where 1 means true.
            GenericFilterData genericFilterData = new GenericFilterData(facet.getLabel(), facet.getCode(),
                    facet.getChecked() == 1, facet.getIsMultiSelect() == 1, isMultiChild, null, false, null, facet.getFilterType(), null);


            TLog.d("The facet is " + facet.getLabel() + " The childrens size is " + facet.getChildren());
            FilterMapHolder filterMapHolder = new FilterMapHolder(genericFilterData);
            //If the filter type is zerochild we need to set the single child hashmap
            if (facet.getFilterType().equals(FILTER_TYPE.ZEROCHILD)) {
                // Options keyed by display value in result order; two options with the same value
                // keep only the later one.
                HashMap<String, OptionFilterData> singleChildOptionHashMap = new LinkedHashMap<>();
                for (Option option : facet.getOptions()) {
                    OptionFilterData optionData = new OptionFilterData(option.getValue(), option.getCode(), option.getCount(), option.getChecked() == 1);


                    // A checked option toggles its code into the selection under the facet code;
                    // the map was cleared above, so the first toggle adds it.
                    if (option.getChecked() == 1) {
                        generateSelectedFilterMap(facet.getCode(), option.getCode(), false);
                        increaseCounterofSelectedFilter(facet.getLabel(), facet.getCode());
                    }
                    singleChildOptionHashMap.put(option.getValue(), optionData);
                }
                filterMapHolder.setSingleChildOptionHashMap(singleChildOptionHashMap);

            } else if (facet.getFilterType().equals(FILTER_TYPE.MULTICHILD)) {
                // If the filter type is multichild we need to set the multi child hashmap


                HashMap<String, MultiChildFilterData> multiChildHashMap = new LinkedHashMap<>();


                for (Child child : facet.getChildren()) {
                    GenericFilterData genericFilterOptionData = new GenericFilterData(child.getLabel(), child.getCode(),
                            child.getChecked() == 1, child.getIsMultiSelect() == 1, true, child.getCount(), false, null, facet.getFilterType(), null);


                    // For the category facet, a checked child or option replaces the single "cat"
                    // entry, so only the last one seen stays selected. The category count stops at
                    // 1 after the first increment.
                    if (facet.getCode().equals("cat") && child.getChecked() == 1) {
                        generateSelectedFilterMap(child.getCode(), child.getCode(), true);
                        increaseCounterofSelectedFilter(facet.getLabel(), facet.getCode());
                    }

                    HashMap<String, OptionFilterData> multiChildOptionHashMap = new LinkedHashMap<>();

                    for (Option option : child.getOptions()) {
                        OptionFilterData optionData = new OptionFilterData(option.getValue(), option.getCode(), option.getCount(), option.getChecked() == 1);

                        // Other facets store checked option values under the child's code, not the
                        // facet's. Example: child "color" with red and blue checked gives
                        // {color=[red, blue]}, counted 2 under the facet label.
                        if (option.getChecked() == 1) {
                            if (facet.getCode().equals("cat")) {
                                generateSelectedFilterMap(child.getCode(), option.getValue(), true);
                            } else {
                                generateSelectedFilterMap(child.getCode(), option.getValue(), false);
                            }



                            increaseCounterofSelectedFilter(facet.getLabel(), facet.getCode());
                        }

                        multiChildOptionHashMap.put(option.getValue(), optionData);

                    }

                    MultiChildFilterData multiChildFilterData = new MultiChildFilterData(genericFilterOptionData, multiChildOptionHashMap);
                    multiChildHashMap.put(child.getLabel(), multiChildFilterData);
                    filterMapHolder.setMultiChildHashMap(multiChildHashMap);
                }
            }

            filterMapHolderHashMap.put(parentFilter, filterMapHolder);

        }

        // The clear button is enabled exactly when some selection key exists, even one whose list
        // is empty.
        if (selectedFilterMap.size() > 0) {
            clearButton.setEnabled(true);
        } else {
            clearButton.setEnabled(false);
        }
    }


    /**
     * The first selection in a group sets its count to 1 whatever the code; later ones add 1,
     * except in the category group, which stays at 1.
     */
    private void increaseCounterofSelectedFilter(String parentLabel, String parentCode) {

        if (filterCountHashMap.get(parentLabel) == null) {
            filterCountHashMap.put(parentLabel, 1);
        } else {
            if (parentCode.equals("cat")) {
                // Do not increase the category count

            } else {
                int count = filterCountHashMap.get(parentLabel);
                filterCountHashMap.put(parentLabel, count + 1);
            }
        }
    }


    /**
     * Category values replace the whole "cat" entry, and a null value removes it; other values
     * toggle within their code's list. The clear button is updated after every change.
     */
    private synchronized void generateSelectedFilterMap(String filterCode, String filterValue, boolean isCategory) {
        if (isCategory) {
            TLog.d("The filter code is " + filterCode + " The filter value is " + filterValue);
            //Replace the selected category

            selectedFilterMap.remove("cat");
            if (filterValue != null) {
                List<String> catList = new ArrayList<>();
                catList.add(filterValue);
                selectedFilterMap.put("cat", catList);
            }


        } else {
            fillSingleChildFilterinMap(filterCode, filterValue);
        }
        setEnableDisableClearButton();
    }


    /**
     * price_from and price_to are always overwritten with the single new value. Other codes
     * toggle: an absent value is appended, a present one removed. Example: {brand=[nike]} with
     * nike gives {brand=[]}, and the empty list stays in the map.
     */
    private void fillSingleChildFilterinMap(String filterCode, String filterValue) {

        List<String> filter = selectedFilterMap.get(filterCode);

        if (filter == null || filterCode.equals("price_from") || filterCode.equals("price_to")) {

            List<String> childFilterList = new ArrayList<>();
            childFilterList.add(filterValue);
            selectedFilterMap.put(filterCode, childFilterList);
        } else {
            if (filter.contains(filterValue)) {
                filter.remove(filterValue);
                selectedFilterMap.put(filterCode, filter);
            } else {
                selectedFilterMap.get(filterCode).add(filterValue);
            }
        }
    }

    public static String getTagName() {
        return ProductListFilterFragment.class.getSimpleName();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.filters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When applyAllFilter returns false, the listener is told and the fragment popped
            // right away. Otherwise the pop waits until setDetailChildFilterAdapter sees the flag
            // while the progress bar is shown.
            case R.id.btn_apply_filters:

                if (productChildFilterAdapter != null) {
                    TLog.d("Applying All Filters through Button");
                    if (!productChildFilterAdapter.applyAllFilter()) {
                        onApplyButtonListener.onApplyButtonPressed(true);
                        BaseFragment.popBackStack(getFragmentManager());

                    }
                    isApplyOrClearPressed = true;
                }

                TrackerUtil.trackEvent("PLP", "PLP", "Apply Filter");

                break;
            // Clear empties the local selection and the adapter and tells both listeners; it does
            // not set the apply flag, so the fragment stays open.
            case R.id.btn_clear_filters:
                TLog.d("Applying Clear Filters through Button");
                clearAllFilters();
                onApplyButtonListener.onApplyButtonPressed(true);

                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pending requests from the network manager are cancelled whenever the screen stops.
        getNetworkManager().cancelAll();
    }

    @Override
    public void onClearAllFilter() {
        filterDetailPb.setVisibility(View.VISIBLE);
        mChildFilterRecylerView.setVisibility(View.INVISIBLE);
        selectedFilterMap.clear();
    }

    @Override
    public void onFilterChangeNotify(HashMap<String, List<String>> selectedFilterMap) {
        TLog.d(" onFilterChangeNotify " + selectedFilterMap.size() + " The cat is " + selectedFilterMap.get("cat"));
        for (Map.Entry<String, List<String>> entry : selectedFilterMap.entrySet()) {


            // An empty "cat" list removes the category entry through the null path of
            // generateSelectedFilterMap.
            if (entry.getKey().equals("cat") && entry.getValue().size() == 0) {

                addRemoveFilterChanageMap(entry.getKey(), null);


            }

            for (String eachValue : entry.getValue()) {

                TLog.d("The final filter list is " + "Prefinal " + entry.getKey() + "The value is " + entry.getValue());
                addRemoveFilterChanageMap(entry.getKey(), eachValue);
            }


        }
        filterDetailPb.setVisibility(View.VISIBLE);
        mChildFilterRecylerView.setVisibility(View.INVISIBLE);


        // The outer listener gets the field itself, which is cleared right after, so it must read
        // or copy the map during the call.
        onFilterChangeListener.onFilterChangeNotify(this.selectedFilterMap);
        this.selectedFilterMap.clear();
    }

    /**
     * An error during selection drops all selections and asks the outer listener to clear as well.
     */
    public void onErrorDisplay(String errorString) {
        TLog.d("Some some errror in filter selection " + errorString);
        clearAllFilters();
    }
    private void clearAllFilters() {
        selectedFilterMap.clear();
        if (productChildFilterAdapter != null) {
            productChildFilterAdapter.clearAllFilter();
        }



        onFilterChangeListener.onClearAllFilter();
    }

    /**
     * Only "cat" takes the replace path; every other code toggles.
     */
    private void addRemoveFilterChanageMap(String parentCode, String code) {
        boolean isZerochild;
        if (parentCode.equals("cat")) {
            isZerochild = true;
        } else {
            isZerochild = false;
        }


        generateSelectedFilterMap(parentCode, code, isZerochild);
    }

    private void setEnableDisableClearButton() {
        if (this.selectedFilterMap.size() > 0) {
            clearButton.setEnabled(true);

        } else {
            clearButton.setEnabled(false);
        }
    }


    @Override
    public void onChangeFilterBeforeSubmit(boolean enable) {

        clearButton.setEnabled(enable);
        TLog.d("Clear Button The filter counts is " + productFilterAdapter.filterCountHashMap.size());
        if (productFilterAdapter.filterCountHashMap != null && productFilterAdapter.filterCountHashMap.size() > 0) {
            clearButton.setEnabled(true);
        }
    }

// creating a separate interface to communicate with plp
    public interface OnApplyButtonListener {
        /**
         * Every call in this class passes true.
         */
        void onApplyButtonPressed(Boolean isApplied);
    }
}
