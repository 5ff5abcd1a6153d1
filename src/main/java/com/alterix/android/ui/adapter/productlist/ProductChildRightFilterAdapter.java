/*
 * Drives the right-hand list of a product filter screen, showing the options of one filter group
 * taken from mData by mGroupFilterKey. addAll must run before any binding, because it creates the
 * row list, the per-row FilterData map and the pending-change map that every other method reads.
 * Taps on rows and moves of the price slider record selections in changedFilterMap and report
 * through onFilterChangeListener whether anything is pending. applyAllFilter, or the next addAll,
 * hands the pending map to the listener and empties it. Multi-child headers expand in place,
 * inserting their option rows directly below the header and removing them again.
 */
package com.alterix.android.ui.adapter.productlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ui.fragment.product.OnFilterChangeListener;
import com.alterix.android.ui.model.product.filter.FilterMapHolder;
import com.alterix.android.ui.model.product.filter.Stats;
import com.alterix.android.ui.widget.RangeSeekBar;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows come in four view types whose ordinals in ProductChildFilterViewType must match the cases
 * in onCreateViewHolder.
 */
public class ProductChildRightFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All filter groups of the current data set, keyed by group key; addAll clears and refills
     * this same map object.
     */
    private final HashMap<String, FilterMapHolder> mData;
    private final Context mContext;
    /**
     * The group shown, set by addAll to mData.get(mGroupFilterKey); null until then.
     */
    private FilterMapHolder filterMapHolder;
    /**
     * Row labels in display order; expanding a header inserts option labels into it after the
     * header's index.
     */
    private ArrayList<String> list;
    private String mGroupFilterKey = "";
    /**
     * Per-row data keyed by the row's visible label, so every label in list needs an entry here or
     * binding fails.
     */
    private HashMap<String, FilterData> filterDataListMap;
    /**
     * Labels of multi-child headers whose options are currently inserted below them.
     */
    private Set<String> expandedFilterSet;
    /**
     * Set whenever a selection changes; doActionOnFilterChange only sends pending changes while
     * this is true.
     */
    private boolean isRefreshRequired;
    private String maxPrice = "maxPrice";
    /**
     * Pending selections, mapping a filter code such as "cat", a parent key or "price_from" to the
     * chosen values.
     */
    private HashMap<String, List<String>> changedFilterMap;
    /**
     * Holds the list most recently created by addRemoveChangeFilter; each new key gets a fresh
     * list.
     */
    private ArrayList<String> filterList;

    private Stats priceFilterData;
    /**
     * Last start and end of the price range, updated from the slider, the text boxes and
     * createPriceSlider.
     */
    private Integer rangeStart;
    private Integer rangeEnd;

    public OnFilterChangeListener onFilterChangeListener;

    /**
     * Only stores its arguments; the row list and maps stay null until addAll is called.
     */
    public ProductChildRightFilterAdapter(HashMap<String, FilterMapHolder> data,
                                          Context context, String groupFilterKey
            , OnFilterChangeListener onFilterChangeListener) {
        this.mData = data;
        this.mContext = context;
        this.mGroupFilterKey = groupFilterKey;
        this.onFilterChangeListener = onFilterChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        View v;
        // The case numbers are the ordinals returned by getItemViewType, so 0 is a header with
        // options, 1 an option with a check box, 2 a header without options and 3 the price
        // slider.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_child_filter_single_item, viewGroup, false);
                viewholder = new ViewHolderForHeaderWithOptions(v);
                break;
            case 1:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_child_filter_item, viewGroup, false);
                viewholder = new ViewHolderForItems(v);
                break;
            case 2:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_child_filter_single_item_without_options, viewGroup, false);
                viewholder = new ViewHolderForHeader(v);
                break;
            case 3:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_price_filter_item, viewGroup, false);
                viewholder = new ViewHolderForPriceFilter(v);
                break;
        }
        return viewholder;


    }

    //Shows how many options of a multi child filter are checked.
    private void setChildSelectedCount(TextView tvNumChecked, int position) {
        String item = list.get(position);
        // Counts from the source data's isChecked flags, not from pending changes; for example, 3
        // checked options show "3" and none shows an empty text.
        int numChk = 0;
        HashMap<String, FilterMapHolder.OptionFilterData> multiChildOptionHashMap = mData.get(mGroupFilterKey).multiChildHashMap.get(item).multiChildOptionHashMap;
        for (FilterMapHolder.OptionFilterData optionFilterData : multiChildOptionHashMap.values()) {
            if (optionFilterData.isChecked) numChk++;
        }
        if (numChk > 0) {
            tvNumChecked.setText("" + numChk);
        } else {
            tvNumChecked.setText("");
        }
    }

    /**
     * Expands or collapses the header at position; isExpanded is true when the options are showing
     * and should be removed. Each option is first registered in filterDataListMap under its value,
     * with the header's code as parentKey, so the inserted rows can be bound and clicked.
     */
    private void addItemsInMultiChildDataSet(int position, boolean isExpanded) {
        String item = list.get(position);
        ArrayList<String> extraMultiChildList = new ArrayList<>();
        FilterMapHolder.MultiChildFilterData multiChildFilterData
                = mData.get(mGroupFilterKey).multiChildHashMap.get(item);
        HashMap<String, FilterMapHolder.OptionFilterData> multiChildOptionHashMap
                = multiChildFilterData.multiChildOptionHashMap;
        // The inserted labels are the option map's keys while the FilterData entries above are
        // stored by option value, so binding relies on the two being equal.
        List<String> extraOptionsList = new ArrayList<>(multiChildOptionHashMap.keySet());

        // Options count as category filters only when the whole group has the code "cat".
        boolean isCategoryFilter = "cat".equals(mData.get(mGroupFilterKey).genericFilterData.code) ? true : false;
        for (FilterMapHolder.OptionFilterData optionFilterData : multiChildOptionHashMap.values()) {
            filterDataListMap.put(optionFilterData.value,
                    new FilterData(optionFilterData.code, optionFilterData.count,
                            optionFilterData.isChecked, multiChildFilterData.genericFilterData.code, isCategoryFilter));
        }

        int count = 0;
        TLog.d("The list is  Before " + list);
        // Options go in right after the header; for example, a header at 2 with three options
        // fills positions 3, 4 and 5.
        count = position + 1;
        if (!isExpanded) {
            for (String value : extraOptionsList) {
                list.add(count++, value);
            }
            TLog.d("The list is After " + list);
            notifyItemRangeInserted(position + 1, extraOptionsList.size());
        } else {
            int removeCount = 0;
            // Removes from the far end back toward the header, at indexes position + size down to
            // position + 1, which assumes the options still sit directly below the header in their
            // inserted order.
            for (String s : extraOptionsList) {
                list.remove((extraOptionsList.size() - removeCount++) + position);
            }
            notifyItemRangeRemoved(position + 1, extraOptionsList.size());
        }

    }

    /**
     * Binding fills the row from filterDataListMap and changedFilterMap, and for category rows may
     * also clear the source isChecked flag and drop the pending "cat" entry when both mark the
     * same code.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        viewHolder.itemView.setClickable(true);
        // Captured at bind time. The click handler reads the row by it, not by position, because
        // rows may have been inserted or removed above since.
        final String item = list.get(position);
        boolean isDisable = false;
        // Only a non-slider multi-child header with options gets view type 0, so the cast to
        // ViewHolderForHeaderWithOptions holds here.
        if (!filterMapHolder.isSliderType) {
            if (filterMapHolder.isMultiChild && filterMapHolder.multiChildHashMap.get(item) != null
                    && filterMapHolder.multiChildHashMap.get(item).multiChildOptionHashMap.size() > 0) {
                setChildSelectedCount(((ViewHolderForHeaderWithOptions) viewHolder).childFilterCount, position);
            }
        }
        // The handler reads the current row state when tapped; list.contains skips labels whose
        // rows were removed by collapsing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.d("the item is " + item + "The item code is " + viewHolder.itemView.getTag(R.id.tag_first));

                if (filterMapHolder.isSliderType) {
                    // slider items are handled by the price slider
                } else if (list.contains(item) && filterDataListMap.get(item) != null) {

                    // This code is what gets stored in changedFilterMap for headers without
                    // options.
                    String itemCode = filterDataListMap.get(item).code;
                    if (filterMapHolder.isMultiChild && filterMapHolder.multiChildHashMap.get(item) != null) {
                        //item is active header which has multi child options
                        int position = list.indexOf(item);
                        // A header with options toggles expansion: a label already in
                        // expandedFilterSet collapses, and its arrow returns to 0 degrees;
                        // otherwise the label is added and the arrow turns to 90.
                        if (filterMapHolder.multiChildHashMap.get(item).multiChildOptionHashMap.size() > 0) {
                            boolean isExpanded = false;
                            if (expandedFilterSet.contains(item)) {
                                expandedFilterSet.remove(item);
                                isExpanded = true;
                            } else {
                                expandedFilterSet.add(item);
                            }
                            if (isExpanded) {
                                ((ViewHolderForHeaderWithOptions) viewHolder).arrowImageView.setRotation(0);
                            } else {
                                ((ViewHolderForHeaderWithOptions) viewHolder).arrowImageView.setRotation(90);
                            }
                            addItemsInMultiChildDataSet(position, isExpanded);

                        } else {  //item is active header which has multi child single option
                            // A header without options acts as a single category choice; the check
                            // mark is flipped at once and addRemoveChangeFilter then rebinds every
                            // row.
                            boolean isChecked = ((ViewHolderForHeader) viewHolder).checkImage.isShown();
                            if (isChecked) {
                                ((ViewHolderForHeader) viewHolder).checkImage.setVisibility(View.INVISIBLE);
                            } else {
                                ((ViewHolderForHeader) viewHolder).checkImage.setVisibility(View.VISIBLE);
                            }
                            addRemoveChangeFilter(true, "cat", itemCode);
                        }
                    } else {  //item is a checkbox option
                        // Any row that is not a multi-child header is an option with a check box,
                        // either from a single-child group or inserted under an expanded header.
                        boolean isChecked = ((ViewHolderForItems) viewHolder).checkbox.isChecked();
                        ((ViewHolderForItems) viewHolder).checkbox.setChecked(!isChecked);
                        // parentKey is the code of the group or of the multi-child header the
                        // option belongs to, so it becomes the key in changedFilterMap.
                        String key = filterDataListMap.get(item).parentKey;
                        Boolean isCategoryFilter = filterDataListMap.get(item).isCategoryFilter;
                        String itemToBeAdded = "";
                        // Uses the code found under parentKey when that entry exists and carries
                        // the same code as this row; otherwise the row's own code.
                        if (filterDataListMap.get(key) != null && filterDataListMap.get(item).code.equals(filterDataListMap.get(key).code))
                            itemToBeAdded = filterDataListMap.get(key).code;
                        else itemToBeAdded = itemCode;
                        // Category options go under "cat" as a single replaceable value; other
                        // options toggle in a multi-value list under their parent key.
                        if (isCategoryFilter) addRemoveChangeFilter(true, "cat", itemToBeAdded);
                        else addRemoveChangeFilter(false, key, itemToBeAdded);
                    }

                }
            }
        });

        // Every label in list must have a FilterData entry, since key and isCategoryFilter are
        // read without a null check.
        int type = getItemViewType(position);
        String key = filterDataListMap.get(item).parentKey;
        Boolean isCategoryFilter = filterDataListMap.get(item).isCategoryFilter;
        if (type == 0) {
            ((ViewHolderForHeaderWithOptions) viewHolder).textView.setText(list.get(position));
            ((ViewHolderForHeaderWithOptions) viewHolder).itemView.setEnabled(isDisable == true ? false : true);

        }
        if (type == 1) {

            ((ViewHolderForItems) viewHolder).titleView.setText(list.get(position));
            //true when this category option is checked in the source data of its multi child filter
            boolean isCategoryMultiChild = false;
            // getchildOptionMap never returns null, so this depends on the option label being
            // present in the map for key.
            if (isCategoryFilter && getchildOptionMap(key) != null &&
                    getchildOptionMap(key).get(list.get(position)).isChecked) {
                TLog.d("I am true " + getchildOptionMap(key).get(list.get(position)).value);
                isCategoryMultiChild = true;
            }
            // A non-category key already holding this row's code means this row was toggled since
            // the data arrived. The box then shows the opposite of the source state.
            if (!isCategoryFilter && changedFilterMap.get(key) != null
                    && changedFilterMap.get(key).contains(filterDataListMap.get(item).code)) {
                // setCheckBoxStates shows the opposite of the source flag; for example, a
                // source-checked option that is now pending shows unchecked.
                setCheckBoxStates(((ViewHolderForItems) viewHolder).checkbox, position);
            } else {
                String itemToBeSet = "";
                // Reads the checked state from the parent's entry when the parent and this row
                // share a code; otherwise from the row's own entry.
                if (filterDataListMap.get(key) != null
                        && filterDataListMap.get(item).code.equals(filterDataListMap.get(key).code))
                    itemToBeSet = key;
                else itemToBeSet = list.get(position);
                if (!isCategoryFilter) {
                    ((ViewHolderForItems) viewHolder).checkbox.setChecked(
                            filterDataListMap.get(itemToBeSet).isChecked);
                } else if (changedFilterMap.get("cat") != null) {
                    // The row's code pending under "cat" means the user picked it, so the box
                    // shows checked.
                    if (changedFilterMap.get("cat").contains(filterDataListMap.get(itemToBeSet).code)) {
                        ((ViewHolderForItems) viewHolder).checkbox.setChecked(true);
                        // When the source data also marks it checked, the selection is cleared in
                        // both places and the box left unchecked; the category branch of
                        // addRemoveChangeFilter stores a one-element list under "cat", so
                        // remove(0) drops that choice.
                        if (isCategoryMultiChild) {
                            //removing selected category options
                            ((ViewHolderForItems) viewHolder).checkbox.setChecked(false);
                            getchildOptionMap(key).get(list.get(position)).isChecked = false;
                            changedFilterMap.get("cat").remove(0);
                            TLog.d("Removed the pre selected item from source and map " + changedFilterMap.get("cat"));
                        }
                    } else {
                        ((ViewHolderForItems) viewHolder).checkbox.setChecked(false);
                    }
                } else {
                    if (isCategoryMultiChild) {
                        ((ViewHolderForItems) viewHolder).checkbox.setChecked(true);
                    } else
                        ((ViewHolderForItems) viewHolder).checkbox.setChecked(false);
                }
                ((ViewHolderForItems) viewHolder).itemView.setEnabled(isDisable == true ? false : true);
            }
        }

        // Headers without options show a check mark instead of a check box, starting hidden and
        // then set from pending and source state.
        if (type == 2) {
            ((ViewHolderForHeader) viewHolder).textView.setText(list.get(position));
            ((ViewHolderForHeader) viewHolder).itemView.setEnabled(isDisable == true ? false : true);
            ((ViewHolderForHeader) viewHolder).checkImage.setVisibility(View.INVISIBLE);
            //right filter cat should have old state
            if ((changedFilterMap.get("cat") != null && changedFilterMap.get("cat").contains(filterDataListMap.get(list.get(position)).code))
                    || filterDataListMap.get(list.get(position)).isChecked) {
                // A pending "cat" code shows the mark, unless the source flag is also set, in
                // which case both the flag and the pending entry are cleared and the mark hidden.
                if (changedFilterMap.get("cat") != null && changedFilterMap.get("cat").contains(filterDataListMap.get(list.get(position)).code)) {
                    ((ViewHolderForHeader) viewHolder).checkImage.setVisibility(View.VISIBLE);
                    //category selected previously but now removed for child option of multi child
                    if (filterDataListMap.get(list.get(position)).isChecked) {
                        ((ViewHolderForHeader) viewHolder).checkImage.setVisibility(View.INVISIBLE);
                        filterDataListMap.get(list.get(position)).isChecked = false;
                        changedFilterMap.get("cat").remove(0);
                        TLog.d("Removed the pre selected item from source and map " + changedFilterMap.get("cat"));
                    }
                } else {
                    ((ViewHolderForHeader) viewHolder).checkImage.setVisibility(View.INVISIBLE);
                    // With nothing pending under "cat", the mark follows the source flag alone.
                    if (changedFilterMap.get("cat") == null
                            && filterDataListMap.get(list.get(position)).isChecked) {
                        ((ViewHolderForHeader) viewHolder).checkImage.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
        // Slider groups have a single row, the group label, added by addAll.
        if (type == 3) {
            createPriceSlider(filterMapHolder.genericFilterData.priceFilterData,
                    filterMapHolder.genericFilterData.displayUnit, (ViewHolderForPriceFilter) viewHolder);
        }

        // The untagged slot holds the label and tag_first holds the filter code; the click log
        // reads tag_first.
        viewHolder.itemView.setTag(list.get(position));
        viewHolder.itemView.setTag(R.id.tag_first, filterDataListMap.get(list.get(position)).code);
    }


    /**
     * The available range sets the bar's bounds and the applied range sets its thumbs and the two
     * text boxes; for example, available 0 to 1000 with applied 100 to 500 starts the thumbs at
     * 100 and 500.
     */
    private void createPriceSlider(Stats priceFilterData, String displayUnit, ViewHolderForPriceFilter viewHolderForPriceFilter) {

        Integer rangeStart = priceFilterData.available.from;
        this.rangeStart = rangeStart;
        Integer rangeEnd = priceFilterData.available.to;
        this.rangeEnd = rangeEnd;
        TLog.d("The availRangeStart is " + rangeStart + "The availRangeEnd is  " + rangeEnd);
        viewHolderForPriceFilter.startpriceTV.setText(displayUnit);
        viewHolderForPriceFilter.endPriceTV.setText(displayUnit);


        final EditText startRangeText = viewHolderForPriceFilter.startRangeText;
        final EditText endRangeText = viewHolderForPriceFilter.endRangeText;
        // A new bar is built on every bind, but only the first bind of a view attaches one to the
        // layout.
        final RangeSeekBar<Integer> seekBar = new RangeSeekBar<>(rangeStart, rangeEnd, mContext);
        Integer rangeAppliedStart = priceFilterData.applied.from;
        Integer rangeAppliedEnd = priceFilterData.applied.to;
        seekBar.setSelectedMinValue(rangeAppliedStart);
        seekBar.setSelectedMaxValue(rangeAppliedEnd);
        seekBar.setNotifyWhileDragging(true);
        seekBar.setId(R.id.tag_second);
        startRangeText.setText(String.valueOf(rangeAppliedStart));
        endRangeText.setText(String.valueOf(rangeAppliedEnd));
        // Dragging hides the keyboard for both boxes, copies the thumb values into them and
        // records the range as a filter.
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // handle changed range values
                String minText = String.valueOf(minValue);
                String maxText = String.valueOf(maxValue);
                InputMethodManager in =
                        (InputMethodManager)
                                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                in.hideSoftInputFromWindow(startRangeText.getWindowToken(), 0);//EditText
                in.hideSoftInputFromWindow(endRangeText.getWindowToken(), 0);//EditText

                startRangeText.setText(minText);
                endRangeText.setText(maxText);
                applyPriceFilter(minValue, maxValue);
            }
        });
        // the seek bar and the watchers are added only once per view
        if (viewHolderForPriceFilter.itemView.getTag(R.id.tag_second) == null) {
            // tag_second on the row view records that a bar and the text watchers were already
            // added, so later binds of the same view do not add them again.
            viewHolderForPriceFilter.priceSeekbarLayout.addView(seekBar, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setupStartRangeWatcher(seekBar, viewHolderForPriceFilter.startRangeText);
            setupEndRangeWatcher(seekBar, viewHolderForPriceFilter.endRangeText);
        }
        viewHolderForPriceFilter.itemView.setTag(R.id.tag_second, true);
    }


    /**
     * Records a price range only for slider groups, and only when it differs from the applied
     * range.
     */
    private void applyPriceFilter(Integer minValue, Integer maxValue) {

        if (filterMapHolder.genericFilterData.isSliderType) {
            rangeStart = minValue;
            rangeEnd = maxValue;
            Stats filterPrice = filterMapHolder.genericFilterData.priceFilterData;
            Integer availStart = filterPrice.applied.from;
            Integer availEnd = filterPrice.applied.to;

            // Compares intValue because the bounds are Integer objects; for example, applied 100
            // to 500 dragged back to 100 to 500 sets no refresh and leaves changedFilterMap
            // untouched.
            if (minValue.intValue() == availStart.intValue() && maxValue.intValue() == availEnd.intValue()) {
                isRefreshRequired = false;
            } else {
                String minText = String.valueOf(minValue);
                String maxText = String.valueOf(maxValue);
                ArrayList<String> minMapValues = new ArrayList<>();
                minMapValues.add(minText);
                // The bounds are stored as one-element string lists under "price_from" and
                // "price_to"; dragging to 150 to 500 stores ["150"] and ["500"].
                changedFilterMap.put("price_from", minMapValues);
                ArrayList<String> maxMapValue = new ArrayList<>();
                maxMapValue.add(maxText);
                changedFilterMap.put("price_to", maxMapValue);
                isRefreshRequired = true;
                // isRefreshRequired is true at this point, so the listener is told whether
                // changedFilterMap holds anything.
                onFilterChangeListener.onChangeFilterBeforeSubmit(
                        isRefreshRequired && !changedFilterMap.isEmpty() ? true : false);
            }
        }
    }


    /**
     * Keeps the start box and the bar in step: typing moves the thumb at once, and leaving the box
     * clamps the typed value.
     */
    private void setupStartRangeWatcher(final RangeSeekBar<Integer> seekBar,
                                        final EditText startRangeText) {
        startRangeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the box, text that is not a number counts as 0 and the start is held
                // between the bar's absolute minimum and the selected maximum.
                if (!hasFocus) {

                    Integer typedStart;
                    try {
                        typedStart = Integer.parseInt(startRangeText.getText().toString());
                    } catch (Exception e) {
                        typedStart = 0;
                    }
                    Integer startValue = typedStart;
                    // For example, with absolute minimum 50 and selected maximum 400, typing 20
                    // becomes 50 and typing 600 becomes 400; a value already in range is kept and
                    // the text is left alone.
                    if (startValue > seekBar.getSelectedMaxValue()) {
                        startValue = seekBar.getSelectedMaxValue();
                    } else if (startValue < seekBar.getAbsoluteMinValue()) {
                        startValue = seekBar.getAbsoluteMinValue();

                    } else {
                        ProductChildRightFilterAdapter.this.rangeStart = startValue;
                        return;
                    }
                    String startText = String.valueOf(startValue);

                    // Rewriting the text fires afterTextChanged below, which moves the thumb and
                    // records the filter again.
                    if (!startText.equals(startRangeText.getText())) {
                        startRangeText.setText(startText);
                    }
                    ProductChildRightFilterAdapter.this.rangeStart = startValue;
                }
            }
        });
        startRangeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so a cleared or partly typed box counts as 0 until a number
                // is typed.
                Integer typedStart;
                try {
                    typedStart = Integer.parseInt(startRangeText.getText().toString());
                } catch (Exception e) {
                    typedStart = 0;
                }

                // The typed value is stored before any clamping, which only happens when focus
                // leaves the box.
                rangeStart = typedStart;
                if (seekBar.getSelectedMinValue() != typedStart) {
                    seekBar.setSelectedMinValue(typedStart);
                }
                // Applies the bar's selected values rather than the typed number, so the bar
                // decides the recorded range.
                applyFromTextBox(seekBar);
            }
        });
    }

    /**
     * Mirrors setupStartRangeWatcher for the upper bound, clamping between the selected minimum
     * and the absolute maximum.
     */
    private void setupEndRangeWatcher(final RangeSeekBar<Integer> seekBar, final EditText endRangeText) {
        endRangeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Integer typedEnd;
                    try {
                        typedEnd = Integer.parseInt(endRangeText.getText().toString());
                    } catch (Exception e) {
                        typedEnd = 0;
                    }
                    Integer endValue = typedEnd;
                    // For example, with selected minimum 100 and absolute maximum 1000, typing 50
                    // becomes 100 and typing 2000 becomes 1000.
                    if (endValue < seekBar.getSelectedMinValue()) {
                        endValue = seekBar.getSelectedMinValue();
                    } else if (endValue > seekBar.getAbsoluteMaxValue()) {
                        endValue = seekBar.getAbsoluteMaxValue();

                    } else {
                        ProductChildRightFilterAdapter.this.rangeEnd = endValue;
                        return;
                    }
                    String endText = String.valueOf(endValue);

                    if (!endText.equals(endRangeText.getText())) {
                        System.out.println("Looping Text");
                        endRangeText.setText(endText);
                    }
                    ProductChildRightFilterAdapter.this.rangeEnd = endValue;
                }
            }
        });
        endRangeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Integer typedEnd;
                try {
                    typedEnd = Integer.parseInt(endRangeText.getText().toString());
                } catch (Exception e) {
                    typedEnd = 0;
                }
                // As with the start box, text that is not a number becomes 0 and is stored
                // unclamped.
                rangeEnd = typedEnd;
                if (seekBar.getSelectedMaxValue() != typedEnd) {
                    seekBar.setSelectedMaxValue(typedEnd);
                }


                applyFromTextBox(seekBar);
            }
        });
    }

    /**
     * Used by both text watchers so that typed and dragged changes go through the same
     * applyPriceFilter check.
     */
    void applyFromTextBox(RangeSeekBar<Integer> seekBar) {
        applyPriceFilter(seekBar.getSelectedMinValue(), seekBar.getSelectedMaxValue());
    }


    @Override
    public int getItemCount() {
        // An empty mData gives no rows; otherwise list must already have been built by addAll.
        return mData.size() == 0 ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        String item = list.get(position);
        int index = 0;
        // A group with price data makes every row a price row, whatever its label.
        if (mData.get(mGroupFilterKey).genericFilterData.priceFilterData != null) {
            index = ProductChildFilterViewType.PRICE_FILTER_ITEM.ordinal();
        } else if (filterMapHolder.isMultiChild && filterMapHolder.multiChildHashMap.get(item) != null) {
            // A multi-child header gets the arrow layout only when it has options; option labels
            // are not keys in multiChildHashMap, so they fall through to SINGLE_ITEM.
            if (filterMapHolder.multiChildHashMap.get(item).multiChildOptionHashMap.size() > 0)
                index = ProductChildFilterViewType.MULTI_ITEM.ordinal();
            else index = ProductChildFilterViewType.MULTI_ITEM_WITHOUT_OPTIONS.ordinal();
        } else index = ProductChildFilterViewType.SINGLE_ITEM.ordinal();
        return index;
    }

    enum ProductChildFilterViewType {MULTI_ITEM, SINGLE_ITEM, MULTI_ITEM_WITHOUT_OPTIONS, PRICE_FILTER_ITEM}

    /**
     * Used only for rows whose code is already pending, so the box shows the opposite of the
     * source flag.
     */
    private void setCheckBoxStates(CheckBox checkbox, int position) {
        if (filterDataListMap.get(list.get(position)).isChecked) {
            checkbox.setChecked(false);
        } else checkbox.setChecked(true);

    }

    /**
     * Finds the option map of the multi-child entry whose code equals key, returning an empty map
     * rather than null when none matches.
     */
    private HashMap<String, FilterMapHolder.OptionFilterData> getchildOptionMap(String key) {
        HashMap<String, FilterMapHolder.OptionFilterData> multiChildOptionHashMap = new HashMap<>();
        if (mData.get(mGroupFilterKey).multiChildHashMap != null) {
            // When several entries share the code, the last one in the map's iteration order is
            // returned.
            for (FilterMapHolder.MultiChildFilterData multiChildFilterData : mData.get(mGroupFilterKey).multiChildHashMap.values())
                if (multiChildFilterData.genericFilterData.code.equals(key))
                    multiChildOptionHashMap = multiChildFilterData.multiChildOptionHashMap;
        }
        return multiChildOptionHashMap;
    }

    /**
     * For categories, the same value again removes the "cat" entry, and a new value replaces it,
     * so at most one category is pending; other keys keep a list in which each call toggles the
     * value.
     */
    private synchronized void addRemoveChangeFilter(boolean isCategoryFilter, String key, String value) {
        if (isCategoryFilter) {
            //an already selected value is removed, otherwise it replaces the current one
            if (changedFilterMap.get(key) != null
                    && changedFilterMap.get(key).contains(value))
                changedFilterMap.remove(key);
            else {
                // The old category is dropped first so the new value sits alone in a fresh list.
                changedFilterMap.remove(key);
                filterList = new ArrayList<>();
                filterList.add(value);
                changedFilterMap.put(key, filterList);
            }
            // All rows are rebound so each category row can redraw its check state against the
            // single pending value.
            isRefreshRequired = true;
            onFilterChangeListener.onChangeFilterBeforeSubmit(
                    isRefreshRequired && !changedFilterMap.isEmpty() ? true : false);
            notifyDataSetChanged();
        } else {
            //other filters keep several values per key
            if (changedFilterMap.get(key) == null) {
                filterList = new ArrayList<>();
                filterList.add(value);
                changedFilterMap.put(key, filterList);
            } else {
                if (changedFilterMap.get(key).contains(value)) {
                    changedFilterMap.get(key).remove(value);
                } else {
                    changedFilterMap.get(key).add(value);
                }
            }
        }
        //if value is empty remove the key in map
        if (changedFilterMap.get(key) != null && changedFilterMap.get(key).size() == 0)
            changedFilterMap.remove(key);
        // For example, toggling "red" under "color" twice first gives {color=[red]}, then empties
        // the list, removes the key and reports false.
        isRefreshRequired = true;
        onFilterChangeListener.onChangeFilterBeforeSubmit(
                isRefreshRequired && !changedFilterMap.isEmpty() ? true : false);
        TLog.d("The selected key is " + key + " The value is " + value);
    }

    //called when a new data set arrives
    public void addAll(HashMap<String, FilterMapHolder> hashMap, String groupFilterKey, boolean isCategory) {
        // A pending change is flushed to the listener first, and when that happens the new data
        // set is not loaded by this call.
        if (!doActionOnFilterChange()) {
            // Each new data set starts with no expanded headers, no row data and no pending
            // changes.
            mData.clear();
            expandedFilterSet = new HashSet<>();
            filterDataListMap = new HashMap<>();
            changedFilterMap = new HashMap<>();
            filterMapHolder = null;
            priceFilterData = null;
            mGroupFilterKey = groupFilterKey;
            mData.putAll(hashMap);
            filterMapHolder = mData.get(mGroupFilterKey);

            // The remaining setup needs the chosen group; without it list and filterMapHolder are
            // left as they were or null.
            if (mData.get(mGroupFilterKey) != null) {

                String parentKeyCode = mData.get(mGroupFilterKey).genericFilterData.code;
                // Slider groups get one row, labelled with the group label, backed by the group's
                // own code and checked flag.
                if (filterMapHolder.isSliderType) {
                    list = new ArrayList<>();
                    list.add(mData.get(mGroupFilterKey).genericFilterData.label);
                    priceFilterData = mData.get(mGroupFilterKey).genericFilterData.priceFilterData;
                    filterDataListMap.put(mData.get(mGroupFilterKey).genericFilterData.label,
                            new FilterData(mData.get(mGroupFilterKey).genericFilterData.code, 0,
                                    mData.get(mGroupFilterKey).genericFilterData.ischecked, parentKeyCode, false));

                } else if (filterMapHolder.isMultiChild) {
                    // Multi-child groups start with only their headers; options are added when a
                    // header is expanded.
                    list = new ArrayList<>(mData.get(mGroupFilterKey).multiChildHashMap.keySet());
                    for (FilterMapHolder.MultiChildFilterData value : mData.get(mGroupFilterKey).multiChildHashMap.values()) {
                        filterDataListMap.put(value.genericFilterData.label,
                                new FilterData(value.genericFilterData.code, 0,
                                        value.genericFilterData.ischecked, parentKeyCode, isCategory));
                    }
                } else {
                    // Single-child groups list their options directly, each stored under its value
                    // with the group code as parentKey.
                    list = new ArrayList<>(mData.get(mGroupFilterKey).singleChildOptionHashMap.keySet());
                    for (FilterMapHolder.OptionFilterData value : mData.get(mGroupFilterKey).singleChildOptionHashMap.values()) {
                        filterDataListMap.put(value.value,
                                new FilterData(value.code, value.count, value.isChecked, parentKeyCode, false));
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Only empties the pending selections; isRefreshRequired is left unchanged.
     */
    public void clearAllFilter() {
        changedFilterMap.clear();
    }

    /**
     * Returns true when pending changes were handed to the listener.
     */
    public boolean applyAllFilter() {
        return doActionOnFilterChange();
    }

    //On Filter change notify the product list fragment to change filters and data
    private boolean doActionOnFilterChange() {
        boolean isChangeActionTaken = false;
        // Both the refresh flag and a created map are needed; changedFilterMap stays null until
        // addAll has run.
        if (isRefreshRequired && changedFilterMap != null) {
            // The listener receives this adapter's own map object, which is cleared right after
            // the call returns, so it must read or copy the entries during the call.
            onFilterChangeListener.onFilterChangeNotify(changedFilterMap);
            isRefreshRequired = false;
            changedFilterMap.clear();
            isChangeActionTaken = true;
        }
        return isChangeActionTaken;
    }

    /**
     * Option row: a label and the check box that clicks flip.
     */
    public static class ViewHolderForItems extends RecyclerView.ViewHolder {
        private TextView titleView;
        private CheckBox checkbox;
        private LinearLayout linearLayout;

        public ViewHolderForItems(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_category_item);
            checkbox = (CheckBox) itemView.findViewById(R.id.wishlist_checkbox);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_category_list);
        }

    }

    /**
     * Header without options: a label and a check mark image shown while that category is chosen.
     */
    public static class ViewHolderForHeader extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView checkImage;
        private LinearLayout linearLayout;

        public ViewHolderForHeader(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.child_item_header_text);
            checkImage = (ImageView) itemView.findViewById(R.id.iv_checked);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.child_item_header);
        }

    }

    /**
     * Header with options: a label, an arrow rotated to show expansion, and a count of checked
     * options.
     */
    public static class ViewHolderForHeaderWithOptions extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView arrowImageView;
        private LinearLayout linearLayout;
        private TextView childFilterCount;

        public ViewHolderForHeaderWithOptions(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.child_item_header_text);
            arrowImageView = (ImageView) itemView.findViewById(R.id.child_item_header_arrow);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.child_item_header_with_arrow);
            childFilterCount = (TextView) itemView.findViewById(R.id.tv_filter_header_count);
        }

    }

    /**
     * Price row: two unit labels, two editable bounds, and a container that receives the range
     * bar.
     */
    public static class ViewHolderForPriceFilter extends RecyclerView.ViewHolder {

        private ViewGroup priceLayout;
        private ViewGroup priceSeekbarLayout;
        private EditText startRangeText;
        private EditText endRangeText;
        private TextView startpriceTV;
        private TextView endPriceTV;


        public ViewHolderForPriceFilter(View itemView) {
            super(itemView);
            priceLayout = (ViewGroup) itemView.findViewById(R.id.priceLayout);
            priceSeekbarLayout = (ViewGroup) itemView.findViewById(R.id.priceSeekbarLayout);
            startRangeText = (EditText) itemView.findViewById(R.id.startRangeText);
            endRangeText = (EditText) itemView.findViewById(R.id.endRangeText);
            startpriceTV = (TextView) itemView.findViewById(R.id.startpriceTV);
            endPriceTV = (TextView) itemView.findViewById(R.id.endPriceTV);
        }
    }

    /**
     * Row data kept per visible label in filterDataListMap and read on every bind and click.
     */
    class FilterData {
        public String code;
        public int count;
        public boolean isChecked;
        /**
         * Key under which this row's selection is stored in changedFilterMap, unless the row is a
         * category option.
         */
        public String parentKey;
        public boolean isCategoryFilter;

        public FilterData(String code, int count, boolean isChecked, String parentKey, boolean isCategoryFilter) {
            this.code = code;
            this.count = count;
            this.isChecked = isChecked;
            this.parentKey = parentKey;
            this.isCategoryFilter = isCategoryFilter;
        }

    }

}
