/*
 * Lists the items of an order that has been split across sellers, using the same row layout as the
 * single-order page. Items come as one flat list, and a header with order id and seller opens each
 * run of consecutive rows whose sellers match case-insensitively. The grouping relies on items
 * from the same seller sitting next to each other; if they are spread out, the header repeats. The
 * context passed in supplies the header strings.
 */
package com.alterix.android.ui.adapter.thankyou;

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
import com.alterix.android.ui.model.thankyou.ItemList;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.StaticMapConstants;

import java.util.List;

public class ThankYouPageAdapterForSplitOrder extends RecyclerView.Adapter<ThankYouPageAdapterForSplitOrder.ViewHolder> {

	/**
	 * The seller of the row before the one being bound, or null for the first row.
	 */
	String lastSellername = null;
	/**
	 * Kept by reference and read on every bind and count.
	 */
	private final List<ItemList> mList;
	Context context;
	private ImageLoader imageLoader;

	public ThankYouPageAdapterForSplitOrder(Context context, List<ItemList> mutliOrderList) {
		this.mList = mutliOrderList;
		this.context = context;
		imageLoader = ImageRequestManager.getInstance(AlterixApplication.tAppContext).getImageLoader();

	}

	static protected class ViewHolder extends BaseViewHolder {
		public View containerTopcell;
		public TextView tvName;
		public TextView tvSKU;
		public TextView tvQuantity;
		public TextView tvSubtotal;
		public TextView tvUnitPrice;
		public NetworkImageView ivImage;
		public TextView tvOrderId;
		public TextView tvSellerName;

		private final View layoutMoreitems;
		private final TextView tvDiscount;
		private final TextView tvTax;
		private final TextView tvShipping;

		public ViewHolder(View itemView) {
			super(itemView);
			containerTopcell = itemView.findViewById(R.id.container_topcell);
			tvName = (TextView) itemView.findViewById(R.id.name);
			tvSKU = (TextView) itemView.findViewById(R.id.sku);
			tvQuantity = (TextView) itemView.findViewById(R.id.quantity);
			layoutMoreitems = itemView.findViewById(R.id.layout_moredetails);
			tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
			tvTax = (TextView) itemView.findViewById(R.id.tv_taxes);
			tvShipping = (TextView) itemView.findViewById(R.id.tv_shippingcost);
			tvSubtotal = (TextView) itemView.findViewById(R.id.subtotal);
			tvUnitPrice = (TextView) itemView.findViewById(R.id.unit_price);
			ivImage = (NetworkImageView) itemView.findViewById(R.id.iv_image);
			tvOrderId = (TextView) itemView.findViewById(R.id.tv_orderid);
			tvSellerName = (TextView) itemView.findViewById(R.id.tv_sellername);
		}
	}

	@Override
	public ThankYouPageAdapterForSplitOrder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thankyoupage, parent, false);
		ViewHolder viewHolder = new ViewHolder(v1);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ItemList data = mList.get(position);

		// The order header is shown only when the seller differs from the previous row
		lastSellername = position > 0 ? mList.get(position - 1).getSellerName() : null;
		// The previous row's seller is worked out again on each bind instead of being carried over
		// from the last bind, so rows bound out of order, for example while scrolling up, still
		// decide correctly. For sellers [A, a, B]: row 0 has no previous row and shows the header,
		// row 1 hides it because "A" equals "a" when case is ignored, and row 2 shows it. A null
		// seller on the previous row also shows the header.
		if (lastSellername != null && lastSellername.equalsIgnoreCase(data.getSellerName())) {
			holder.containerTopcell.setVisibility(View.GONE);
		} else {
			holder.containerTopcell.setVisibility(View.VISIBLE);
		}

		holder.layoutMoreitems.setVisibility(View.VISIBLE);

		// The order id and seller text are set on every bind, whether the header is visible or
		// not, so a recycled holder never shows another row's values. The id comes from the item's
		// parentID, so each seller group shows its own sub-order.
		holder.tvOrderId.setText(context.getString(R.string.item_right_orderid, data.parentID));

		holder.tvSellerName.setText(context.getString(R.string.item_right_sellername, data.getSellerName()));
		holder.tvName.setText("" + data.getProductName());
		holder.tvSKU.setText("" + data.getSku());
		holder.tvQuantity.setText("" + data.getQuantity());

		// Totals are read through floatValue and formatted with 0 decimals into rs_set, the same
		// way as on the single-order page.
		holder.tvSubtotal.setText(holder.tvUnitPrice.getContext().getString(R.string.rs_set,
				CommonCartUtil.formatDecimal(data.getRowTotal().floatValue(), 0)));
		holder.tvUnitPrice.setText(holder.tvUnitPrice.getContext().getString(R.string.rs_set,
				CommonCartUtil.formatDecimal(data.getPricePerUnit().floatValue(), 0)));

		if (holder.ivImage != null) {
			// With no image the loader is given a null URL, so a recycled view drops the previous
			// product's picture.
			if (data.getProductImage() != null) {
				String image = StaticMapConstants.PDP_BASEURL + data.getProductImage();
				image = CommonUtils.getThumbImage(image, holder.ivImage);
				holder.ivImage.setImageUrl(image, imageLoader);
			} else {
				holder.ivImage.setImageUrl(null, imageLoader);
			}
		}
		// Discount and tax are formatted with 1 decimal, and the discount is wrapped as "-(<rs>
		// <value>)".
		holder.tvDiscount.setText("-(" + holder.tvName.getContext().getString(R.string.rs) + " "
				+ CommonCartUtil.formatDecimal(data.getDiscount().floatValue(), 1) + ")");
		holder.tvTax.setText(holder.tvName.getContext().getString(R.string.rs) + " "
				+ CommonCartUtil.formatDecimal(data.getTaxAmount().floatValue(), 1));
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
