/*
 * Inflates a subscription summary and fills it from the current payment session's transaction. It
 * shows the merchant, amount, product and interval, with today as the start date and a computed
 * end date. bindSubscription must run before any click, because it is where the toggle view is
 * looked up. When the toggle is shown, the details start collapsed and each click flips them
 * between expanded and collapsed.
 */
package com.sellerix.sdk.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerix.sdk.R;
import com.sellerix.sdk.lib.Transaction;
import com.sellerix.sdk.lib.utils.Utils;
import com.sellerix.sdk.ui.data.PaymentSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubscriptionDetailsView extends LinearLayout implements View.OnClickListener{
	private TextView toggleButton;
	private boolean expanded;
	
	public SubscriptionDetailsView(Context context,AttributeSet attrs) {
		super(context,attrs);
		setLayout(context);
	}

	public SubscriptionDetailsView(Context context) {
		super(context);
		setLayout(context);
	}

	private void setLayout(Context context){
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.mk_subs_details, this,true);
	}

	private String formatDate(Date date){
		// The pattern gives a two-digit day, the full month name and a four-digit year, using the
		// default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
		return sdf.format(date);
	}

	private Date computeExpiryDate(int interval,int count){
		Calendar calendar = Calendar.getInstance();
		// The end date counts the start day as the first day, so a 7-day interval over 4
		// instalments adds 7*4-1 = 27 days to today.
		calendar.add(Calendar.DAY_OF_MONTH, interval*count-1);
		Utils.print("isSubscriptionExpired EXP  "+calendar.getTime());
		return calendar.getTime();
	}

	private void setDetailsExpanded(boolean isExpanded){
		String source;
		if(isExpanded){
			source = "Less";
			findViewById(R.id.sbsInnerContainer).setBackgroundResource(R.drawable.mk_pg_border);
		}
		else{
			source = "More";
			findViewById(R.id.sbsInnerContainer).setBackgroundResource(0);
		}

		// Collapsing hides the dates, product name, frequency and divider, and it also drops the
		// inner border.
		int visibility = isExpanded ? View.VISIBLE : View.GONE;
		toggleButton.setText(source);
		findViewById(R.id.subsDates).setVisibility(visibility);
		findViewById(R.id.txtProductName).setVisibility(visibility);
		findViewById(R.id.txtSubscriptionFrequency).setVisibility(visibility);
		findViewById(R.id.subsDivView).setVisibility(visibility);
	}

	public void bindSubscription(boolean showToggle){
		Transaction t = PaymentSession.getInstance(getContext()).getTransaction();
		Transaction.SubscriptionDetails sd = t.getSubscriptionDetails();
		final PaymentSession instance = PaymentSession.getInstance(getContext());
		TextView txtMerchant = (TextView) findViewById(R.id.txtMerchantName);
		TextView txtAmount = (TextView) findViewById(R.id.txtSubscriptionAmount);
		TextView txtProductName = (TextView)findViewById(R.id.txtProductName);
		TextView txtFrequency = (TextView)findViewById(R.id.txtSubscriptionFrequency);
		TextView txtStartDate = (TextView)findViewById(R.id.txtStartDate);
		TextView txtEndDate = (TextView)findViewById(R.id.txtEndDate);
		// Parsing and re-printing the amount normalises it as a double, so "100" becomes "100.0".
		// A non-numeric amount throws NumberFormatException.
		String amount = String.valueOf(Double.parseDouble(t.getAmount()));
		txtAmount.setText("Rs. "+amount);

		txtMerchant.setText(instance.getMerchantDetails().getMerchantName());
		txtProductName.setText(sd.getProductName());
		// Intervals of 1 or less read "Day", and 2 and above read "Days".
		String suffix = sd.getInstalmentInterval() > 1 ? " Days" : " Day";
		txtFrequency.setText("Frequency : "+sd.getInstalmentInterval()+suffix);
		txtStartDate.setText(":  "+formatDate(new Date()));
		txtEndDate.setText(":  "+formatDate(computeExpiryDate(sd.getInstalmentInterval(), sd.getInstalmentCount())));
		toggleButton = (TextView)findViewById(R.id.subsToggleBtn);
		if(showToggle){
			toggleButton.setOnClickListener(this);
			setDetailsExpanded(false);
			expanded = false;
		}else{
			// Without the toggle, setDetailsExpanded is never called, so the detail rows keep
			// whatever visibility the layout gives them.
			toggleButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		setDetailsExpanded(expanded);
	}
}
