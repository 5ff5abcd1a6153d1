/*
 * Lists delivery addresses in a RecyclerView. Position 0 is a header row, and each later entry of
 * the shared list is one address row; index 0 of the list is a null slot for the header. update()
 * refills the list and stores the shipping address id, which onBindViewHolder compares with each
 * entry's id to check the matching radio button. Delete clicks go through onClick to
 * MyAddressesAdapterListener using position tags, while the edit button and the header's add
 * button push NewAddressFragment onto the back stack. Tapping a radio button reports its entry to
 * the OnAddressChangeListner, if one is set.
 */
package com.alterix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.listener.OnAddressChangeListner;
import com.alterix.android.ui.fragment.user.MyAddressesFragment;
import com.alterix.android.ui.fragment.user.NewAddressFragment;
import com.alterix.android.ui.model.delivery.AdditionalEntry;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Receives delete and edit callbacks from onClick; assigned once in the constructor.
     */
    private final MyAddressesAdapterListener mListener;
    /**
     * Held by reference, so changes made here are seen by whoever passed the list in, and the
     * reverse. Index 0 belongs to the header row.
     */
    private List<AdditionalEntry> additionalEntryList;
    private LayoutInflater mInflater;
    private BaseFragment context;
    /**
     * Rewritten during binding with the position of each bound row whose entry matches
     * shippingAddress.
     */
    private int selectedPosition;
    private OnAddressChangeListner onAddressChangeListner;
    /**
     * Entity id of the current shipping address. It must be non-null before any address row is
     * bound, because binding calls equalsIgnoreCase on it.
     */
    private String shippingAddress;

    public void setOnAddressChangeListner(OnAddressChangeListner onAddressChangeListner) {
        this.onAddressChangeListner = onAddressChangeListner;
    }

    /**
     * A list with more than one entry is cut back to a single null header slot before the new
     * entries are appended; with zero or one entry they are added after what is there. Example:
     * [null, A, B] plus [C] gives [null, C], and [null] plus [C] also gives [null, C]. The whole
     * list is then redrawn.
     */
    public void update(List<AdditionalEntry> additionalEntry, String shippingAddress) {
        if (this.additionalEntryList.size() > 1) {
            this.additionalEntryList.clear();
            this.additionalEntryList.add(null);
        }
        this.additionalEntryList.addAll(additionalEntry);
        this.shippingAddress = shippingAddress;
        this.notifyDataSetChanged();
    }

    /**
     * A negative position is ignored, so callers may pass a failed lookup straight in. Removing
     * the item does not renumber the tags set at bind time; rows below keep their old positions
     * until they are rebound (MyAddressesFragment has them rebound).
     */
    public void removeItem(int position) {
        if (position > -1) {
            this.additionalEntryList.remove(position);
            this.notifyItemRemoved(position);
        }
    }

    public DeliveryAddressAdapter(BaseFragment context, List<AdditionalEntry> items, MyAddressesAdapterListener listener) {
        this.mListener = listener;
        this.additionalEntryList = items;
        this.context = context;
        // The inflater comes from the fragment's context, so the fragment must be attached when
        // the adapter is built.
        mInflater = LayoutInflater.from(context.getContext());
    }

    @Override
    public int getItemViewType(int position) {
        // The header, then the address rows; onCreateViewHolder maps the type back to HolderType.
        return position == 0 ? HolderType.VIEW_HEADER.ordinal() : HolderType.VIEW_ITEM.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the header.
        return (additionalEntryList != null) ? additionalEntryList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type is a HolderType ordinal, so values()[viewType] recovers the enum that
        // getItemViewType chose.
        final HolderType whichView = HolderType.values()[viewType];
        switch (whichView) {
            case VIEW_ITEM:
                holder = new DeliveryAddressHolder(mInflater.inflate(R.layout.delivery_address_layout_item, parent, false));
                break;
            case VIEW_HEADER:
                holder = new AddressHeaderHolder(mInflater.inflate(R.layout.address_header_view, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DeliveryAddressHolder) {
            // The click listeners below capture addressItem, so each one acts on the entry bound
            // now, not on whatever later sits at this position.
            final AdditionalEntry addressItem = additionalEntryList.get(position);
            DeliveryAddressHolder holder = ((DeliveryAddressHolder) viewHolder);

            holder.tvUserName.setTag(position);
            // Without a last name only the first name is shown, so no "null" text is appended.
            if (addressItem.getLastname() != null)
                holder.tvUserName.setText(addressItem.getFirstname() + " " + addressItem.getLastname());
            else
                holder.tvUserName.setText(addressItem.getFirstname());
            holder.tvAddress.setText(addressItem.getStreet());
            holder.tvCity.setText(addressItem.getCity() + " - " + addressItem.getPostcode());
            holder.tvState.setText(addressItem.getRegion());
            holder.tvPhone.setText(addressItem.getTelephone());
            holder.btnDelete.setTag(position);
            holder.btnEdit.setTag(position);

            holder.btnDelete.setOnClickListener(this);
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TrackerUtil.trackEvent(MyAddressesFragment.getTagName(), "My Account", "Edit Address");

                    // The entry is serialized to JSON with Gson and handed to NewAddressFragment
                    // for editing.
                    BaseFragment.addToBackStack(context.getContext(),
                            NewAddressFragment.newInstance(new Gson().toJson(addressItem)),
                            NewAddressFragment.getTagName(), true);
                }
            });

            holder.cbAddress.setTag(position);
            // Ids are matched without regard to case. Rows that don't match are unchecked
            // explicitly, because a recycled holder keeps the checked state of the row it showed
            // before.
            if (shippingAddress.equalsIgnoreCase(addressItem.getEntityId())) {
                selectedPosition = position;
                holder.cbAddress.setChecked(true);
            } else {
                holder.cbAddress.setChecked(false);
            }
            holder.cbAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The change listener is optional; without one, a tap only toggles the radio
                    // button itself.
                    if (onAddressChangeListner != null) {
                        onAddressChangeListner.onAddressChange(addressItem);
                    }
                }
            });

            viewHolder.itemView.setTag(viewHolder);
        }

        if (viewHolder instanceof AddressHeaderHolder) {
            AddressHeaderHolder addressHeaderHolder = (AddressHeaderHolder) viewHolder;
            // The add button opens NewAddressFragment with null in place of an entry's JSON.
            addressHeaderHolder.btnAddnew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackerUtil.trackEvent(MyAddressesFragment.getTagName(), "My Account", "Add Delivery Address");
                    BaseFragment.addToBackStack(context.getContext(),
                            NewAddressFragment.newInstance(null),
                            NewAddressFragment.getTagName(), true);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int position;
        if (view.getId() == R.id.btn_delete) {
            // The position comes from the tag set at bind time and indexes the list directly, so
            // the tag and list must agree; removeItem explains when they can differ.
            position = (Integer) view.getTag();
            mListener.onDeleteItem(additionalEntryList.get(position), position);
        } else if (view.getId() == R.id.btn_edit) {
            position = (Integer) view.getTag();
            mListener.onEditItem(additionalEntryList.get(position), position);
        }

    }

    /**
     * Implemented by the list's owner to act on delete and edit requests. Position is the row
     * index, which counts the header at 0.
     */
    public interface MyAddressesAdapterListener {
        void onDeleteItem(AdditionalEntry item, int position);

        void onEditItem(AdditionalEntry item, int position);
    }

    /**
     * Keeps only the add-address control from the header layout.
     */
    static class AddressHeaderHolder extends RecyclerView.ViewHolder {
        View btnAddnew;

        public AddressHeaderHolder(View view) {
            super(view);
            btnAddnew = view.findViewById(R.id.tvAddDeliveryAddress);
        }

    }

    /**
     * Looks up the row's views once per inflated layout, after applying app fonts to the whole
     * view tree, so binding only sets text, tags and listeners.
     */
    class DeliveryAddressHolder extends RecyclerView.ViewHolder {

        private final TextView tvUserName;
        private final TextView tvAddress;
        private final TextView tvCity;
        private final TextView tvState;
        private final TextView tvPhone;
        private final Button btnDelete;
        private final Button btnEdit;
        private final RadioButton cbAddress;

        public DeliveryAddressHolder(View view) {
            super(view);
            FontsManager.changeFonts(view);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvCity = (TextView) view.findViewById(R.id.tv_city);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            btnDelete = (Button) view.findViewById(R.id.btn_delete);
            btnEdit = (Button) view.findViewById(R.id.btn_edit);
            cbAddress = (RadioButton) view.findViewById(R.id.cb_address);

        }

    }
}
