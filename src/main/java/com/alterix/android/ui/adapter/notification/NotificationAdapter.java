/*
 * Supplies list rows to the inbox add-on's InboxManager. newView inflates a row, getViewHolder
 * builds or reuses a NotificationHolder kept in the view's tag, and bindData fills that holder
 * from the message payload in the cursor. Each view's copy button gets one listener, which reads
 * the coupon code from the button's tag, so bindData must refresh that tag on every bind. Tapping
 * a row only logs the message id and sends an analytics event.
 */
package com.alterix.android.ui.adapter.notification;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.moengage.addon.inbox.InboxManager;
import com.moengage.addon.inbox.InboxUtils;
import com.payu.payuui.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.utility.TLog;

public class NotificationAdapter extends InboxManager.InboxAdapter<NotificationHolder>
{
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent, LayoutInflater inflater)
	{
		return inflater.inflate(2130968804, parent, false);
	}

	@Override
	public void bindData(NotificationHolder holder, Context context, Cursor cursor)
	{
		// Column 2 holds the message payload, and each InboxUtils call below parses the time
		// stamp, coupon data, title or message out of this same string.
		String payload = cursor.getString(2);
		holder.timeStamp.setText(InboxUtils.getTimeStamp(payload, "dd MMM"));
		holder.hasCouponCode = InboxUtils.hasCouponCode(payload);
		holder.code = InboxUtils.getCouponCode(payload);
		holder.couponCode.setText(holder.code);
		holder.title.setText(InboxUtils.getTitle(payload));
		holder.message.setText(InboxUtils.getMessage(payload));
		// The listener attached in getViewHolder reads this tag when clicked, so rewriting it on
		// every bind keeps a recycled row from copying the previous message's code.
		holder.copyCode.setTag(holder.code);

		// Both branches set visibility because rows are reused; without the else branch, a row
		// that once showed a coupon would keep showing it for a message without one.
		if (holder.hasCouponCode)
		{
			holder.couponAction.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.couponAction.setVisibility(View.GONE);
		}

		// View.setBackground exists from API 16 on, so older devices keep the layout's own
		// background and get no clicked or unclicked styling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			if (InboxUtils.isClicked(cursor))
			{
				holder.mainView.setBackground(ContextCompat.getDrawable(context, 2130837919));
			}
			else
			{
				holder.mainView.setBackground(ContextCompat.getDrawable(context, 2130837920));
			}
		}

	}

	@Override
	public boolean onItemClick(View v, Context context)
	{
		InboxManager.ViewHolder holder = (InboxManager.ViewHolder) v.getTag();
		long id = holder.inboxMessage._id;
		TLog.d("id==>" + id);
		TrackerUtil.trackEvent("Notification", "Notification", "Tap_Notification", "Notification");
		return false;
	}

	@Override
	public NotificationHolder getViewHolder(View v)
	{
		NotificationHolder holder = (NotificationHolder) v.getTag();

		// A null tag means the view is new. The lookups and the click listener then run once per
		// view, and later binds reuse the cached holder.
		if (holder == null)
		{
			holder = new NotificationHolder();

			holder.title = (TextView) v.findViewById(R.id.title);
			holder.couponCode = (TextView) v.findViewById(2131755743);
			holder.copyCode = (Button) v.findViewById(2131755744);
			holder.copyCode.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String couponCode = (String) v.getTag();
					copyCouponCodeToClipboard(v.getContext(), couponCode);
				}
			});
			holder.message = (TextView) v.findViewById(2131755740);
			holder.timeStamp = (TextView) v.findViewById(2131755739);
			holder.mainView = v.findViewById(2131755738);
			holder.couponAction = v.findViewById(2131755741);

			v.setTag(holder);
		}

		return holder;
	}

	public static void copyCouponCodeToClipboard(Context mContext, String couponcode)
	{
		// Below API 11 only the older text clipboard exists; the toast is shown on either path.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			copytoClipboardHoneyLess(mContext, couponcode);
		}
		else
		{
			copytoClipboardHoney(mContext, couponcode);
		}
		showToast("Coupon code copied to clipboard", mContext);
	}

	public static void showToast(String message, Context mContext)
	{
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void copytoClipboardHoney(Context mContext, String coupon_code)
	{
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("coupon code", coupon_code);
		clipboard.setPrimaryClip(clip);
	}

	// To support Android Versions less than 3.0
	private static void copytoClipboardHoneyLess(Context mContext, String coupon_code)
	{
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(coupon_code);
	}

}
