/*
 * Runs the email registration screen. The form is checked in a fixed order and the first failing
 * field gets its error. A valid form is posted to the registration endpoint under the sign-up
 * request id. A successful reply goes to the inherited user handling. One specific server error,
 * "email already in use", gets its own snackbar and moves focus to the email field. Every other
 * error goes to the base handler. A clickable "Terms and Conditions" phrase in the policy text
 * opens the terms screen.
 */
package com.alterix.android.ui.fragment.user.login;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.ui.fragment.more.TermsPolicyFragment;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.widget.ClickSpan;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.Constants;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.Map;

import org.json.JSONObject;

public class SignupFragment extends SignInBaseFragment {

	private EditText etEmail, etPassword, etConfirmPassWord;
	TextView tvPolicy;
	private EditText etFirstName, etLastName;
	/**
	 * Terms text as an HTML string, loaded in onCreate so it is ready before onViewCreated parses
	 * it.
	 */
	private String tHtml;


	/**
	 * Unlike the sign-in screen, no "_tag" is stored, and the registration request always uses the
	 * register source.
	 */
	public static SignupFragment newInstance(boolean showProfileView,
			int listenrID) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("_SHOW_PROFILE_VIEW", showProfileView);
		bundle.putInt("listener_id", listenrID);
		SignupFragment fragment = new SignupFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tHtml = getString(R.string.sign_up_terms);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_sign_up;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		etEmail = (EditText) view.findViewById(R.id.et_email);
		// Stores the argument in the inherited showProfileView field; the argument must have been
		// set, which newInstance does.
		showProfileView = getArguments().getBoolean("_SHOW_PROFILE_VIEW");
		etPassword = (EditText) view.findViewById(R.id.et_password);
		etConfirmPassWord = (EditText) view.findViewById(R.id.et_confirm_password);
		etFirstName = (EditText) view.findViewById(R.id.et_first_name);
		etLastName = (EditText) view.findViewById(R.id.et_last_name);
		Button submitBtn = (Button) view.findViewById(R.id.fb_signup);
		tvPolicy = (TextView) view.findViewById(R.id.tv_terms_policy);
		tvPolicy.setText(Html.fromHtml(tHtml));
		ClickSpan.clickify(tvPolicy, "Terms and Conditions",new ClickSpan.OnClickListener() {
			@Override
			public void onClick() {
				// Pushes the terms screen, passing false as the last argument, while the sign-in
				// forgot-password path passes true.
				addToBackStack(context,TermsPolicyFragment.newInstance(),
						TermsPolicyFragment.getTagName(), false);
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A request is sent only after every check passes; a failed check just leaves an
				// error on one field.
				if(isDetailvalid()) {
					performEmailLogin();
				}
			}
		});

		showBackNavigation();
	}

	/**
	 * Returns true only when all checks pass. The order sets priority: an empty first name is
	 * reported before a bad email, even if both are wrong. Last name is never checked. The length
	 * and match checks use the untrimmed text, while performEmailLogin sends the trimmed values. A
	 * failed check leaves errors shown earlier on other fields in place.
	 */
	private boolean isDetailvalid() {
		if(TextUtils.isEmpty(etFirstName.getText().toString())) {
			((TextInputLayout) etFirstName.getParent()).setError(getString(R.string.sign_in_error_empty));
		} else if(!CommonUtils.isEmailValid(etEmail.getText().toString())) {
			((TextInputLayout) etEmail.getParent()).setError(getString(R.string.sign_in_error_email));
		} else if(TextUtils.isEmpty(etPassword.getText().toString())) {
			((TextInputLayout) etPassword.getParent()).setError(getString(R.string.sign_in_error_empty));
		} else if(etPassword.getEditableText().length() < 6) {
			((TextInputLayout) etPassword.getParent()).setError(getString(R.string.sign_in_error_password_less));
		} else if(!etPassword.getText().toString().equals(etConfirmPassWord.getText().toString())) {
			((TextInputLayout) etConfirmPassWord.getParent()).setError(getString(R.string.sign_in_error_password_mactch));
		} else {
			((TextInputLayout) etEmail.getParent()).setError(null);
			((TextInputLayout) etPassword.getParent()).setError(null);
			((TextInputLayout) etConfirmPassWord.getParent()).setError(null);
			((TextInputLayout) etFirstName.getParent()).setError(null);
			((TextInputLayout) etLastName.getParent()).setError(null);
			return true;
		}
		return false;
	}


	/**
	 * Despite its name, this builds a User from the trimmed form fields and sends the registration
	 * request. Retry calls it again, so it reads whatever the fields hold at that moment.
	 */
	private void performEmailLogin() {
		showProgressDialog();
		User user = new User();
		user.setEmail(etEmail.getText().toString().trim());
		user.setFirstname(etFirstName.getText().toString().trim());
		user.setLastname(etLastName.getText().toString().trim());
		// The password is assigned directly to the field, while the other values use setters.
		user.password = etPassword.getText().toString().trim();

		Map<String, String> params = PostParameters.signUpParams(user, Constants.REGISTER_LOGIN_SRC);

		KeypadUtils.hideSoftKeypad(getActivity());
		getNetworkManager().jsonRequestPost(
				RequestIdentifer.SIGN_UP_REQUEST_ID.ordinal(),
				"api_customer.php?route=v2/rest/web_api/registration", params, this, this, false);

	}

	@Override
	protected String getFragmentTitle() {
		return "Sign Up";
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
	 * @see com.alterix.android.base.BaseFragment#handleErrorResponse(com.android.volley.Request, com.android.volley.VolleyError)
	 */
	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {
		hideProgressDialog();
		// Runs only for sign-up failures whose error body can be read; a null body skips the text
		// match.
		if (request.getIdentifier() == RequestIdentifer.SIGN_UP_REQUEST_ID
				.ordinal() && getDataFromError(error) != null) {
			// Matches the server's exact English sentence; any other sign-up error, or one without
			// a reply, goes to the base handler, which shows an error.
			if(getDataFromError(error).contains("This email is already in use. Please use a different email address.")){
				SnackbarFactory.showSnackbar(getActivity(),getString(R.string.sign_in_email_already));
				CommonUtils.requestFocus(getActivity(),etEmail);
				return true;
			}
		}
		return super.handleErrorResponse(request, error);
	}

	/**
	 * 
	 * @see com.alterix.android.base.BaseFragment#handleResponse(com.android.volley.Request, org.json.JSONObject, com.android.volley.Response)
	 */
	@Override
	public boolean handleResponse(Request request, JSONObject responseObject,
			Response response) {
		hideProgressDialog();
		if (request.getIdentifier() == RequestIdentifer.SIGN_UP_REQUEST_ID
				.ordinal()) {
			HandleResponseForUser(CommonUserUtil.UserType.EMAIL,responseObject.toString());
			return true;
		}
		return super.handleResponse(request, responseObject, response);
	}

	/**
	 * 
	 * @see com.alterix.android.base.BaseFragment#retryFailedRequest(int, com.android.volley.Request, com.android.volley.VolleyError)
	 */
	@Override
	protected void retryFailedRequest(int identifier, Request oldRequest,
			VolleyError error) {
		// Unlike sign-in, the base retry runs only for other identifiers; a failed sign-up is sent
		// again here instead.
		if (identifier == RequestIdentifer.SIGN_UP_REQUEST_ID.ordinal()) {
			performEmailLogin();
		} else {
			super.retryFailedRequest(identifier, oldRequest, error);
		}
	}
}
