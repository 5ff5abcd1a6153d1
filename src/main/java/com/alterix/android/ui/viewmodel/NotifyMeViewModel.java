/*
 * Fills and wires the notify-me form on a product detail title row, then validates and posts it.
 * setupView prefills name, mobile and email from the stored user, sets the hints and binds submit
 * to onSubmitClick. That method stops at the first invalid field with a snackbar and focus;
 * otherwise it hides the keypad, shows progress and posts the request with the fragment as
 * callback. onSubmitResponse turns the JSON reply into a snackbar message.
 */
package com.alterix.android.ui.viewmodel;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.productdetail.ProductDetailMasterAdapter;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.User;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.KeypadUtils;

import java.util.Map;

import org.json.JSONObject;

public class NotifyMeViewModel {
    private final int productId;
    private final String Tsin;
    private final BaseFragment mFragment;

    public NotifyMeViewModel(BaseFragment fragment, String tsin,int productId){
        this.mFragment=fragment;
        this.Tsin=tsin;
        this.productId=productId;
    }

    /**
     * Each of the three inputs must sit directly in a TextInputLayout, because its parent is cast
     * to that type to set the hint.
     */
    public void setupView(final ProductDetailMasterAdapter.ViewHolderForPDPTitle viewHolderForPDPTitle){
        User user = DataStore.getUser(mFragment.getContext().getApplicationContext());
        String userName="";
        if(user!=null){
            viewHolderForPDPTitle.edEmail.setText(user.getEmail());
            viewHolderForPDPTitle.edMobile.setText(user.getPhoneNumber());
            // Builds the name from the parts present. A missing last name leaves a trailing space:
            // first name A gives "A ", and both missing give a single space.
            userName+=(user.getFirstname()!=null ? user.getFirstname():"")+" ";
            userName+=(user.getLastname()!=null ? user.getLastname():"");
            viewHolderForPDPTitle.edName.setText(userName);
        }
        ((TextInputLayout) viewHolderForPDPTitle.edName.getParent())
                .setHint(mFragment.getContext().getString(R.string.your_name));
        ((TextInputLayout) viewHolderForPDPTitle.edMobile.getParent())
                .setHint(mFragment.getContext().getString(R.string.mobile_number));
        ((TextInputLayout) viewHolderForPDPTitle.edEmail.getParent())
                .setHint(mFragment.getContext().getString(R.string.email_id));

        viewHolderForPDPTitle.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(viewHolderForPDPTitle.edMobile,viewHolderForPDPTitle.edEmail,viewHolderForPDPTitle.edName);
            }
        });
    }
    private void onSubmitClick(EditText edMobile,EditText edEmail,EditText edName){
        // Stops if the fragment is no longer attached, since the getString and getActivity calls
        // below need a host.
        if(!mFragment.isAdded())return;
        // The mobile check runs first, so when both fields are wrong only the mobile error shows.
        if(!CommonUtils.isValidMobileNumber(edMobile.getText().toString().trim(),false,10,10)) {
            mFragment.showMessage(mFragment.getString(R.string.invalid_mobile), MESSAGETYPE.SNACK_BAR);
            CommonUtils.requestFocus(mFragment.getActivity(),edMobile);
            return;
        }
        if(!CommonUtils.isEmailValid(edEmail.getText().toString().trim())) {
            mFragment.showMessage(mFragment.getString(R.string.invalid_email), MESSAGETYPE.SNACK_BAR);
            CommonUtils.requestFocus(mFragment.getActivity(), edEmail);
            return;
        }
        KeypadUtils.hideSoftKeypad(mFragment.getActivity());
        mFragment.showProgressDialog();
        // Values are sent untrimmed even though validation checked trimmed text, so surrounding
        // spaces reach the server.
        Map params = PostParameters.getNotifyMeParams(Tsin, productId, edName.getText().toString(),
                edMobile.getText().toString(), edEmail.getText().toString());
        // The request id is the NOTIFYME_REQUEST ordinal, so reordering that enum changes the id
        // this request carries.
        mFragment.getNetworkManager().jsonRequestPost(RequestIdentifer.NOTIFYME_REQUEST.ordinal(),
                "catalog/v1/ProductNotify", params, mFragment, mFragment, false);
    }

    public void onSubmitResponse(JSONObject responseObject){
        String msg="";
        if (responseObject != null) {
            if (responseObject.optJSONObject("success") != null) {
                msg = responseObject.optJSONObject("success").optString("success_message");
            }
        }
        // A null reply, a missing success object, or an empty or all-space message falls back to
        // the generic error. For example, a success_message of "  " trims to empty.
        mFragment.showMessage(msg.trim().equals("")?mFragment.getString(R.string.something_went_wrong): msg, MESSAGETYPE.SNACK_BAR);
    }
}
