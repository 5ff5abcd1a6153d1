/*
 * Serializable list of saved cards with a response code and description, all in public fields that
 * callers read and set directly.
 */
package com.sellerix.sdk.lib.model;

import java.io.Serializable;

public class SavedCardResponse implements Serializable {
    public String responseCode;
    public String responseDescription;
    public CardDetails[] cards;

    public static class CardDetails implements Serializable {
        public String cardId;
        public String cardType;
        public String first4;
        public String last4;
        public String formattedCardNum;

        /**
         * Returns only formattedCardNum, so printing or concatenating a card shows that field
         * alone.
         */
        @Override
        public String toString() {
            return formattedCardNum;
        }
    }
}
