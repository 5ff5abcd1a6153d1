/*
 * Holds one payment request: user, order id, amount and payment type set at creation, plus
 * checksum, instrument and subscription details that the shown code only exposes through getters.
 * Both constructors are private, so code outside the class gets a Transaction only through the
 * nested Factory.
 */
package com.sellerix.sdk.lib;

import com.sellerix.sdk.lib.payinstrument.PaymentInstrument;
import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;
import com.sellerix.sdk.lib.utils.Utils;

import java.io.Serializable;

public class Transaction implements Serializable {
    private String checksum;
    private PaymentInstrument payInstrument;
    private PaymentInstrumentType paymentType;
    private SubscriptionDetails subscriptionDetails;

    private String orderId;
    private String amount;
    private User user;

    /**
     * Leaves paymentType null; it is reached only through the four-argument constructor below.
     */
    private Transaction(User user, String orderId, String amount) {
        this.orderId = orderId;
        this.amount = amount;
        this.user = user;
    }

    private Transaction(User user, String orderId, String amount, PaymentInstrumentType paymentType) {
        this(user, orderId, amount);
        this.paymentType = paymentType;
    }

    public static class Factory {
        public static Transaction newTransaction(User user, String orderId, String amount, PaymentInstrumentType paymentType) {
            return new Transaction(user, orderId, amount, paymentType);
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getOrderId() {
        return orderId;
    }

    public PaymentInstrument getPayInstrument() {
        return payInstrument;
    }

    public PaymentInstrumentType getPaymentType() {
        return paymentType;
    }

    public SubscriptionDetails getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public User getUser() {
        return user;
    }

    /**
     * A null argument leaves the current user as it is. With no user held, a new User is built
     * from the argument's email and cell, so the argument object itself is not stored. Otherwise
     * both fields are overwritten in place, which also changes the User that was passed at
     * creation, and a null email or cell in the argument replaces the old value.
     */
    public void updateUser(User updatedUser) {
        if (updatedUser != null) {
            if (user == null) {
                user = new User(updatedUser.getEmail(), updatedUser.getCell());
            } else {
                user.setEmail(updatedUser.getEmail());
                user.setCell(updatedUser.getCell());
            }
        }
    }

    public static class SubscriptionDetails implements Serializable {
        private int instalmentCount;
        private int instalmentInterval;
        private String productName;
        private String productid;
        private String userIdFromMerchant;

        public int getInstalmentCount() {
            return instalmentCount;
        }

        public int getInstalmentInterval() {
            return instalmentInterval;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductid() {
            return productid;
        }

        public String getUserIdFromMerchant() {
            return userIdFromMerchant;
        }

        /**
         * Requires at least two instalments, an interval of at least one, and a productid that
         * Utils.isNull rejects as absent; a count of 1 fails whatever the other fields hold, and
         * productName and userIdFromMerchant are not checked.
         */
        public boolean isValid() {
            return instalmentCount >= 2
                    && instalmentInterval >= 1
                    && !Utils.isNull(productid);

        }
    }

}
