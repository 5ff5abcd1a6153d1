/*
 * Pressing the change button validates the form; if it passes, the keypad is hidden, a progress
 * dialog shown and a POST sent with the stored user id and both passwords. The network manager
 * calls back handleResponse or handleErrorResponse with the same request, and each branch checks
 * CHANGE_PASS_REQUEST_ID before acting. Success is parsed with Gson into GeneralResponse, its
 * message shown and the screen popped. On failure the error body is read as JSON for its message,
 * otherwise the generic error is shown.
 */
package com.alterix.android.ui.fragment.user;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.GeneralResponse;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the signed-in (email) user's password: the current one, the new one and its
 * confirmation. On success the server's message is shown and the screen closes.
 */
public class ChangePassworgFragment extends MyAccountBaseFragment implements View.OnClickListener {

    /**
     * Bound in onViewCreated and read by validation and the request, so they only hold views while
     * the view exists.
     */
    private EditText etOldPassword, etNewPassword, etConfirmPassword;

    /**
     * The args passed in are not used; every instance starts with an empty bundle.
     */
    public static ChangePassworgFragment newInstance(Bundle args) {
        Bundle bundle = new Bundle();
        ChangePassworgFragment fragment = new ChangePassworgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static String getTagName() {
        return ChangePassworgFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.account_change_password);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etOldPassword = (EditText) view.findViewById(R.id.et_old_password);
        etNewPassword = (EditText) view.findViewById(R.id.et_new_password);
        etConfirmPassword = (EditText) view.findViewById(R.id.et_confirm_password);
        view.findViewById(R.id.btn_change_password).setOnClickListener(this);
        showBackNavigation();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        hideToolbarMenu();
    }

    @Override
    public void onClick(View v) {
        // Any other view id, or a form that fails a check, sends nothing and leaves the field
        // errors in place.
        if (v.getId() == R.id.btn_change_password && isDetailValid()) {
            KeypadUtils.hideSoftKeypad(getActivity());
            changePassword();
        }
    }

    /**
     * Only the first failing field is flagged, in the order of the form.
     */
    private boolean isDetailValid() {
        ((TextInputLayout) etOldPassword.getParent()).setError(null);
        ((TextInputLayout) etNewPassword.getParent()).setError(null);
        ((TextInputLayout) etConfirmPassword.getParent()).setError(null);
        // All three errors are cleared first so a message from an earlier attempt does not stay on
        // a field that now passes. For example old "abc", new "12345", confirm "12345": the new
        // password has 5 characters, under 6, so only that field is flagged and the match is never
        // checked.
        if (TextUtils.isEmpty(etOldPassword.getText().toString())) {
            ((TextInputLayout) etOldPassword.getParent()).setError(getString(R.string.sign_in_error_empty));
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            ((TextInputLayout) etNewPassword.getParent()).setError(getString(R.string.sign_in_error_empty));
        } else if (etNewPassword.getText().length() < 6) {
            ((TextInputLayout) etNewPassword.getParent()).setError(getString(R.string.sign_in_error_password_less));
        } else if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            ((TextInputLayout) etConfirmPassword.getParent()).setError(getString(R.string.sign_in_error_password_mactch));
        } else {
            // Reached only when every check passed; the confirmation must equal the new password
            // exactly, case included.
            return true;
        }
        return false;
    }

    private void changePassword() {
        showProgressDialog();
        // The confirmation is not sent; it only gates the request in isDetailValid.
        Map<String, String> params = PostParameters.changePasswordParams(DataStore.getUserID(getContext()),
                etOldPassword.getText().toString(), etNewPassword.getText().toString());
        // The fragment is passed as both the success and the error listener, so replies come back
        // to this class.
        getNetworkManager().jsonRequestPost(RequestIdentifer.CHANGE_PASS_REQUEST_ID.ordinal(),
                "api_customer.php?route=v2/rest/web_api/changepassword", params, this, this, false);
    }

    @Override
    public boolean handleResponse(Request request, JSONObject responseObject, Response response) {
        // Hidden before the id check, so the dialog is dismissed for a reply to any request.
        hideProgressDialog();
        if (request.getIdentifier() == RequestIdentifer.CHANGE_PASS_REQUEST_ID.ordinal()) {
            GeneralResponse generalResponse = new Gson().fromJson(responseObject.toString(), GeneralResponse.class);
            SnackbarFactory.showSnackbar(getActivity(), generalResponse.getResponseMessage());
            // The message is shown on the activity before the screen is popped.
            popBackStack(getActivity().getSupportFragmentManager());
        }
        return true;
    }

    /**
     * A refused change (for example a wrong current password) shows the server's message.
     */
    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        hideProgressDialog();
        if (request.getIdentifier() == RequestIdentifer.CHANGE_PASS_REQUEST_ID.ordinal()) {
            // When the error carries body text, it is read as JSON for the server's message.
            String errorString = getDataFromError(error);
            if (errorString != null) {
                try {
                    SnackbarFactory.showSnackbar(getActivity(),
                            new JSONObject(errorString).optString("response_message"));
                    // A JSON body counts as handled even without a response_message key.
                    return true;
                } catch (JSONException e) {
                    // A body that is not JSON is only logged and falls through to the generic
                    // error below.
                    TLog.d(e.getLocalizedMessage());
                }
            }
            showError();
            return true;
        }
        // Errors of other requests go to the base class handling.
        return super.handleErrorResponse(request, error);
    }
}
