/*
 * Callback telling its implementer that a coupon code was applied or that one was removed.
 */
package com.alterix.android.listener;

public interface CouponChangeListner {
    public void onCouponApply(String appliedCoupon);

    public void onCouponRemove(String removeCoupon);

}
