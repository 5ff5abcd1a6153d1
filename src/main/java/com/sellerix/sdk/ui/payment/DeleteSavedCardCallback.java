/*
 * Receives the result of a saved-card delete request, closes the screen's progress dialog if it is
 * showing, and tells the screen whether the card was removed. A completed call is cast to a delete
 * response and judged by its status code. A transport error shows the error message in a long
 * toast instead.
 */
package com.sellerix.sdk.ui.payment;

import com.sellerix.sdk.lib.SDKErrorCodes;
import com.sellerix.sdk.lib.model.ApiResponse;
import com.sellerix.sdk.lib.model.DeleteSavedCardResponse;
import com.sellerix.sdk.lib.model.GenerateOTPResponse;
import com.sellerix.sdk.lib.model.SavedCardResponse;
import com.sellerix.sdk.lib.utils.UIFunctions;
import com.sellerix.sdk.lib.wallet.WalletResponseCallback;

class DeleteSavedCardCallback implements WalletResponseCallback {
	final SavedCardsScreen screen;
	final SavedCardResponse.CardDetails        cardDetails;
	
	DeleteSavedCardCallback(SavedCardsScreen screen, SavedCardResponse.CardDetails cardDetails) {
		this.screen = screen;
		this.cardDetails  = cardDetails;
	}
	
	public void handleDeleteResponse(DeleteSavedCardResponse response,GenerateOTPResponse generateOTPResponse) {
		if(screen.progressDialog!=null && screen.progressDialog.isShowing()){
            screen.progressDialog.dismiss();
        }
		// Only the success code passes the card back. Any other status passes null, so the screen
		// receives null together with the status description.
		if(SDKErrorCodes.SUCCESS.getErrorCode().equals(response.getStatuscode())){
			screen.onCardDeleted(cardDetails,response.getStatusdescription());
		}else{
			screen.onCardDeleted(null,response.getStatusdescription());
		}
	}

	@Override
	public void onError(String errorCode, String errorMsg) {
		if(screen.progressDialog!=null && screen.progressDialog.isShowing()){
            screen.progressDialog.dismiss();
        }
		UIFunctions.showToastLong(screen.activity.getBaseContext(), errorMsg);
	}
	
	@Override
	public void onTaskCompleted(ApiResponse baseApiResponse,GenerateOTPResponse generateOTPResponse) {
		handleDeleteResponse((DeleteSavedCardResponse)baseApiResponse ,generateOTPResponse);
	}
	
}
