/*
 * Drives the checkout RecyclerView with exactly two rows: a nested list of payment options at
 * position 0 and the order totals after it. The nested SubItemAdapter is an inner class that
 * shares selectedPosition and paymentGateways with the outer adapter. Tapping an option stores its
 * index and rebinds the list, then reports the option's code to the fragment's PaymentListner and
 * logs an analytics event. The fragment reads the choice back through canProceed and
 * getPaymentMode, and pushes new totals through updateOrderSummery, which rebinds both rows.
 */
package com.alterix.android.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.AlterixApplication;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.listener.PaymentListner;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.fragment.user.MyAddressesFragment;
import com.alterix.android.ui.fragment.user.NewAddressFragment;
import com.alterix.android.ui.model.cart.OrderSummery;
import com.alterix.android.ui.model.delivery.ShippingAddress;
import com.alterix.android.ui.model.payment.PaymentOption;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.HolderType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CheckOutAdapter extends RecyclerView.Adapter<ViewHolder> {

	private LayoutInflater mInflater;
	private final ImageLoader imageLoader;
	private BaseFragment mContext;
	private final DecimalFormat df;

	private List<PaymentOption> paymentGateways;
	PaymentListner listner;
	OrderSummery orderSummery;
	View footerView;
	/**
	 * The index into paymentGateways of the chosen option. It is -1 until the user taps one, and
	 * both adapters read and write it.
	 */
	private int selectedPosition = -1;
	ShippingAddress shippingAddress;

	/**
	 * The fragment must implement PaymentListner or the cast throws ClassCastException. The
	 * gateway list is kept by reference, so later changes to it appear at the next bind.
	 */
	public CheckOutAdapter(BaseFragment context, View footerView,
			OrderSummery orderSummery, ShippingAddress shippingAddress,
			ArrayList<PaymentOption> paymentGateways) {
		mInflater = LayoutInflater.from(context.getContext());
		imageLoader = ImageRequestManager.getInstance(context.getContext())
				.getImageLoader();
		mContext = context;
		df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		this.footerView = footerView;
		this.paymentGateways = paymentGateways;
		this.orderSummery = orderSummery;
		this.shippingAddress = shippingAddress;
		this.listner = (PaymentListner) context;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the payment-method list and every other position is the summary. With a
		// count of two, that gives exactly one of each.
		if (position == 0) {
			return HolderType.VIEW_ITEM.ordinal();
		}
		return HolderType.VIEW_CART_SUMMERY.ordinal();
	}

	@Override
	public int getItemCount() {
		return 2;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is a HolderType ordinal from getItemViewType, turned back into the enum here. A
		// type with no case yields a null holder.
		HolderType whichView = HolderType.values()[viewType];
		BaseViewHolder holder = null;
		switch (whichView) {
		case VIEW_ADDRESS:
			holder = new AddressViewHolder(mInflater.inflate(
					R.layout.selected_address_checkout, parent, false));
			break;
		case VIEW_CART_SUMMERY:
			holder = new SummeryViewHolder(mInflater.inflate(
					R.layout.cart_summery, parent, false));
			break;
        case VIEW_ITEM:
            holder = new ItemViewHolder(mInflater.inflate(R.layout.payment_methods, parent, false));
            break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		if (viewHolder instanceof SummeryViewHolder) {
			SummeryViewHolder summeryViewHolder = (SummeryViewHolder) viewHolder;
			summeryViewHolder.tvCartTotal.setText("Rs. "
					+ CommonCartUtil.formatDecimal(orderSummery.subTotal, 0));
			// The coupon discount is wrapped in parentheses to mark it as a deduction.
			summeryViewHolder.tvDiscount.setText("(Rs. "
					+ CommonCartUtil.formatDecimal(orderSummery.couponDiscount,
							0) + ")");
			// intValue truncates, so any shipping amount below 1, such as 0.5, also shows as Free.
			if (orderSummery.shipping.intValue() == 0) {
				summeryViewHolder.tvShipping.setText("Free");
			} else {
				summeryViewHolder.tvShipping.setText("Rs. "
						+ CommonCartUtil.formatDecimal(orderSummery.shipping, 0));
			}
			summeryViewHolder.tvTotalPayable.setText("Rs. "
					+ CommonCartUtil.formatDecimal(orderSummery.grandTotal, 0));
			summeryViewHolder.tvTax.setText("Rs. "
					+ CommonCartUtil.formatDecimal(orderSummery.tax, 0));
		} else if (viewHolder instanceof ItemViewHolder) {
			ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
			// A new nested adapter is set on every bind. After any notifyDataSetChanged the
			// options are rebuilt from paymentGateways using the current selectedPosition.
			itemViewHolder.recyclerView.setAdapter(new SubItemAdapter());

        }

		// Filled only for an address holder and only when an address was passed in. Both links
		// push a fragment onto the back stack: one for a new address, the other for the saved
		// address list.
		if (viewHolder instanceof AddressViewHolder && shippingAddress != null) {
			AddressViewHolder addressViewHolder = (AddressViewHolder) viewHolder;
			addressViewHolder.tvUserName.setText(shippingAddress.getFirstname()
					+ " " + shippingAddress.getLastname());

			addressViewHolder.tvMobile.setText(shippingAddress.getTelephone());
			addressViewHolder.tvPincode.setText(shippingAddress.getPostcode());
			addressViewHolder.tvCity.setText(shippingAddress.getCity());
			addressViewHolder.tvStreet.setText(shippingAddress.getStreet());

			addressViewHolder.addNew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseFragment.addToBackStack(mContext.getContext(),
							NewAddressFragment.newInstance(null),
							NewAddressFragment.getTagName());
				}
			});

			addressViewHolder.chooseNew
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BaseFragment.addToBackStack(mContext.getContext(),
							        MyAddressesFragment.newInstance(null),
									MyAddressesFragment.getTagName());

						}
					});
		}
	}

	/**
	 * Sets up the nested option list once, when the holder is created.
	 */
	static class ItemViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;

		public ItemViewHolder(View view) {
			super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
            // The list is vertical, not reversed, and uses the application-wide context.
            // setHasFixedSize(false) lets the row's height follow the number of options.
            recyclerView.setLayoutManager(new AlterixCustomLinearLayoutManager(AlterixApplication.tAppContext,LinearLayoutManager.VERTICAL,false));
            recyclerView.setHasFixedSize(false);
		}
	}

	static class SummeryViewHolder extends BaseViewHolder {
		LinearLayout llSummeryView;
        TextView tvCartTotal, tvDiscount, tvShipping, tvTotalPayable, tvTax;

		public SummeryViewHolder(View view) {
			super(view);
			llSummeryView = (LinearLayout) view
					.findViewById(R.id.summery_total_layout);
			TextView tvCartHeader = (TextView) view.findViewById(R.id.tv_header);
			// The shared header view is relabelled with the cart summary string.
			tvCartHeader.setText(llSummeryView.getContext().getString(R.string.cart_summery));
			tvCartTotal = (TextView) view
					.findViewById(R.id.cart_total_without_tax);
			tvDiscount = (TextView) view.findViewById(R.id.coupon_discount);
			tvShipping = (TextView) view.findViewById(R.id.tv_shipping);
			tvTotalPayable = (TextView) view
					.findViewById(R.id.cart_total_payble);
			tvTax = (TextView) view.findViewById(R.id.tax_value);
		}
	}
	
	public class SubItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        public SubItemAdapter() {
        }

        @Override
        public int getItemCount() {
            // One row per payment option, read directly from the outer adapter's list.
            return paymentGateways.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubtItemViewHolder(mInflater.inflate(R.layout.payment_method_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            SubtItemViewHolder itemViewHolder = (SubtItemViewHolder) viewHolder;
            PaymentOption paymentGateway = paymentGateways.get(position);
			// The label is uppercased and followed by the option's message in red through an HTML
			// font tag. For example, label "wallet" with message "offer" shows WALLET followed by
			// offer in red.
			String text = paymentGateway.getLabel().toUpperCase() + " <font color='red'>" + paymentGateway.getMsg() + "<font>";
            itemViewHolder.paymentMethod.setText(Html.fromHtml(text));
			// The on-select message appears only under the selected row, and only when it has
			// non-blank text. Every other row hides it, which also clears text left on a recycled
			// view.
			if (position == selectedPosition && paymentGateway.getMsgOnSelect()!= null && !paymentGateway.getMsgOnSelect().trim().equals("")) {
				itemViewHolder.paymentSummery.setVisibility(View.VISIBLE);
				itemViewHolder.paymentSummery.setText(Html.fromHtml(paymentGateway.getMsgOnSelect()));
			}else{
				itemViewHolder.paymentSummery.setVisibility(View.GONE);
			}

            // Only the row whose index equals selectedPosition is checked, so at most one radio
            // button is on at a time.
            itemViewHolder.radioButton.setChecked(position == selectedPosition ? true : false);
            // Each view's tag holds its row index, and the click handlers read that index back
            // when clicked.
            itemViewHolder.radioButton.setTag(position);
            itemViewHolder.paymentRow.setTag(position);

            itemViewHolder.paymentRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    updateMethod(position);
                }
            });

            itemViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    updateMethod(position);
                }
            });
        }

        /**
         * Stores the choice, then rebinds every option so only this row is checked. It then
         * reports the option's code to the listener if one is set, and always logs a Payment
         * event.
         */
        private void updateMethod(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
            if (listner != null) {
                listner.onPaymentMethodChangeListener(paymentGateways.get(position).getCode());
            }
			TrackerUtil.trackEvent("Payment", "Payment", "Payment Method");
        }

        class SubtItemViewHolder extends BaseViewHolder {
            TextView paymentMethod, paymentSummery;
            RadioButton radioButton;
            View paymentRow;

            public SubtItemViewHolder(View view) {
                super(view);
                paymentMethod = (TextView) view.findViewById(R.id.payment_gateway_name);
				paymentSummery = (TextView) view.findViewById(R.id.payment_selected_summery);
                radioButton = (RadioButton) view.findViewById(R.id.radio_button);
                paymentRow = view.findViewById(R.id.payment_row);
            }
        }
    }

	/**
	 * Looks up the address layout's name, street, city and mobile fields plus the two action links
	 * that the address binding uses.
	 */
	static class AddressViewHolder extends BaseViewHolder {
		TextView tvUserName, tvMobile, tvPincode, tvCity, tvStreet, chooseNew,
				addNew;

		public AddressViewHolder(View view) {
			super(view);
			tvUserName = (TextView) view.findViewById(R.id.user_name);
			tvStreet = (TextView) view.findViewById(R.id.street);
			tvCity = (TextView) view.findViewById(R.id.city_pin);
			tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
			chooseNew = (TextView) view.findViewById(R.id.choose_different);
			addNew = (TextView) view.findViewById(R.id.add_new);
		}
	}

	/**
	 * Replaces the totals and rebinds both rows. The payment row gets a new SubItemAdapter, but
	 * the selection survives because selectedPosition is left as it is.
	 */
	public void updateOrderSummery(OrderSummery orderSummery) {
		this.orderSummery = orderSummery;
		this.notifyDataSetChanged();
	}

    /**
     * Returns the raw selected index, so -1 means no option has been chosen yet.
     */
    public int canProceed() {
		return selectedPosition;
	}

    /**
     * Valid only after a selection: while selectedPosition is still -1, the list lookup throws
     * IndexOutOfBoundsException.
     */
    public PaymentOption getPaymentMode() {
        return paymentGateways.get(selectedPosition);
    }

}
