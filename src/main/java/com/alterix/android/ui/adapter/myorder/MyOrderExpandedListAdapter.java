/*
 * Shows a scrolling list of a user's orders, one card per MyOrder, with that order's items
 * inflated as nested rows inside each card. onBindViewHolder fills the header fields and colours
 * the status. It then wires three click targets to the OnMyOrderItemClickListener given at
 * construction, and rebuilds the nested rows through addChildView. The list passed to the
 * constructor is kept by reference and grows through update, which appends further orders. Child
 * rows are plain inflated views held in a LinearLayout, not recycled RecyclerView items.
 */
package com.alterix.android.ui.adapter.myorder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.R;
import com.alterix.android.AlterixApplication;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.model.myorders.MyOrder;
import com.alterix.android.ui.model.myorders.MyOrderModel;
import com.alterix.android.ui.model.myorders.OrderItem;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.DateTimeUtils;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.List;

public class MyOrderExpandedListAdapter extends RecyclerView.Adapter<MyOrderExpandedListAdapter.GroupViewHolder> {

    /**
     * Same list object the caller passed in, not a copy, so update also grows the caller's list.
     */
    private List<MyOrder> mData;
    private final OnMyOrderItemClickListener mListener;

    /**
     * Appends the model's orders and notifies only the inserted range, so existing cards are not
     * rebound. For example, with 10 orders held and 5 arriving, this calls
     * notifyItemRangeInserted(10, 5).
     */
    public void update(MyOrderModel model) {
        int old_size = mData.size();
        mData.addAll(model.getOrderList());
        notifyItemRangeInserted(old_size, mData.size() - old_size);
    }


    public class GroupViewHolder extends BaseViewHolder {
        public LinearLayout mLinerLytChildren;
        public TextView tvOrderId;
        public TextView tvOrderDate;
        public TextView tvAmountPaid;
        public TextView tvStatus;
        /**
         * Whole-card click target: opening an order is routed through this view rather than
         * through itemView.
         */
        private final ViewGroup mContainer;
        private TextView btnReorder;
        private TextView btnTrackOrder;


        public GroupViewHolder(View v) {
            super(v);
            mContainer = (ViewGroup) v.findViewById(R.id.container);
            mLinerLytChildren = (LinearLayout) v.findViewById(R.id.lytChildren);
            tvOrderId = (TextView) v.findViewById(R.id.tvOrderId);
            tvOrderDate = (TextView) v.findViewById(R.id.tvOrderDate);
            tvAmountPaid = (TextView) v.findViewById(R.id.tvAmountPaid);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            btnReorder = (TextView) v.findViewById(R.id.btnReorder);
            btnTrackOrder = (TextView) v.findViewById(R.id.btnTrackOrder);
        }
    }

    /**
     * Not a RecyclerView holder. One is created per inflated child row inside addChildView just to
     * look up its views, and fonts are applied to the row before the lookups.
     */
    public static class MyChildViewHolder {
        public TextView tvName;
        public TextView tvModel;
        public TextView tvQuantity;
        private NetworkImageView ivProductImage;

        public MyChildViewHolder(View view) {
            FontsManager.changeFonts(view);
            tvName = ((TextView) view.findViewById(R.id.tvName));
            tvModel = ((TextView) view.findViewById(R.id.tvModel));
            tvQuantity = ((TextView) view.findViewById(R.id.tvQuantity));
            ivProductImage = (NetworkImageView) view.findViewById(R.id.ivProductImage);
        }
    }

    /**
     * Callbacks supplied by the host. The positions passed in are adapter positions read back from
     * view tags.
     */
    public interface OnMyOrderItemClickListener {
        void onReorder(MyOrder myOrder, int position);

        void onTrackOrder(String orderId);

        void onClickItem(MyOrder myOrder, int position);

    }

    /**
     * Shared Volley image loader from the app-wide request manager, used for every child row's
     * product thumbnail.
     */
    private final ImageLoader imageLoader;

    public MyOrderExpandedListAdapter(final List<MyOrder> data, final OnMyOrderItemClickListener listener) {
        mData = data;
        mListener = listener;
        imageLoader = ImageRequestManager.getInstance(AlterixApplication.tAppContext).getImageLoader();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_orders_list_item_layout, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {

        final MyOrder item = getGroupItem(position);

        holder.tvOrderId.setText(item.getOrder_number());
        holder.tvAmountPaid.setText(holder.tvAmountPaid.getContext().getString(R.string.rs) + " " + CommonCartUtil.formatDecimal(item.getTotal_amount(), 0));
        holder.tvStatus.setText(item.getOrder_status());
        // Status colour is chosen by a case-insensitive substring test. "Delivered" matches
        // "deliver", "Cancelled" matches "cancel", and anything else gets the inactive colour. The
        // delivered test runs first, so a status containing both words is shown as delivered.
        if (item.getOrder_status().toLowerCase().contains("deliver"))
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.order_delivered));
        else if (item.getOrder_status().toLowerCase().contains("cancel"))
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.order_cancelled));
        else
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.colorOrderInactive));

        // The creation time is read as a ZULU timestamp and shown as day/month/year.
        holder.tvOrderDate.setText(DateTimeUtils.getFormatedDateFromZULU(item.getCreated_at(), "dd/MM/yyyy"));

        // The card root itself is not clickable; clicks are taken by mContainer and the two
        // buttons instead.
        holder.itemView.setClickable(false);

        // Each click target stores the bound position in its tag, and its handler reads it back.
        // The listener therefore gets the position this holder was last bound to.
        holder.mContainer.setTag(position);
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = (int) view.getTag();
                mListener.onClickItem(getGroupItem(p), p);
            }
        });
        holder.btnReorder.setTag(position);
        holder.btnTrackOrder.setTag(position);
        holder.btnReorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = (int) view.getTag();
                mListener.onReorder(getGroupItem(p), p);
            }
        });
        holder.btnTrackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = (int) view.getTag();
                mListener.onTrackOrder(getGroupItem(p).getOrder_number());
            }
        });
            /* add child view */
        if (holder.mLinerLytChildren != null && holder.mLinerLytChildren.getChildCount() > 0) {
            // Recycled holders still carry the previous order's child rows, so they are cleared
            // before the current order's items are added. Without this, items from different
            // orders would pile up in one card.
            holder.mLinerLytChildren.removeAllViews();
        }

        // getChildCount returns 0 for a null order or a null item list, which keeps the loop from
        // iterating a null list.
        if (getChildCount(position) > 0) {
            int p = 0;
            for (OrderItem child : item.getOrderItems()) {
                addChildView(child, holder.mLinerLytChildren, p++);
            }
        }

    }

    /**
     * Inflates one item row into parentLayout and fills in name, quantity and SKU. The image is
     * requested only when the row has an image view and the image path is non-empty. In that case
     * the path is appended to the product base URL and passed through getThumbImage before
     * loading.
     */
    private void addChildView(OrderItem item, LinearLayout parentLayout, final int childPos) {
        View view = LayoutInflater.from(parentLayout.getContext()).inflate(R.layout.my_orders_inner_list_item, parentLayout, false);
        MyChildViewHolder holder = new MyChildViewHolder(view);
        holder.tvName.setText(item.getProduct_name());
        holder.tvQuantity.setText(item.getQuantity());
        holder.tvModel.setText(item.getSku());
        if (holder.ivProductImage != null && !TextUtils.isEmpty(item.getProduct_image())) {
            String image = StaticMapConstants.PDP_BASEURL + item.getProduct_image();
            image = CommonUtils.getThumbImage(image, holder.ivProductImage);
            holder.ivProductImage.setImageUrl(image, imageLoader);
        }
        // Each call overwrites the layout's tag, so after the loop it holds the holder of the last
        // child row added.
        parentLayout.setTag(holder);
        parentLayout.addView(view);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    private int getChildCount(int groupPosition) {

        // Counts the items of one order, treating a null order or a null item list as zero.
        return mData.get(groupPosition) != null ? (mData.get(groupPosition).getOrderItems() == null ? 0 : mData.get(groupPosition).getOrderItems().size()) : 0;
    }

    private MyOrder getGroupItem(int postion) {
        return mData.get(postion);
    }
}
