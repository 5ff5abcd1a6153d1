// Stand-in for the sellerix payment SDK's com.sellerix.sdk.ui.payment.SavedCardsScreen (the saved
// cards list); only what DeleteSavedCardCallback touches. No card is ever deleted here.
package com.sellerix.sdk.ui.payment;

import android.app.Activity;
import android.app.ProgressDialog;

import com.sellerix.sdk.lib.model.SavedCardResponse;

class SavedCardsScreen {

    ProgressDialog progressDialog;
    Activity activity;

    /**
     * deletedCard is null when no card was removed; message is the server's description.
     */
    void onCardDeleted(SavedCardResponse.CardDetails deletedCard, String message) {
    }
}
