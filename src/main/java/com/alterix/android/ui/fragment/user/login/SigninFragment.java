/*
 * Runs the email sign-in screen. It checks the email and password fields, then posts them to the
 * login endpoint under the email-login request id. A "login source" value is chosen from the tag
 * the fragment was created with: the cart tag selects the checkout source. The shared network
 * callbacks answer that request by passing a successful reply to the inherited user handling, or
 * by showing a snackbar. Forgot-password opens a separate screen, pre-filled only with a valid
 * email.
 */
package com.alterix.android.ui.fragment.user.login;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.Constants;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.Map;

import org.json.JSONObject;

public class SigninFragment extends SignInBaseFragment {


	private EditText etEmail, etPassword;
	/**
	 * Caller's tag read from the arguments in onCreate; it is null when the "_tag" argument was
	 * not set.
	 */
	private String tag;

	/**
	 * Packs the options into the arguments Bundle rather than the constructor, so the system can
	 * rebuild the fragment with the same values after a restore.
	 */
	public static SigninFragment newInstance(boolean showProfileView,
			int listenrID, String tag) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("_SHOW_PROFILE_VIEW", showProfileView);
		bundle.putInt("listener_id", listenrID);
		bundle.putString("_tag", tag);
		SigninFragment fragment = new SigninFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tag = getArguments().getString("_tag");
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_sign_in_email;
	}


	@Override
	public boolean handleResponse(Request request, JSONObject responseObject,
			Response response) {
		hideProgressDialog();
		// This runs for every request before the identifier check. optString returns "" for a
		// missing "data" key, so a missing or blank "data" field shows the server's
		// response_message and marks the reply handled.
		if(responseObject.optString("data").trim().equals("")) {
			String strMsg = responseObject.optString("response_message");
			SnackbarFactory.showSnackbar(getActivity(),strMsg);
			return true;
		}
		// Only a login reply with data reaches the user handler; the whole JSON is passed on as a
		// string.
		if (request.getIdentifier() == RequestIdentifer.EMAIl_LOGIN_REQUEST_ID
				.ordinal()) {

			HandleResponseForUser(CommonUserUtil.UserType.EMAIL, responseObject.toString());
			return true;
		}

		return super.handleResponse(request, responseObject, response);
	}

	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {
		hideProgressDialog();
		// Only login failures show a message, but returning true below marks every error as
		// handled, so no error reaches the base class from here.
		if (request.getIdentifier() == RequestIdentifer.EMAIl_LOGIN_REQUEST_ID.ordinal()) {
			SnackbarFactory.showSnackbar(getActivity(),getResources().getString(R.string.Sign_in_server_error));
		}
		return true;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.btn_sign_in).setOnClickListener(this);
		etEmail = (EditText) view.findViewById(R.id.et_email);
		etPassword = (EditText) view.findViewById(R.id.et_password);
		view.findViewById(R.id.tv_forget_password).setOnClickListener(this);
	}


	/**
	 * 
	 * @see com.alterix.android.base.BaseFragment#createScrollable()
	 */
	@Override
	protected Scrollable createScrollable() {
		return null;
	}

	/**
	 * 
	 * @see com.alterix.android.base.BaseFragment#retryFailedRequest(int, com.android.volley.Request, com.android.volley.VolleyError)
	 */
	@Override
	protected void retryFailedRequest(int identifier, Request oldRequest,
			VolleyError error) {
		super.retryFailedRequest(identifier, oldRequest, error);
		// The base retry runs first for every identifier; a failed login is then sent again using
		// the current field text.
		if (identifier == RequestIdentifer.EMAIl_LOGIN_REQUEST_ID.ordinal()) {
			emailLogin();
		}
	}

	/**
	 * 
	 * @see com.alterix.android.base.BaseFragment#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sign_in:
				// Checks run in order and stop at the first failure, so only one field gets an
				// error at a time; errors are cleared only when both checks pass.
				if (!CommonUtils.isEmailValid(etEmail.getText().toString())) {
					((TextInputLayout) etEmail.getParent()).setError("Please enter a valid email address.");
				} else if (TextUtils.isEmpty(etPassword.getText().toString())) {
					((TextInputLayout) etPassword.getParent()).setError("Please enter a password.");
				} else {
					((TextInputLayout) etEmail.getParent()).setError(null);
					((TextInputLayout) etPassword.getParent()).setError(null);
					KeypadUtils.hideSoftKeypad(getActivity());
					emailLogin();
				}
				break;
			case R.id.tv_forget_password:
				KeypadUtils.hideSoftKeypad(getActivity());
				// The raw field text is passed on; forgotPassword drops it unless it is a valid
				// email.
				forgotPassword(etEmail.getText().toString());
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * Forgot Password, prefilled with the entered email if it is valid.
	 * 
	 * @param str
	 */
	private void forgotPassword(String str) {
		// An invalid entry such as "abc" becomes "", so the next screen opens with an empty email.
		str = CommonUtils.isEmailValid(str) ? str : "";
		addToBackStack(getContext(),ForgotPasswordFragment.newInstance(str),
				ForgotPasswordFragment.getTagName(), true);
	}

	/**
	 * 
	 * @see com.alterix.android.base.BaseFragment#getFragmentTitle()
	 */
	@Override
	protected String getFragmentTitle() {
		return getString(R.string.fragment_sign_in_email_title);
	}
	
	
	private void emailLogin() {
		showProgressDialog();
		hideKeyBoard(getView());

		String email = etEmail.getText().toString().trim();
		String pass = etPassword.getText().toString().trim();
		// logins started from the cart are sent with the checkout source
		String key = Constants.CUSTOMER_LOGIN_SRC;
		// Calling equals on tag only after the null check keeps a tagless fragment on the customer
		// source.
		if(tag != null && tag.equals(CartFragment.getTagName())) {
			key = Constants.CHECKOUT_LOGIN_SRC;
		}
		Map<String, String> params = PostParameters.emailLoginParams(email,pass,key);

		
		// The login identifier sent here is what handleResponse, handleErrorResponse and
		// retryFailedRequest compare against.
		getNetworkManager().jsonRequestPost(
				RequestIdentifer.EMAIl_LOGIN_REQUEST_ID.ordinal(),
				"api_customer.php?route=v2/rest/web_api/login", params, this, this, false);
	}
}
