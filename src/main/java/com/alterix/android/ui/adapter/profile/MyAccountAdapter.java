/*
 * Renders account menu rows from a list of MyAccountItem, each with an optional header, optional
 * details and an image that alternates sides by position. A row whose header equals the
 * offers-details string is instead stretched with weight 1, given a top margin and shown with a
 * centred title. The adapter itself is the click listener of every row. onBindViewHolder stores
 * the holder as the row view's tag and the position as the title's tag, and onClick reads both
 * back to report the position to OnMainItemClickListener.
 */
package com.alterix.android.ui.adapter.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.model.user.MyAccountItem;

import java.util.List;

public class MyAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final List<MyAccountItem> mList;
    private final OnMainItemClickListener mListener;

    public interface OnMainItemClickListener {
        void onItemClick(int position);
    }

    public MyAccountAdapter(List<MyAccountItem>_list, OnMainItemClickListener listener) {
        this.mListener = listener;
        this.mList = _list;
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position, and layout changes made for one row, such as the offers layout,
     * never reach another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // Relies on the tags set in onBindViewHolder and configureRowItem; for example, a row
        // bound at position 3 calls onItemClick(3).
        ViewHolder holder = (ViewHolder) v.getTag();
        mListener.onItemClick((Integer) holder.tvName.getTag());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myaccount_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        configureRowItem(viewHolder, position);
        // Set after configureRowItem so onClick can recover the holder from the clicked view.
        holder.itemView.setTag(holder);
    }

    private void configureRowItem(ViewHolder holder, int position) {
        // Boxed as an Integer here and cast back in onClick.
        holder.tvName.setTag(position);
        if (mList.get(position).getHeader() != null) {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(mList.get(position).getHeader());
        } else {
            holder.tvName.setVisibility(View.GONE);
        }

        if (mList.get(position).getDetails() != null) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(mList.get(position).getDetails());
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        // -1 marks an item without an image; both image views are hidden here.
        if (mList.get(position).getImageResId() == -1) {
            holder.ivItemImage.setVisibility(View.GONE);
            holder.ivItemImageRight.setVisibility(View.GONE);
        }
        // The header is compared with the localized string resource, so only a header equal to
        // that text gets the stretched, centred layout.
        if (holder.tvDesc.getContext().getString(R.string.title_offers_details).equals(mList.get(position).getHeader())) {
            Context context = holder.tvName.getContext();
            // Building from the current params keeps the row's width and height while adding
            // weight and margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.itemView.getLayoutParams());
            lp.weight = 1.0f;
            lp.setMargins(0, (int) context.getResources().getDimension(R.dimen.d10p), 0, 0);
            holder.itemView.setLayoutParams(lp);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(((View) holder.tvName.getParent()).getLayoutParams());
            llp.weight = 1.0f;
            ((View) holder.tvName.getParent()).setLayoutParams(llp);
            holder.tvName.setGravity(Gravity.CENTER);
        } else if (position % 2 == 0) {
            holder.ivItemImageRight.setVisibility(View.VISIBLE);
            holder.ivItemImage.setVisibility(View.GONE);
            holder.ivItemImageRight.setImageResource(mList.get(position).getImageResId());
        } else {
            holder.ivItemImage.setVisibility(View.VISIBLE);
            holder.ivItemImageRight.setVisibility(View.GONE);
            holder.ivItemImage.setImageResource(mList.get(position).getImageResId());
        }

        // The same adapter instance is set on every row, so all row clicks reach onClick.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds one row's views once per holder; configureRowItem then shows or hides them per row.
     */
    protected static class ViewHolder extends BaseViewHolder {
        public FrameLayout row;
        public TextView tvName;
        public TextView tvDesc;
        public ImageView ivItemImage;
        public ImageView ivItemImageRight;

        public ViewHolder(View view) {
            super(view);
            this.tvName = (TextView) view.findViewById(R.id.title);
            this.tvDesc = (TextView) view.findViewById(R.id.desc);
            this.ivItemImage = (ImageView) view.findViewById(R.id.collapsing_image_resid);
            ivItemImageRight = (ImageView) itemView.findViewById(R.id.collapsing_image_right_resid);
            this.row = (FrameLayout) view.findViewById(R.id.row_main);
        }

    }
}
