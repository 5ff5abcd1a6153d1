/*
 * Shows an order's tracking screen as one list: row 0 is a summary with the order number, order
 * status and a nested history list, and each later row is one shipment with its status, AWB
 * number, provider, items and an expandable tracking list. The caller supplies the order through
 * setTrackOrderData and a listener through setTrackShipmentListner. Tapping a shipment's arrow
 * clears the shared trackShipmentList and asks the listener to fetch tracking for that AWB, and
 * the result comes back through updateShipmentList or shipmentDataUnavailable. The shared list
 * holds tracking for one shipment at a time, and a row shows it expanded only while the list's
 * first entry carries that row's AWB number.
 */
package com.alterix.android.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.listener.TrackShipemntListner;
import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.fragment.order.TrackOrderFragment;
import com.alterix.android.ui.model.trackorder.ItemsShipmentDetail;
import com.alterix.android.ui.model.trackorder.TrackOrderResponseModel;
import com.alterix.android.ui.model.trackshipment.TrackShipment;
import com.alterix.android.ui.widget.ObservableRecyclerView;
import com.alterix.android.utility.DividerItemDecoration;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.List;

public class TrackerOrderAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Tag values stored on the arrow view; rotateArrow reads them back to pick the arrow's angle.
	 */
	private final Integer EXPANDED=1;
	private final Integer COLLAPSED=0;
	private TrackOrderResponseModel trackOrderResponseModel;
	private TrackShipemntListner trackShipemntListner;
	/**
	 * Tracking entries for the one open shipment; the first entry's AWB number decides which row
	 * is expanded, and an empty list leaves every shipment row collapsed.
	 */
	private List<TrackShipment> trackShipmentList=new ArrayList<>();
	private boolean trackShipmentDataNotAvailable=false;
	/**
	 * The outer list, which is scrolled after a row is opened.
	 */
	private ObservableRecyclerView masterRecylerView;
	public TrackerOrderAdpter(Context context,ObservableRecyclerView rvTrackOrder) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.masterRecylerView=rvTrackOrder;
	}
    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the summary row at position 0 and type 2 every shipment row;
        // onCreateViewHolder picks the holder by this value.
        return (position == 0) ? 1 : 2;
    }
	@Override
	public int getItemCount() {
		// With no order data the list is empty, and with data but no shipment details only the
		// summary row shows; otherwise there is one row per shipment plus the summary, so three
		// shipments give four rows.
		return trackOrderResponseModel!=null&&trackOrderResponseModel.getData()!=null?trackOrderResponseModel.getData().getItemsShipmentDetails()==null?1:trackOrderResponseModel.getData().getItemsShipmentDetails().size()+1:0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return (viewType == 1) ? new TrackerHolder(mInflater.inflate(R.layout.adapter_track_order_summary, parent, false))
				: new TrackOrderItem(mInflater.inflate(R.layout.adapter_order_details_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		if (viewHolder instanceof TrackerHolder) {
			final TrackerHolder tracker=(TrackerHolder) viewHolder;
			tracker.tvOrderId.setText(context.getString(R.string.label_order_id,trackOrderResponseModel.getData().getOrderNumber()));
			tracker.tvOrderStatus.setText(context.getString(R.string.label_order_status,trackOrderResponseModel.getData().getOrderStatus()));
			// A new TrackerAdapter is built on every bind from the order history and terminal
			// status.
			tracker.recyclerView.setAdapter(new TrackerAdapter(context,trackOrderResponseModel.getData().getOrderHistory(),trackOrderResponseModel.getData().getTerminalStatus()));
	 	}
		if (viewHolder instanceof TrackOrderItem) {
			// Shipment rows start at position 1, so position p shows shipment p-1: with three
			// shipments, positions 1 to 3 map to indexes 0 to 2, and the heading below numbers
			// them 1 to 3.
			final ItemsShipmentDetail itemsShipmentDetail=trackOrderResponseModel.getData().getItemsShipmentDetails().get(position-1);
			final TrackOrderItem trackOrderItem=(TrackOrderItem) viewHolder;
							
			// Only the first shipment row shows the section title.
			if (position==1) {
				trackOrderItem.shipmentTitle.setVisibility(View.VISIBLE);
			}else{
				trackOrderItem.shipmentTitle.setVisibility(View.GONE);		
			}
			
			//SHIPMENT HEADING
			trackOrderItem.shipmentHeading.setText(context.getString(R.string.label_shipment_title,position));
			
			//Shipment status
			if (itemsShipmentDetail.getStatus()!=null&&!TextUtils.isEmpty(itemsShipmentDetail.getStatus())) {
				trackOrderItem.llStatus.setVisibility(View.VISIBLE);
				trackOrderItem.tvStatus.setText(itemsShipmentDetail.getStatus());
			}else{
				trackOrderItem.llStatus.setVisibility(View.GONE);
			}
			//AWB NO.
			trackOrderItem.tvAWBNo.setText(itemsShipmentDetail.getAwbNumber());
			
			//TRACK BY AWB NO.
		    trackOrderItem.shipmentRecylerView.setAdapter(null);
		    // Holders are recycled, so the adapter is cleared first and a row regains tracking
		    // only when the list's first entry matches its AWB; a placeholder added by
		    // shipmentDataUnavailable matches too, so that row opens with it.
		    if(trackShipmentList.size()>0&&itemsShipmentDetail.getAwbNumber().equals(trackShipmentList.get(0).getAWBNo())){
				trackOrderItem.shipmentRecylerView.setVisibility(View.VISIBLE);
				trackOrderItem.shipmentRecylerView.setAdapter(new TrackShipmentAdapter(context,trackShipmentList));
				trackOrderItem.iv_expand_arrow.setTag(EXPANDED);
		 	}else{
		 		trackOrderItem.shipmentRecylerView.setVisibility(View.GONE);
		 		trackOrderItem.iv_expand_arrow.setTag(COLLAPSED);
		 	}
		    //SHIPMENT PROVIDER
		    trackOrderItem.tvShipmentProvider.setText(itemsShipmentDetail.getShippingProvider());			
			
		    //Shipment Adapter
		    ShipmentItemAdapter shipmentItemAdapter=new ShipmentItemAdapter(context, itemsShipmentDetail.getShipmentItems());
			trackOrderItem.recyclerView.setAdapter(shipmentItemAdapter);
			
			// The arrow direction comes from the tag set above, so it follows whether this row
			// shows its tracking.
			rotateArrow(trackOrderItem.iv_expand_arrow);                 					
			
			//EXPAND ARROW
			trackOrderItem.ll_expand_arrow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TrackerUtil.trackEvent(TrackOrderFragment.getTagName(), "Track Order", "Shipment Detail");
                    // Same test as in binding: tapping the open row closes it by emptying the
                    // shared list, while opening any other row needs a listener, since nothing is
                    // fetched without one.
                    if(trackShipmentList.size()>0&&trackShipmentList.get(0).getAWBNo().equals(itemsShipmentDetail.getAwbNumber())){
                    	trackShipmentList.clear();
                    	trackOrderItem.shipmentRecylerView.setVisibility(View.GONE);
                		trackOrderItem.shipmentRecylerView.setAdapter(null);
                		trackOrderItem.iv_expand_arrow.setTag(COLLAPSED);
                		rotateArrow(trackOrderItem.iv_expand_arrow);
                 	}else{
                		if(trackShipemntListner!=null){
                			// Clearing before the fetch drops the previous shipment's entries, so
                			// the next rebind collapses that row.
                			trackShipmentList.clear();
                			trackShipemntListner.trackShipment(itemsShipmentDetail.getAwbNumber(), itemsShipmentDetail.getShippingProvider());
                			trackOrderItem.shipmentRecylerView.setVisibility(View.VISIBLE);
                			trackOrderItem.iv_expand_arrow.setTag(EXPANDED);
                			rotateArrow(trackOrderItem.iv_expand_arrow);
                			// This rebind runs against the just-cleared list, so the row settles
                			// collapsed until updateShipmentList or shipmentDataUnavailable puts
                			// entries for this AWB first and refreshes all rows.
                			notifyItemChanged(position);
                            // The scroll aims one row past the tapped one.
                            masterRecylerView.smoothScrollToPosition(position+1);
                		}
                	}
				}
			});
		}
	}
	private void rotateArrow(View view) {
		// A missing tag counts as collapsed: an expanded arrow turns to 270 degrees, any other to
		// 90.
		if(view.getTag()!=null&&EXPANDED.intValue()==(Integer)view.getTag()){
			view.setRotation(270);
		}else{
			view.setRotation(90);
		}
	}
	public void setTrackShipmentListner(TrackShipemntListner trackShipemntListner){
		this.trackShipemntListner=trackShipemntListner;
	}
	/**
	 * A null list is ignored; otherwise the entries replace the list's content and every row
	 * rebinds, opening the row whose AWB matches the first entry.
	 */
	public void updateShipmentList(List<TrackShipment> list){
		if(list!=null){
			trackShipmentList.clear();
			trackShipmentList.addAll(list);
			notifyDataSetChanged();
 		}
	}
    /**
     * Marks that no tracking exists for this AWB with an entry holding only the AWB and status
     * false; it is appended, so it opens its row only when it lands first, as after the clear done
     * by a tap.
     */
    public void shipmentDataUnavailable (String awbNo) {
		TrackShipment trackShipment=new TrackShipment();
		trackShipment.setAWBNo(awbNo);
		trackShipment.status=false;
		trackShipmentList.add(trackShipment);
		notifyDataSetChanged();
	}
	class TrackOrderItem extends RecyclerView.ViewHolder{
		TextView shipmentTitle,tvAWBNo,tvStatus,tvShipmentProvider,shipmentHeading;
		View ll_expand_arrow,llStatus;
		ImageView iv_expand_arrow;
		ObservableRecyclerView recyclerView,shipmentRecylerView;
		
		public TrackOrderItem(View itemView) {
			super(itemView);
			// Fonts are applied once, when the holder is created, not on each bind.
			FontsManager.changeFonts(itemView);
			tvAWBNo=(TextView) itemView.findViewById(R.id.tv_awbno);
			shipmentTitle=(TextView) itemView.findViewById(R.id.tv_shipment_title);
			shipmentHeading=(TextView) itemView.findViewById(R.id.tv_header_shipment);
			tvShipmentProvider=(TextView) itemView.findViewById(R.id.tv_shipment_provider);			
			
			llStatus=itemView.findViewById(R.id.ll_status);
			tvStatus=(TextView) itemView.findViewById(R.id.tv_status);
			
			ll_expand_arrow=itemView.findViewById(R.id.ll_expand_arrow);
			
			iv_expand_arrow=(ImageView) itemView.findViewById(R.id.iv_expand_arrow);
			
			
			recyclerView=(ObservableRecyclerView) itemView.findViewById(R.id.rv_orderdetail_items);
			recyclerView.setLayoutManager(new AlterixCustomLinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
		    recyclerView.setHasFixedSize(true);
		    recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

		    shipmentRecylerView=(ObservableRecyclerView) itemView.findViewById(R.id.rc_track_by_awbno);
			shipmentRecylerView.setLayoutManager(new AlterixCustomLinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
		    shipmentRecylerView.setHasFixedSize(true);
		}
	}
	class TrackerHolder extends RecyclerView.ViewHolder{
		TextView tvOrderStatus,tvOrderId;	
		ObservableRecyclerView recyclerView;
				
		public TrackerHolder(View itemView) {
			super(itemView);
			FontsManager.changeFonts(itemView);
			tvOrderStatus=(TextView) itemView.findViewById(R.id.tv_order_status);
			tvOrderId=(TextView) itemView.findViewById(R.id.tv_order_id);
			recyclerView=(ObservableRecyclerView) itemView.findViewById(R.id.rv_orderdetail_items);		
			recyclerView.setLayoutManager(new AlterixCustomLinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
		    recyclerView.setHasFixedSize(false);
		}}
	/**
	 * Only stores the model and does not notify, so the caller refreshes the adapter after setting
	 * it.
	 */
	public void setTrackOrderData(TrackOrderResponseModel body) {
		this.trackOrderResponseModel=body;
	}	
}
