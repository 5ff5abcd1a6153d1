/*
 * Callback asking to move the item at a position, with its quantity, to a wish list.
 */
package com.alterix.android.listener;

public interface MoveToWishListListner {
   public void onMoveToWishList(int position,int quantity);
}
