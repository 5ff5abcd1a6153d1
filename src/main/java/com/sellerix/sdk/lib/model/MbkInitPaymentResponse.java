/*
 * Payment-initiation reply made of a success flag, a message with status code and text, and data
 * telling where and how to post next: a URL, a redirect flag, and header and parameter maps. It
 * has no constructors or setters of its own.
 */
package com.sellerix.sdk.lib.model;

import java.util.HashMap;

public class MbkInitPaymentResponse {
    PaymentResponseData data;
    PaymentResponseMessage message;
    Boolean success;

    public PaymentResponseData getData() {
        return data;
    }

    public PaymentResponseMessage getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Inner rather than static classes, so each instance belongs to an enclosing
     * MbkInitPaymentResponse and cannot be created without one.
     */
    public class PaymentResponseMessage {
        String statusCode;
        String text;

        public String getStatusCode() {
            return statusCode;
        }

        public String getText() {
            return text;
        }
    }

    public class PaymentResponseData {
        /**
         * Raw HashMap types carry no key or value types, so callers must cast whatever they read
         * from these maps.
         */
        HashMap headers;
        HashMap parameters;
        String postingUrl;
        Boolean redirect;

        public HashMap getHeaders() {
            return headers;
        }

        public HashMap getParameters() {
            return parameters;
        }

        public String getPostingUrl() {
            return postingUrl;
        }

        public Boolean getRedirect() {
            return redirect;
        }
    }
}
