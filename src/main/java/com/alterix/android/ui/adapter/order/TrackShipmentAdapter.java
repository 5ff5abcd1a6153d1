/*
 * Lists a shipment's tracking updates, or a single not-found row when the list holds exactly one
 * entry whose status flag is false. The holder class is chosen from the list's contents rather
 * than from viewType, so every holder in one adapter has the same class. onBindViewHolder fills
 * only the regular rows and leaves the not-found row as inflated.
 */
package com.alterix.android.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterix.android.ui.model.trackshipment.TrackShipment;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.List;

public class TrackShipmentAdapter extends RecyclerView.Adapter
{

	List<TrackShipment> shipmentItems;
	Context context;
	private LayoutInflater mInflater;

	public TrackShipmentAdapter(Context context, List<TrackShipment> shipmentItems)
	{
		this.shipmentItems = shipmentItems;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// getItemCount returns 0 for a null list, so the RecyclerView never asks for a holder
		// then, and this size() call only sees a non-null list.
		if (shipmentItems.size() == 1 && !shipmentItems.get(0).status)
		{

			return new ShipmentNotFoundHolder(mInflater.inflate(2130968837, parent, false));

		}
		else
		{
			return new ShipmentItemHolder(mInflater.inflate(2130968838, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		TrackShipment shipmentItem = shipmentItems.get(position);

		// The not-found holder has no views to fill.
		if (holder instanceof ShipmentItemHolder)
		{
			ShipmentItemHolder shipmentItemHolder = (ShipmentItemHolder) holder;
			// Only the first row shows the header; the else branch hides it again on recycled
			// views.
			if (position == 0)
			{
				shipmentItemHolder.llHeader.setVisibility(View.VISIBLE);
			}
			else
			{
				shipmentItemHolder.llHeader.setVisibility(View.GONE);
			}
			shipmentItemHolder.tvStatus.setText(shipmentItem.getStatus());
			// Delivery time and date are joined with one space, time first.
			shipmentItemHolder.tvDate.setText(shipmentItem.getDeliveryTime() + " " + shipmentItem.getDeliveryDate());
		}

	}

	@Override
	public int getItemCount()
	{
		return shipmentItems == null ? 0 : shipmentItems.size();
	}

	private class ShipmentItemHolder extends RecyclerView.ViewHolder
	{

		TextView tvStatus, tvDate;
		View llHeader;

		public ShipmentItemHolder(View itemView)
		{
			super(itemView);
			FontsManager.changeFonts(itemView);
			tvStatus = (TextView) itemView.findViewById(2131755784);
			tvDate = (TextView) itemView.findViewById(2131755792);
			llHeader = itemView.findViewById(2131755791);
		}

	}

	private class ShipmentNotFoundHolder extends RecyclerView.ViewHolder
	{

		public ShipmentNotFoundHolder(View itemView)
		{
			super(itemView);
			FontsManager.changeFonts(itemView);
		}

	}
}
