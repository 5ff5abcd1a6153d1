/*
 * Collects an email, checks its format on the device and posts it to the forgot-password endpoint,
 * then reports the outcome in a snackbar. newInstance passes an email that onViewCreated fills
 * into the field. onClick validates the field and calls getPassword, and handleResponse reads the
 * reply as a GeneralResponse. retryFailedRequest sends the request again with whatever the field
 * holds at that moment.
 */
package com.alterix.android.ui.fragment.user.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.model.GeneralResponse;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment implements
		View.OnClickListener {

	private EditText etEmail;

	public static ForgotPasswordFragment newInstance(final String email) {
		Bundle bundle = new Bundle();
		bundle.putString("email", email);
		ForgotPasswordFragment fragment = new ForgotPasswordFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_forgot_password;
	}

	@Override
	protected Scrollable createScrollable() {
		return null;
	}

	@Override
	protected String getFragmentTitle() {
		String title = getString(R.string.label_forgot_password);
		// Removes any "?" and trims, so a label such as "Forgot password?" becomes "Forgot
		// password".
		return title.replace("?", "").trim();
	}

	public static String getTagName() {
		return ForgotPasswordFragment.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		etEmail = (EditText) view.findViewById(R.id.et_email);
		// Pre-fills the field only when an "email" argument is present.
		if (getArguments() != null
				&& getArguments().containsKey("email")) {
			etEmail.setText(getArguments().getString("email"));
		}
		view.findViewById(R.id.btn_get_password).setOnClickListener(this);
		showBackNavigation();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_get_password) {
			// The untrimmed text is validated, while getPassword sends the trimmed text.
			if (CommonUtils.isEmailValid(etEmail.getText().toString())) {
				KeypadUtils.hideSoftKeypad(getActivity());
				getPassword();

			} else {
				CommonUtils.requestFocus(getActivity(), etEmail);
				SnackbarFactory.showSnackbar(getActivity(),
						getResources()
								.getString(R.string.msg_email_id_required));
			}
		}

	}

	private void getPassword() {
		// The dialog is hidden in both handleResponse and handleErrorResponse.
		showProgressDialog();
		Map<String, String> params = PostParameters
				.forgotPasswordParams(etEmail.getText().toString().trim());
		getNetworkManager().jsonRequestPost(
				RequestIdentifer.FORGOT_PASS_REQUEST_ID.ordinal(),
				"api_customer.php?route=v2/rest/web_api/forgotpassword", params, this, this, false);
	}

	// handleResponse
	@Override
	public boolean handleResponse(Request request, JSONObject responseObject,
			Response response) {

		hideProgressDialog();
		if (request.getIdentifier() == RequestIdentifer.FORGOT_PASS_REQUEST_ID
				.ordinal()) {
			Gson gson = new Gson();
			GeneralResponse genralResponse = gson
					.fromJson(
							responseObject.toString(),
							GeneralResponse.class);

			// Success is detected by the data string ending in "1"; on success the screen is
			// popped off the back stack.
			if (genralResponse.getData().endsWith("1")) {
				showMessage(getString(R.string.label_password_sent),
						MESSAGETYPE.SNACK_BAR);
				popBackStack(getActivity().getSupportFragmentManager());
			} else if (responseObject.toString()
					.contains("dose not exist") && isAdded()) {
				showMessage(getString(R.string.msg_not_registered_email),
						MESSAGETYPE.SNACK_BAR);
			}

		}
		return true;
	}

	// handleError
	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {

		hideProgressDialog();
		// Every failed request shows the same generic error.
		showError();
		return true;
	}

	@Override
	protected void retryFailedRequest(int identifier, Request oldRequest,
			VolleyError error) {
		// Only the forgot-password request is retried, and it reads the current field text again.
		if (identifier == RequestIdentifer.FORGOT_PASS_REQUEST_ID.ordinal()) {
			getPassword();
		}

	}
}
