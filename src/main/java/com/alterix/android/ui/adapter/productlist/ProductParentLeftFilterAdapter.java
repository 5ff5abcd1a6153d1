/*
 * Shows the filter groups of a product list as a left column, one row per key of a
 * label-to-FilterMapHolder map, and drives a right-side ProductChildRightFilterAdapter from the
 * selected row. A tap stores the row's label as the selection and hands the whole map, that label
 * and a show-counts flag to the child adapter. It then rebinds all rows 100 ms later so that only
 * the selected row is enabled. Badges come from a label-to-count map supplied through
 * setFilterCountData. On a first load, the first bind of row 0 clicks that row itself, so a group
 * is selected without user input; updateData swaps the map and keeps or re-picks the selection.
 */
package com.alterix.android.ui.adapter.productlist;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ui.model.product.filter.FilterMapHolder;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductParentLeftFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Four entries, in the same order as the four codes in icons_code.
     */
    int[] icons = new int[]{R.drawable.filter_cat_orange, R.drawable.filter_brand_orange, R.drawable.filter_price_orange, R.drawable.filter_attr_orange};
    String[] icons_code = new String[]{"cat", "brand_name", "price", "attribute"};
    private HashMap<String, FilterMapHolder> mData = null;
    private final Context mContext;
    private ProductChildRightFilterAdapter mProductChildFilterAdapter = null;
    /**
     * Label of the selected row; onBindViewHolder enables only the row whose label equals it, and
     * null leaves every row disabled.
     */
    private String lastSelectedItem;
    /**
     * Read and cleared by the first bind of position 0, so the automatic click happens at most
     * once per adapter.
     */
    private boolean isFirstLoad = true;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter.
     */
    private Handler handler;
    /**
     * Labels with no entry show no badge; setFilterCountData replaces this map reference as a
     * whole.
     */
    public HashMap<String, Integer> filterCountHashMap;

    /**
     * The Boolean argument is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public ProductParentLeftFilterAdapter(HashMap<String, FilterMapHolder> mStringHashMap, Context mContext, ProductChildRightFilterAdapter
            mProductChildFilterAdapter, Boolean isFirstLoad) {
        this.mData = mStringHashMap;
        this.mContext = mContext;
        this.mProductChildFilterAdapter = mProductChildFilterAdapter;
        this.isFirstLoad = isFirstLoad;
        handler = new Handler();
        filterCountHashMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filters_parent_left_layout, viewGroup, false);
        final RecyclerView.ViewHolder viewHolder = new ViewHolderForItems(v);
        // The listener reads the row's tags at click time rather than at creation, so a recycled
        // holder reports the label and code of its latest bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastSelectedItem = (String) viewHolder.itemView.getTag();
                boolean isCount = "cat".equals(viewHolder.itemView.getTag(R.id.item_count));
                mProductChildFilterAdapter.addAll(mData, lastSelectedItem, isCount);
                // Refresh the selection state shortly after the child list has been updated
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The full rebind moves the enabled state to the new label and clears it
                        // from the old one.
                        notifyDataSetChanged();
                    }
                },100);

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolderForItems viewHolderForItems = (ViewHolderForItems) holder;
        TLog.d("Filters the applied filter is " + mData.get(position));


        // Positions map to keys through a fresh copy of the key set, so the order follows HashMap
        // iteration and stays stable only while the map is unchanged; for example, three keys give
        // positions 0 to 2 in iteration order.
        String label = new ArrayList<String>(mData.keySet()).get(position);

        if (lastSelectedItem != null && lastSelectedItem.equals(label)) {
            viewHolderForItems.titleView.setEnabled(true);
        } else {
            viewHolderForItems.titleView.setEnabled(false);
        }

        ((ViewHolderForItems) holder).titleView.setText(label);
        ((ViewHolderForItems) holder).itemView.setTag(label);

        if(filterCountHashMap.get(label) != null) {
            int count = filterCountHashMap.get(label);
            ((ViewHolderForItems) holder).filterCount.setVisibility(View.VISIBLE);
            // Slider groups show a check mark rather than the count; mData.get(label) is non-null
            // here because label came from the key set.
            if (mData.get(label).isSliderType) {
                ((ViewHolderForItems) holder).filterCount.setText(Html.fromHtml("&#x2713;"));
            } else {
                ((ViewHolderForItems) holder).filterCount.setText(count+"");
            }
        } else {
            ((ViewHolderForItems) holder).filterCount.setVisibility(View.GONE);
        }

        ((ViewHolderForItems) holder).itemView.setTag(R.id.item_count, mData.get(label).genericFilterData.code);


        // The click selects the first group and fills the child list; clearing the flag stops
        // later rebinds of row 0, including the delayed refresh the click posts, from clicking
        // again.
        if (position == 0 && isFirstLoad) {
            viewHolderForItems.itemView.performClick();
            // Enables the title at once, before the posted refresh rebinds the row.
            viewHolderForItems.titleView.setEnabled(true);
            isFirstLoad = false;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void updateData(HashMap<String, FilterMapHolder> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        if (mProductChildFilterAdapter != null) {
            // An empty map has no first key, so the selection is kept as it is.
            if (mData.get(lastSelectedItem) == null && !mData.isEmpty()) {
                // Example: with "Brand" selected and a new map holding only "Price" and "Color",
                // the selection becomes genericFilterData.label of whichever entry the key set
                // yields first.
                lastSelectedItem=mData.get(mData.keySet().iterator().next()).genericFilterData.label;
            }
            // Like a tap, only the "cat" code of the selected row asks the child list for counts.
            boolean isShowCount = mData.get(lastSelectedItem) != null && "cat".equals(mData.get(lastSelectedItem).genericFilterData.code);
            mProductChildFilterAdapter.addAll(mData,lastSelectedItem,isShowCount);
        }
    }

    /**
     * No refresh is triggered here; new badges appear on the next bind, such as the one a tap or
     * updateData causes.
     */
    public void setFilterCountData(HashMap<String,Integer> filterCountData){
        filterCountHashMap = filterCountData;

    }

    /**
     * Holds the title and badge views of one row, looked up once when the holder is created.
     */
    public static class ViewHolderForItems extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView filterCount;

        public ViewHolderForItems(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvParentTitle);
            filterCount = (TextView) itemView.findViewById(R.id.filter_parent_count);
        }

    }
}
