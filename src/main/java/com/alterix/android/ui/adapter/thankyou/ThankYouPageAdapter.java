/*
 * Lists the line items of a single order on a confirmation screen, one row per item. The
 * constructor takes the order's item list, and onBindViewHolder reads the entry at each position.
 * Only the first row shows the header, with the order number and the seller of item 0. Each row
 * shows the name, SKU and quantity, the row total and unit price formatted with 0 decimals, the
 * discount and tax formatted with 1 decimal, and a thumbnail fetched through the shared Volley
 * ImageLoader.
 */
package com.alterix.android.ui.adapter.thankyou;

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
import com.alterix.android.ui.model.thankyou.ItemList;
import com.alterix.android.ui.model.thankyou.OrderList;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.StaticMapConstants;

import java.util.List;

public class ThankYouPageAdapter extends RecyclerView.Adapter<ThankYouPageAdapter.ViewHolder> {

	String lastSellername = null;
	private final OrderList mOrderList;
	/**
	 * Read from the order once, in the constructor; the item count and every bind use this
	 * reference.
	 */
	private final List<ItemList> mList;
	/**
	 * Taken from the ImageRequestManager instance built on the application context, so all rows
	 * share one loader.
	 */
	private ImageLoader imageLoader;

	public ThankYouPageAdapter(OrderList order) {
		mOrderList = order;
		mList = order.getItemList();
		imageLoader = ImageRequestManager.getInstance(AlterixApplication.tAppContext).getImageLoader();
	}

	/**
	 * Finds every view of the row layout once, when the row is inflated. The details block is made
	 * visible here and again on each bind.
	 */
	static protected class ViewHolder extends BaseViewHolder {
		public View containerTopcell;
		private final TextView tvOrderId;
		private final TextView tvSellername;
		private final View layoutMoreitems;
		private final TextView tvDiscount;
		private final TextView tvTax;
		private final TextView tvShipping;
		public TextView tvName;
		public TextView tvSKU;
		public TextView tvQuantity;
		public TextView tvSubtotal;
		public TextView tvUnitPrice;
		public NetworkImageView ivImage;

		public ViewHolder(View itemView) {
			super(itemView);
			containerTopcell = itemView.findViewById(R.id.container_topcell);
			tvOrderId = (TextView) itemView.findViewById(R.id.tv_orderid);
			tvSellername = (TextView) itemView.findViewById(R.id.tv_sellername);
			layoutMoreitems = itemView.findViewById(R.id.layout_moredetails);
			tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
			tvTax = (TextView) itemView.findViewById(R.id.tv_taxes);
			tvShipping = (TextView) itemView.findViewById(R.id.tv_shippingcost);
			tvName = (TextView) itemView.findViewById(R.id.name);
			tvSKU = (TextView) itemView.findViewById(R.id.sku);
			tvQuantity = (TextView) itemView.findViewById(R.id.quantity);
			tvSubtotal = (TextView) itemView.findViewById(R.id.subtotal);
			tvUnitPrice = (TextView) itemView.findViewById(R.id.unit_price);
			layoutMoreitems.setVisibility(View.VISIBLE);
			ivImage = (NetworkImageView) itemView.findViewById(R.id.iv_image);
		}
	}

	@Override
	public ThankYouPageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thankyoupage, parent, false);
		ViewHolder viewHolder = new ViewHolder(v1);
		return viewHolder;
	}

	/**
	 * Both branches of the header check are needed because holders are recycled: a holder that
	 * showed the header at position 0 can later be bound to position 5, and it must hide the
	 * header there. GONE also removes the header's space.
	 */
	@Override
	public void onBindViewHolder(ThankYouPageAdapter.ViewHolder holder, int position) {
		if (position == 0) {
			holder.containerTopcell.setVisibility(View.VISIBLE);
			holder.tvOrderId.setText(holder.tvOrderId.getContext()
					.getString(R.string.item_right_orderid, mOrderList.getOrderNumber()));
			holder.tvSellername.setText(holder.tvOrderId.getContext().getString(R.string.item_right_sellername,
					mList.get(position).getSellerName()));
		} else {
			holder.containerTopcell.setVisibility(View.GONE);
		}

		holder.layoutMoreitems.setVisibility(View.VISIBLE);

		// Concatenating with "" makes setText always receive a String, even if the value is a
		// number, and a null value shows as the text null.
		holder.tvName.setText("" + mList.get(position).getProductName());
		holder.tvSKU.setText("" + mList.get(position).getSku());
		holder.tvQuantity.setText("" + mList.get(position).getQuantity());

		// The row total and the unit price are read through floatValue and formatted with 0
		// decimals into the rs_set string.
		holder.tvSubtotal.setText(holder.tvUnitPrice.getContext().getString(R.string.rs_set,
				CommonCartUtil.formatDecimal(mList.get(position).getRowTotal().floatValue(), 0)));
		holder.tvUnitPrice.setText(holder.tvUnitPrice.getContext().getString(R.string.rs_set,
				CommonCartUtil.formatDecimal(mList.get(position).getPricePerUnit().floatValue(), 0)));

		if (holder.ivImage != null) {
			// With no image a recycled view is cleared, so it shows no other product's picture.
			if (mList.get(position).getProductImage() != null) {
				// The stored image path is relative, so PDP_BASEURL is put in front, and
				// getThumbImage is given the view to derive the thumbnail URL.
				String image = StaticMapConstants.PDP_BASEURL + mList.get(position).getProductImage();
				image = CommonUtils.getThumbImage(image, holder.ivImage);
				holder.ivImage.setImageUrl(image, imageLoader);
			} else {
				holder.ivImage.setImageUrl(null, imageLoader);
			}
		}
		// The text takes the form "-(<rs> <value>)", with the value formatted to 1 decimal, so the
		// discount reads as a negative amount. The tax below uses the same currency prefix without
		// the sign or brackets.
		holder.tvDiscount.setText("-(" + holder.tvName.getContext().getString(R.string.rs) + " "
				+ CommonCartUtil.formatDecimal(mList.get(position).getDiscount().floatValue(), 1) + ")");
		holder.tvTax.setText(holder.tvName.getContext().getString(R.string.rs) + " "
				+ CommonCartUtil.formatDecimal(mList.get(position).getTaxAmount().floatValue(), 1));
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
