/*
 * Shows a product's quantity tiers as a horizontal list of cells, each with a quantity range and a
 * price, and tracks which tier is selected by its minimum quantity. A row's range runs from its
 * own minimum to the next tier's minimum minus one, and the last tier is open-ended.
 * lastSelectedVariable holds the selection: it is set to the first tier's minimum by the
 * constructor and by updateData, by a row click, or from outside through setTierPriceFromQuantity.
 * Each change calls notifyDataSetChanged so every row recomputes its highlight, and a click also
 * reports the tier minimum to the ItemQuantityChangeListener.
 */
package com.alterix.android.ui.adapter.productdetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.AlterixApplication;
import com.alterix.android.listener.ItemQuantityChangeListener;
import com.alterix.android.ui.model.productdetail.Tierprice;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.List;

public class PdpTierPriceHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Minimum quantity of the selected tier. Rows compare it with their own parsed minimum, so a
     * row is highlighted only on an exact match. It stays null if the list was empty at
     * construction.
     */
    public Integer lastSelectedVariable;
    /**
     * Minimum order quantity. Any tier whose upper bound is below it is shown disabled.
     */
    private Integer minQuantity;
    private ArrayList<Tierprice> tierList;
    private ItemQuantityChangeListener mItemQuantityChangeListener;
    private RecyclerView mRV;

    public PdpTierPriceHorizontalAdapter(RecyclerView rv, List<Tierprice> tierPriceList, Integer minimum_quanity,
                                         ItemQuantityChangeListener itemQuantityChangeListener) {
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        tierList = (ArrayList<Tierprice>) tierPriceList;
        mItemQuantityChangeListener = itemQuantityChangeListener;
        if (tierList.size() > 0) {//the first tier's minimum quantity is selected by default
            // The minimum is stored as a decimal string, so it is parsed as a double and truncated
            // to an int, e.g. "10.0000" becomes 10.
            lastSelectedVariable = ((int) Double.parseDouble(tierList.get(0).min));
        }
        mRV = rv;
        minQuantity = minimum_quanity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tierprice_each_row, viewGroup, false);
        RecyclerView.ViewHolder viewholder = new ViewHolderForTierPrice(v);

        return viewholder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        String upperRange = null;
        String lowerRange = String.valueOf((int) Double.parseDouble(tierList.get(position).min));
        if (tierList.size() > (position + 1)) {
            // Example: tiers with minimums 1, 10 and 50 show "1 - 9", "10 - 49" and "50+".
            upperRange = String.valueOf((int) Double.parseDouble(tierList.get(position + 1).min) - 1);
            ((ViewHolderForTierPrice) holder).minTV.setText(lowerRange + " - " + upperRange);
        } else {
            ((ViewHolderForTierPrice) holder).minTV.setText(lowerRange + "+");
        }
        if (lastSelectedVariable != null
                && lastSelectedVariable == ((int)Double.parseDouble(tierList.get(position).min))) {
            // Scrolls the list so the selected tier is in view.
            mRV.smoothScrollToPosition(position);//Tier price scrolling
            ((ViewHolderForTierPrice) holder).tierRL.setPressed(true);
            ((ViewHolderForTierPrice) holder).tierRL.setBackgroundResource(R.drawable.pdp_tier_price_selected_bg);
        } else {
            ((ViewHolderForTierPrice) holder).tierRL.setPressed(false);
            ((ViewHolderForTierPrice) holder).tierRL.setBackgroundResource(R.drawable.pdp_tier_price_default_bg);
        }

        // Example: with minQuantity 12, the "1 - 9" row is disabled because 12 > 9, while "10 -
        // 49" stays enabled. The last tier has no upper bound, so it is always enabled.
        if(upperRange != null && minQuantity > Integer.valueOf(upperRange)){
            ((ViewHolderForTierPrice) holder).minTV.setEnabled(false);
            ((ViewHolderForTierPrice) holder).valueTV.setEnabled(false);
            ((ViewHolderForTierPrice) holder).itemView.setEnabled(false);
        }else{
            ((ViewHolderForTierPrice) holder).minTV.setEnabled(true);
            ((ViewHolderForTierPrice) holder).valueTV.setEnabled(true);
            ((ViewHolderForTierPrice) holder).itemView.setEnabled(true);
        }

        // The price is truncated to whole units before it is put into the currency string.
        String price = String.valueOf((int) Double.parseDouble(tierList.get(position).value));
        ((ViewHolderForTierPrice) holder).valueTV.setText(AlterixApplication.getInstance().getString(R.string.currency_symbol, price));
        ((ViewHolderForTierPrice) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewHolderForTierPrice) holder).tierRL.setPressed(true);
                ((ViewHolderForTierPrice) holder).tierRL.setBackgroundResource(R.drawable.pdp_tier_price_selected_bg);
                lastSelectedVariable = ((int) Double.parseDouble(tierList.get(position).min));
                ((ViewHolderForTierPrice) holder).itemView.setTag(R.id.tag_tier_price, lastSelectedVariable);
                mItemQuantityChangeListener.onItemQuantityOrTierChanged(((int) Double.parseDouble(tierList.get(position).min)), true);
                // Rebinding every row clears the old highlight, because rows that no longer match
                // get the default background again.
                PdpTierPriceHorizontalAdapter.this.notifyDataSetChanged();
            }
        });
    }


    /**
     * Selects a tier by quantity value. Only a quantity equal to a tier minimum highlights a row,
     * e.g. qty 12 with minimums 1, 10 and 50 highlights none.
     */
    public void setTierPriceFromQuantity(final int qty) {
        lastSelectedVariable = qty;
        notifyDataSetChanged();
    }

    /**
     * Replaces the tiers and selects the first one again. If the new list is empty, the old
     * selection value is kept.
     */
    public void updateData(ArrayList<Tierprice> tierPriceList) {
        tierList = tierPriceList;
        if (tierList.size() > 0) {//the first tier's minimum quantity is selected by default
            lastSelectedVariable = ((int) Double.parseDouble(tierList.get(0).min));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tierList.size();
    }


    /**
     * Holds the range text, the price text and the container whose background marks the selection.
     * Fonts are applied once, when the holder is created.
     */
    public static class ViewHolderForTierPrice extends RecyclerView.ViewHolder {
        private TextView minTV, valueTV;
        private RelativeLayout tierRL;

        public ViewHolderForTierPrice(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            minTV = (TextView) itemView.findViewById(R.id.min_tv);
            valueTV = (TextView) itemView.findViewById(R.id.value_tv);
            tierRL = (RelativeLayout) itemView.findViewById(R.id.min_ll);
        }
    }
}
