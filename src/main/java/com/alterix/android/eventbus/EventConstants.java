/*
 * Event ids numbered by a static counter in declaration order: REFRESH_MY_ORDER_EVENT is 0 and
 * REMOVE_COUPON is 12.
 */
package com.alterix.android.eventbus;

public class EventConstants {

	/**
	 * Must stay above the constants. Inserting one renumbers every later constant, and because the
	 * values aren't compile-time constants they can't be switch labels.
	 */
	private static int event = 0;


	public static final int REFRESH_MY_ORDER_EVENT = event++;
	public static final int MOVE_TO_WISH_LIST = event++;
	public static final int REFRESH_WISH_LIST_PLP = event++;
	public static final int REFRESH_WISH_LIST_PDP = event++;
	public static final int REFRESH_WISH_LIST_HOME = event++;
	public static final int REFRESH_WISH_LIST_CART = event++;
	public static final int SESSION_SAVED = event++;
	public static final int PINCODE_PDP = event++;
	public static final int COD_ANOTHER_SELLER = event++;
	public static final int NOTIFICATION_RECIEVED = event++;
	public static final int OPEN_SIZE_CHART= event++;
	public static final int APPLY_COUPON= event++;
	public static final int REMOVE_COUPON =event++;
}
