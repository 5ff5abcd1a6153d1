/*
 * Lists the items of one order in a RecyclerView. Each row shows product name, SKU, quantity, row
 * total, unit price, discount, tax and the order's shipping charge, plus a reorder button. The
 * item list is taken from the order once, in the constructor, and indexed by position both when
 * binding and on clicks. The adapter itself is the click listener for every reorder button: the
 * row position is stored in the button's tag at bind time, and onClick maps it back to an
 * OrderItem for the OnReorderItemClickListener.
 */
package com.alterix.android.ui.adapter.myorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.R;
import com.alterix.android.AlterixApplication;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.model.myorders.MyOrder;
import com.alterix.android.ui.model.myorders.OrderItem;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.StaticMapConstants;

import java.util.List;

public class MyordertemsAdapter extends RecyclerView.Adapter<MyordertemsAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Kept for the order-level shipping amount, which is shown identically on every row.
     */
    private final MyOrder myOrder;

    /**
     * Single handler for all rows: the tag set in onBindViewHolder gives the position. For
     * example, tag 2 sends mList.get(2) to the listener.
     */
    @Override
    public void onClick(View view) {
        int p = (int) view.getTag();
        mListener.onClickReorderItem(mList.get(p));
    }

    protected static class ViewHolder extends BaseViewHolder {
        public TextView tvName;
        public TextView tvSKU;
        public TextView tvQuantity;
        public TextView tvSubtotal;
        public TextView tvUnitPrice;
        public TextView tvReorder;
        public NetworkImageView ivImage;
        private final View layoutMoreitems;
        private final TextView tvDiscount;
        private final TextView tvTax;
        private final TextView tvShipping;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvSKU = (TextView) itemView.findViewById(R.id.tvSKU);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            tvSubtotal = (TextView) itemView.findViewById(R.id.tvProductSubtotal);
            tvUnitPrice = (TextView) itemView.findViewById(R.id.tvUnitPrice);
            tvReorder = (TextView) itemView.findViewById(R.id.tvReorder);
            ivImage = (NetworkImageView) itemView.findViewById(R.id.ivProductImage);
            layoutMoreitems = itemView.findViewById(R.id.layoutMoreitems);
            // The extra block for discount, tax and shipping is made visible once per holder here,
            // since every bound row fills it.
            layoutMoreitems.setVisibility(View.VISIBLE);

            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
            tvTax = (TextView) itemView.findViewById(R.id.tvTax);
            tvShipping = (TextView) itemView.findViewById(R.id.tvShipping);
        }
    }

    public interface OnReorderItemClickListener {
        void onClickReorderItem(OrderItem orderItem);

    }

    private final List<OrderItem> mList;
    private final OnReorderItemClickListener mListener;
    private ImageLoader imageLoader;


    public MyordertemsAdapter(MyOrder order, final OnReorderItemClickListener listener) {
        myOrder = order;
        // Holds the order's item list by reference. It may be null, which getItemCount treats as
        // an empty list.
        mList = order.getOrderItems();
        this.mListener = listener;
        imageLoader = ImageRequestManager.getInstance(AlterixApplication.tAppContext).getImageLoader();
    }

    @Override
    public MyordertemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_orders_item_layout, parent, false);
        MyordertemsAdapter.ViewHolder vh = new MyordertemsAdapter.ViewHolder(view);
        return vh;

    }

    @Override
    public void onBindViewHolder(MyordertemsAdapter.ViewHolder viewHolder, int position) {
        viewHolder.tvName.setText(mList.get(position).getProduct_name());
        viewHolder.tvSKU.setText(mList.get(position).getSku());
        viewHolder.tvQuantity.setText(mList.get(position).getQuantity());
        Context c = viewHolder.tvSubtotal.getContext();
        viewHolder.tvSubtotal.setText(c.getString(R.string.rs) + " "
                + CommonCartUtil.formatDecimal(mList.get(position).getRow_total(), 0));
        viewHolder.tvUnitPrice.setText(c.getString(R.string.rs) + " "
                + CommonCartUtil.formatDecimal(mList.get(position).getPrice_per_unit(), 0));
        viewHolder.tvReorder.setTag(position);
        // Reusing this adapter as the listener avoids creating a new listener object per bind; the
        // tag set just above tells onClick which row was tapped.
        viewHolder.tvReorder.setOnClickListener(this);
        /* Image from network */
        if (viewHolder.ivImage != null && mList.get(position).getProduct_image() != null) {
            String image = StaticMapConstants.PDP_BASEURL + mList.get(position).getProduct_image();
            image = CommonUtils.getThumbImage(image, viewHolder.ivImage);
            viewHolder.ivImage.setImageUrl(image, imageLoader);
        } else if (viewHolder.ivImage != null) {
            viewHolder.ivImage.setImageUrl(null, imageLoader);
        }
        //discount
        viewHolder.tvDiscount.setText(viewHolder.tvName.getContext().getString(R.string.rs)+" "+CommonCartUtil.formatDecimal(mList.get(position).getDiscount(),1));
        //tax
        viewHolder.tvTax.setText(viewHolder.tvName.getContext().getString(R.string.rs)+" "+CommonCartUtil.formatDecimal(mList.get(position).getTax_amount(),1));
        //shipping
       String shipping=CommonCartUtil.formatDecimal(myOrder.getShipping_amount(),1);
        // Shipping comes from the whole order, not the item. When its formatted value trims to
        // exactly "0", the free label is shown instead of an amount; otherwise the value is
        // prefixed with the currency symbol.
        if(shipping.trim().equals("0"))
        {
            viewHolder.tvShipping.setText(viewHolder.tvShipping.getContext().getString(R.string.free));
        }
        else {
            viewHolder.tvShipping.setText(viewHolder.tvShipping.getContext().getString(R.string.rs)+" "+shipping);

        }
    }

    @Override
    public int getItemCount() {
        // A null item list yields zero rows rather than an exception.
        return mList == null ? 0 : mList.size();
    }


}
