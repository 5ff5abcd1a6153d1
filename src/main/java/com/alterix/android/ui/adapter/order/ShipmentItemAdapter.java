/*
 * Shows the product name and quantity of each shipment item in a RecyclerView. It has one holder
 * type: fonts and view lookups happen once, when the holder is created, and onBindViewHolder
 * refills the holder for each position.
 */
package com.alterix.android.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterix.android.ui.model.trackorder.ShipmentItem;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.List;

public class ShipmentItemAdapter extends RecyclerView.Adapter {

	List<ShipmentItem> shipmentItems;
	Context context;
	private LayoutInflater mInflater;

	public ShipmentItemAdapter(Context context, List<ShipmentItem> shipmentItems) {
		this.shipmentItems = shipmentItems;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	       return new ShipmentItemHolder(mInflater.inflate(2130968825, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		ShipmentItem shipmentItem = shipmentItems.get(position);
		ShipmentItemHolder shipmentItemHolder=(ShipmentItemHolder) holder;
		shipmentItemHolder.tvItemName.setText(shipmentItem.getProductName());
		// The quantity is unboxed with intValue() and passed as the format argument of a string
		// resource, so a null quantity throws a NullPointerException here.
		shipmentItemHolder.tvItemQuantity.setText(context.getString(2131296567, shipmentItem.getItemQuantity().intValue()));


	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no holder is ever created or bound for it.
		return shipmentItems==null?0:shipmentItems.size();
	}

	private class ShipmentItemHolder extends RecyclerView.ViewHolder {

		TextView tvItemName,tvItemQuantity;

		public ShipmentItemHolder(View itemView) {
			super(itemView);
			FontsManager.changeFonts(itemView);
			tvItemName=(TextView)itemView.findViewById(2131755763);
			tvItemQuantity=(TextView)itemView.findViewById(2131755764);
		}

	}
}
