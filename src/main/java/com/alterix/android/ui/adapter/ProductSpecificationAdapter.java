/*
 * Shows product attributes as label and value rows in a RecyclerView, with backgrounds alternating
 * by row. The list given to the constructor is used as it is, a null list gives zero rows, and
 * every row uses the same item layout and view type.
 */
package com.alterix.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ui.model.productdetail.Attribute;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.List;

public class ProductSpecificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    List<Attribute> attributeList;
    Context context;

    public ProductSpecificationAdapter(Context context, List<Attribute> attributeList) {
        this.mInflater = LayoutInflater.from(context);
        this.attributeList = attributeList;
        this.context = context;

    }


    @Override
    public int getItemViewType(int position) {
        return HolderType.VIEW_ITEM.ordinal();
    }

    @Override
    public int getItemCount() {
        return attributeList == null ? 0 : attributeList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row inflates the same attribute layout, matching the single view type returned
        // above.
        return new ItemViewHolder(mInflater.inflate(2130968814, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            final Attribute attribute = attributeList.get(position);
            // The label is parsed as HTML before display, as is the value below.
            itemViewHolder.tvKey.setText(Html.fromHtml(attribute.label));

            // Even positions use one color and odd positions another, on both cells, so rows 0, 2
            // and 4 share a background.
            if (position % 2 == 0) {
                itemViewHolder.tvValue.setBackgroundColor(context.getResources().getColor(2131689526));
                itemViewHolder.tvKey.setBackgroundColor(context.getResources().getColor(2131689526));
            } else {
                itemViewHolder.tvValue.setBackgroundColor(context.getResources().getColor(2131689641));
                itemViewHolder.tvKey.setBackgroundColor(context.getResources().getColor(2131689641));
            }


            // A null or empty value shows a dash instead of a blank cell.
            if (TextUtils.isEmpty(attribute.value) || attribute.value == null) {
                itemViewHolder.tvValue.setText("-");
            } else {
                itemViewHolder.tvValue.setText(Html.fromHtml(attribute.value));

            }
        }


    }


    static class ItemViewHolder extends BaseViewHolder {
        TextView tvKey;
        TextView tvValue;

        public ItemViewHolder(View view) {
            super(view);
            // Fonts are applied to the whole row view before its two text views are looked up.
            FontsManager.changeFonts(view);
            tvKey = (TextView) view.findViewById(R.id.tv_attribute_key);
            tvValue = (TextView) view.findViewById(R.id.tv_attribute_value);
        }

    }


}
