/*
 * Caches the row views that NotificationAdapter.getViewHolder looks up once per view, plus the
 * coupon code and flag that bindData parses from each payload.
 */
package com.alterix.android.ui.adapter.notification;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.moengage.addon.inbox.InboxManager;

public class NotificationHolder extends InboxManager.ViewHolder
{

	public TextView title;
	public TextView message;
	public TextView timeStamp;
	public TextView couponCode;

	public Button copyCode;

	public String code;
	public boolean hasCouponCode;

	public View mainView;
	public View couponAction;
}
