/*
 * Drives social sign-in with a Facebook or Google account, then logs the user into the store
 * backend. Each path first fills the shared user field: Facebook through a Graph "me" request,
 * Google through the Plus people API once the client connects. Both then post it to the same
 * social-login route under different request identifiers. handleResponse dispatches on that
 * identifier: a login reply is parsed and saved to DataStore, a guest cart named by a stored quote
 * ID is merged, and cart counts update the badge. Google sign-in uses the mSignInClicked and
 * mIntentInProgress flags, shared across several callbacks, to track a pending resolution intent.
 */
package com.alterix.android.ui.fragment.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.gson.Gson;
import com.alterix.android.Analytics.MoEngEventTracker;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.AlterixApplication;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.model.UserModel;
import com.alterix.android.ui.model.cart.cartcount.CartCountResponseMode;
import com.alterix.android.ui.model.guestcart.merge.MergeCartResponse;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.android.utility.Constants;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;
import com.alterix.eventbus.AlterixEventBus;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SignInBaseFragment extends BaseFragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<People.LoadPeopleResult> {

	/**
	 * Receives the Facebook login result that onActivityResult forwards; it must exist before
	 * registerCallback below and before any login starts.
	 */
	private CallbackManager callbackManager;
	/**
	 * Set when the Google button is pressed. onConnectionFailed starts a resolution intent only
	 * while it is true. It is cleared on connect, on a non-OK resolution result and on unexpected
	 * failures.
	 */
	private boolean mSignInClicked;
	/**
	 * True while a Google resolution intent launched with request code 0 is pending;
	 * onActivityResult and onResume clear it before reconnecting.
	 */
	private boolean mIntentInProgress;
	protected GoogleApiClient mGoogleApiClient;
	/**
	 * Provider picture URL; when non-null, HandleResponseForUser writes it over the profile URL in
	 * the server's reply.
	 */
	private String profilePic;
	/**
	 * Collects provider profile fields and is the input to PostParameters.socialLoginParams; its
	 * cover image is copied into the saved user.
	 */
	protected User user;
	/**
	 * Event-bus id posted when login finishes; -1, the default when the argument is absent, means
	 * no event is posted.
	 */
	protected int listenerID;
	/**
	 * When true, MyAccountFragment is pushed after this fragment pops itself.
	 */
	protected boolean showProfileView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// getArguments() must be non-null here; a missing key yields false.
		showProfileView = getArguments().getBoolean(
				"_SHOW_PROFILE_VIEW");
		listenerID = getArguments().getInt("listener_id", -1);
		callbackManager = CallbackManager.Factory.create();
		// Only builds the client; connecting waits for a button press or a resolution result.
		mGoogleApiClient = buildGoogleApiClient();
		// The cast requires the host to be a BaseActivity; mergecart pops through this reference.
		context = (BaseActivity) getActivity();
		user = new User();

		// LoginManager is a singleton, so results reach this callback only through the
		// callbackManager that onActivityResult feeds.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						AccessToken accessToken = loginResult.getAccessToken();
						GraphRequest request = GraphRequest.newMeRequest(
								accessToken,
								new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(JSONObject object,
											GraphResponse response) {

										// optString gives an empty string for a missing key; if
										// object itself is null, the NullPointerException is
										// caught and the fragment pops without logging in.
										try {
											user.setUserId(object.optString("id"));
											user.setEmail(object.optString("email"));
											user.setFirstname(object.optString("first_name"));
											user.setLastname(object.optString("last_name"));
											// Built from the Facebook id alone, so a picture URL
											// exists before the backend replies.
											profilePic = "http://graph.facebook.com/"
													+ user.getUserId()
													+ "/picture?type=large";
											user.profileUrl = profilePic;
											// getFbCover ends by calling performFacebookLogin, so
											// the backend request is sent only after this Graph
											// callback.
											getFbCover(object);
										} catch (NullPointerException e) {
											popBackStack(getFragmentManager());
										}

									}
								});
						Bundle bundle = request.getParameters();
						// Limits the Graph reply to these keys; "cover" is what getFbCover reads.
						bundle.putString("fields",
								"id,email,first_name,last_name,cover");
						request.setParameters(bundle);
						request.executeAsync();

					}

					@Override
					public void onCancel() {
						// Only logs; the progress dialog is not yet shown on the Facebook path, so
						// nothing needs hiding.
						TLog.e("canceled");

					}

					@Override
					public void onError(FacebookException e) {

						showError("Facebook Exception =>" + e.getMessage(),
								MESSAGETYPE.SNACK_BAR);

					}
				});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showBackNavigation();
		// The subclass layout must contain both button ids, otherwise findViewById returns null
		// and setOnClickListener throws.
		View fbBtn = view.findViewById(R.id.fb_signin_button);
		View googleBtn = view.findViewById(R.id.google_signin_button);

		googleBtn.setOnClickListener(this);
		fbBtn.setOnClickListener(this);

		// A sign-in button is hidden when its feature flag is inactive; both lookups must return a
		// non-null feature.
		FeatureMapUtil.Feature feature = FeatureMapUtil
				.getFeatureMap("login_facebook");
		if (!feature.isActive()) {
			fbBtn.setVisibility(View.GONE);
		}

		feature = FeatureMapUtil
				.getFeatureMap("login_google");
		if (!feature.isActive()) {
			googleBtn.setVisibility(View.GONE);
		}

	}

	private GoogleApiClient buildGoogleApiClient() {
		// Registers this fragment for connection callbacks and requests the Plus API with the Plus
		// login scope.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(
				getActivity()).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API, Plus.PlusOptions.builder().build())
				.addScope(Plus.SCOPE_PLUS_LOGIN);

		return builder.build();
	}

	/**
	 * Adds no items, even though onCreate enabled the options menu.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {

		// Any network failure closes the dialog and shows the generic error.
		hideProgressDialog();
		showError();
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Disconnects the Google client and cancels this fragment's queued requests whenever it
		// stops.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
		getNetworkManager().cancelAll();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers returning while a resolution is still marked pending and the client is not
		// connected: both flags reset and a fresh connect begins.
		if (mIntentInProgress && !mGoogleApiClient.isConnected()) {
			mIntentInProgress = false;
			mSignInClicked = false;
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results arriving after the fragment is detached are ignored, including Facebook's.
		if (isAdded()) {
			// Request code 0 is the Google resolution started in onConnectionFailed; every result,
			// whatever its code, is also passed to callbackManager.
			if (requestCode == 0) {
				// A cancelled resolution clears mSignInClicked, so the next connection failure
				// goes to the error-dialog branch instead of another intent.
				if (resultCode != Activity.RESULT_OK) {
					mSignInClicked = false;
				}
				mIntentInProgress = false;
				if (!mGoogleApiClient.isConnected()) {
					// reconnect api client
					mGoogleApiClient.reconnect();
				}
			}
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/*
	 * Function to get cart count
	 */
	@Override
	protected void getCartCount() {

		// The URL depends on login state: a stored user gets the bare count route, otherwise a
		// stored quote ID is appended as quote_id; with neither, no request is sent.
		String apiurl = null;

		if (DataStore.getUser(getContext()) != null) {

			apiurl = "api_cart.php?route=v2/rest/web_api/cart-item-count";
		} else if (DataStore.getQuoteID(getContext()) != null) {

			apiurl = "api_cart.php?route=v2/rest/web_api/cart-item-count" + "&quote_id="
					+ DataStore.getQuoteID(getContext());
		}
		if (apiurl != null)
			getNetworkManager().jsonRequestGet(
					RequestIdentifer.CART_COUNT_REQ.ordinal(), apiurl, null,
					this, this, false);
	}

	@Override
	public boolean handleResponse(Request request, JSONObject responseObject,
			Response response) {
		if (isAdded()) {

			// Identifiers are RequestIdentifer ordinals, matching the ones passed when each
			// request was sent.
			if (request.getIdentifier() == RequestIdentifer.MERGE_CART_REQ_ID
					.ordinal()) {
				hideProgressDialog();
				handleMergeGuestUserCartResponse(responseObject.toString());

			}

			else if (request.getIdentifier() == RequestIdentifer.FACEBOOK_LOGIN_REQUEST_ID
					.ordinal()) {
				HandleResponseForUser(CommonUserUtil.UserType.FACEBOOK,
						responseObject.toString());
				// getCartCount reads DataStore.getUser, which HandleResponseForUser stores only in
				// its parse callback; here it is queued to run 200 ms later on this thread's
				// looper.
				new Handler().postDelayed(

				new Runnable() {
					@Override
					public void run() {
						getCartCount();
					}
				}, 200);

			} else if (request.getIdentifier() == RequestIdentifer.GOOGLE_LOGIN_REQUEST_ID
					.ordinal()) {

				HandleResponseForUser(CommonUserUtil.UserType.GOOGLEPLUS,
						responseObject.toString());
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getCartCount();
					}
				}, 200);

			} else if (request.getIdentifier() == RequestIdentifer.CART_COUNT_REQ
					.ordinal()) {

				Gson gson = new Gson();
				// The count is taken from a direct Gson parse, then again from the helper's
				// UI-thread parse below; each updates the badge only when data is present.
				CartCountResponseMode cartCountResponseMode = gson.fromJson(
						responseObject.toString(),
						CartCountResponseMode.class);

				if (cartCountResponseMode != null
						&& cartCountResponseMode.getData() != null)
					updateNotificationsBadge(Integer.valueOf(cartCountResponseMode.getData()
							.getCartItemCount()));
				getGsonHelper().parseOnUIThread(responseObject.toString(),
						CartCountResponseMode.class,
						new OnGsonParseCompleteListener<CartCountResponseMode>() {
							@Override
							public void onParseComplete(
									CartCountResponseMode carModel) {
								if (carModel != null
										&& carModel.getData() != null)
									updateNotificationsBadge(Integer.valueOf(carModel.getData()
											.getCartItemCount()));
							}

							@Override
							public void onParseFailure(Exception e) {
							}
						});
			}
		}
		return true;
	}

	@Override
	public void onClick(View view) {


		// Hides the keyboard before either sign-in flow starts.
		KeypadUtils.hideSoftKeypad(getActivity());
		switch (view.getId()) {
		case R.id.google_signin_button:
			// The outcome arrives in onConnected or onConnectionFailed; mSignInClicked lets the
			// failure path start a resolution.
			mGoogleApiClient.connect();
			mSignInClicked = true;
			showProgressDialog();
			break;
		case R.id.fb_signin_button:
			performFbLogin();
			break;
		}
	}

	/**
	 * Method to resolve any signin errors
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		// Three cases: no intent pending with a resolvable, user-started sign-in launches one; no
		// intent pending otherwise shows an error dialog; an intent already pending shows the Play
		// services alert.
		if (!mIntentInProgress) {
			if (mSignInClicked && connectionResult.hasResolution()) {
				try {
					// Request code 0 is the one onActivityResult checks before reconnecting.
					connectionResult.startResolutionForResult(getActivity(), 0);
					mIntentInProgress = true;
				} catch (IntentSender.SendIntentException e) {
					// If the resolution intent cannot be sent, the client simply tries to connect
					// again.
					mIntentInProgress = false;
					mGoogleApiClient.connect();
				} catch (Throwable th) {
					mIntentInProgress = false;
					mSignInClicked = false;
				}
			} else {
				hideProgressDialog();
				// Google Play services wasn't able to provide an intent to help
				// resolve the error.
				TLog.d("Google don't has resolution for error code: "
						+ connectionResult.getErrorCode());
				// SIGN_IN_REQUIRED gets no dialog; for other codes getErrorDialog may return null,
				// which is checked.
				if (connectionResult.getErrorCode() != ConnectionResult.SIGN_IN_REQUIRED) {
					Dialog errorDialog = GooglePlayServicesUtil
							.getErrorDialog(connectionResult.getErrorCode(),
									getActivity(), 1002);

					// Play services has no dialog for an error the user cannot resolve.
					if (errorDialog != null)
						errorDialog.show();
				}
			}
		} else {
			hideProgressDialog();
			showPlayServicesAlert(connectionResult.getErrorCode());
			// The flag stays true, so later failures keep showing this alert until
			// onActivityResult or onResume clears it.
			mIntentInProgress = true;
		}
	}

	/**
	 * Show alert dialog for the play services error with request code 9000
	 */
	private void showPlayServicesAlert(int errorCode) {

		try {
			// Recoverable errors get a dialog that cannot be dismissed by back or outside touch;
			// others get a toast. Any exception is only logged.
			if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
						errorCode, getContext(), 9000);
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
			} else {
				BaseActivity.showToast(getResources()
						.getString(R.string.unsupported_device_text));
			}
		} catch (Exception e) {
			TLog.d(e.getMessage());

		}

	}

	/**
	 * FB AUTH
	 */

	private void performFbLogin() {

		// Requests public_profile and email; the result returns through onActivityResult to the
		// callback registered in onCreate.
		LoginManager.getInstance().logInWithReadPermissions(this,
				Arrays.asList("public_profile", "email"));
	}

	private void getFbCover(JSONObject jsonObject) {
		JSONObject JOCover;
		String finalCoverPhoto = null;
		try {
			// The cover stays null when the key is absent, when it is the text "null", or when it
			// has no "source"; otherwise it is the source URL.
			if (jsonObject.has("cover")) {
				if (jsonObject.getString("cover").equals("null")) {
					finalCoverPhoto = null;

				}

				else {
					JOCover = jsonObject.optJSONObject("cover");
					if (JOCover.has("source")) {

						finalCoverPhoto = JOCover.getString("source");
					} else
						finalCoverPhoto = null;

				}

			}

		} catch (JSONException e) {

			TLog.d(e.toString());
		}
		// Runs even after a JSONException, with finalCoverPhoto still null, so login proceeds
		// without a cover.
		user.setCoverImage(finalCoverPhoto);
		performFacebookLogin();

	}

	private void performFacebookLogin() {
		showProgressDialog();
		// Also reused by retryFailedRequest, which rebuilds the request from the same user field.
		Map<String, String> params = PostParameters.socialLoginParams(user,
				Constants.FACEBOOK_LOGIN_SRC);

		getNetworkManager().jsonRequestPost(
				RequestIdentifer.FACEBOOK_LOGIN_REQUEST_ID.ordinal(),
				"api_customer.php?route=v2/rest/web_api/sociallogin", params, this, this, false);
	}

	/**
	 * GOOGLE PLUS AUTH
	 */
	@Override
	public void onConnected(Bundle bundle) {
		// The dialog is hidden here and shown again by performGoogleplusLogin if the profile is
		// read.
		mSignInClicked = false;
		hideProgressDialog();
		getProfileInformation();
	}

	private void performGoogleplusLogin() {
		showProgressDialog();
		Map<String, String> params = PostParameters.socialLoginParams(user,
				Constants.GOOGLE_LOGIN_SRC);
		getNetworkManager().jsonRequestPost(
				RequestIdentifer.GOOGLE_LOGIN_REQUEST_ID.ordinal(),
				"api_customer.php?route=v2/rest/web_api/sociallogin", params, this, this, false);
	}

	/**
	 * Fetching user's information name, email, profile pic
	 */
	private void getProfileInformation() {
		try {
			if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
				Person currentPerson = Plus.PeopleApi
						.getCurrentPerson(mGoogleApiClient);
				TLog.d(currentPerson.toString());
				if (currentPerson != null) {

					Person.Name name = currentPerson.getName();
					String googleUserId = currentPerson.getId();
					String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
					profilePic = currentPerson.getImage().getUrl();
					// Replaces the last two characters with "400"; for example "abc50" becomes
					// "abc400". A URL shorter than two characters throws and is caught below.
					profilePic = profilePic.substring(0,
							profilePic.length() - 2)
							+ "400";

					user.setUserId(googleUserId);
					user.setEmail(email);
					user.setFirstname(name.getGivenName());
					// A missing family name is stored as an empty string.
					if (name.hasFamilyName())
						user.setLastname(name.getFamilyName());
					else
						user.setLastname("");
					user.profileUrl = profilePic;
					// The cover image is set only when the profile has one; otherwise user keeps
					// its previous value.
					if (currentPerson.getCover() != null) {
						Person.Cover.CoverPhoto coverPhoto = currentPerson.getCover()
								.getCoverPhoto();
						user.setCoverImage(coverPhoto.getUrl());
					}

					performGoogleplusLogin();
				}
			}
		} catch (Exception e) {
			// Any failure is only logged: no login request is sent, and the dialog is already
			// hidden.
			TLog.e("Unable to get current users.", e);
		}
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onResult(People.LoadPeopleResult peopleData) {
		// On success the person buffer is only closed; any other status is logged.
		if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
			PersonBuffer personBuffer = peopleData.getPersonBuffer();
			try {
				personBuffer.close();
			} catch (Exception e) {
				TLog.e("Error populating visible circles");
			}
		} else {
			TLog.e("Error requesting visible circles: "
					+ peopleData.getStatus());
		}
	}

	protected void HandleResponseForUser(final CommonUserUtil.UserType usertype, String data) {
		// Runs for both providers; usertype records which one and is saved with the user and sent
		// to both trackers.
		getGsonHelper().parse(data, UserModel.class,
				new OnGsonParseCompleteListener<UserModel>() {
					@Override
					public void onParseComplete(UserModel userModel) {
						User tUser = userModel.getUser();
						if (profilePic != null)
							tUser.profileUrl = profilePic;
						tUser.setCoverImage(user != null ? user.getCoverImage()
								: null);
						// The welcome toast appears only for a "Record Found" reply, matched
						// case-insensitively, and omits a null last name.
						if (userModel.getResponseMessage().equalsIgnoreCase(
								"Record Found")) {
							if (tUser.getLastname() != null)
								showMessage(
										"Welcome " + tUser.getFirstname()
												+ " " + tUser.getLastname(),
										MESSAGETYPE.TOAST);
							else
								showMessage(
										"Welcome " + tUser.getFirstname(),
										MESSAGETYPE.TOAST);
						}

						tUser.setUsertype(usertype);
						// Stored through the application context rather than this fragment's
						// context.
						DataStore.setUser(AlterixApplication.tAppContext, tUser);
						/** track login **/
						TrackerUtil.trackLogin(getFragmentTitle(), usertype);
						MoEngEventTracker.trackUserLogin(usertype,getContext());
						mergecart();
					}

					@Override
					public void onParseFailure(Exception e) {
						// On a parse failure no user is stored and no cart merge happens.
						super.onParseFailure(e);
						hideProgressDialog();
						showError();
					}

				});
	}

	private void mergecart() {
		// check guest cart
		if (DataStore.getQuoteID(AlterixApplication.tAppContext) != null) {
			mergeGuestUserCart();
		} else {
			hideProgressDialog();
			if (listenerID != -1) {
				AlterixEventBus eventbus = AlterixEventBus.getInstance();
				eventbus.postEvent(listenerID);
			}
			
			// The pop is skipped when context is null, but MyAccountFragment may still be pushed.
			if (context!=null) {
				popBackStack(context.getSupportFragmentManager());
			}
			if(showProfileView)
				addToBackStack(getContext(), MyAccountFragment.newInstance(null), MyAccountFragment.getTagName());
		}
	}

	private void mergeGuestUserCart() {
		// Uses the user ID saved just before by HandleResponseForUser together with the guest
		// quote ID.
		Map<String, String> queryParams = PostParameters.getMergeCartParams(
				DataStore.getUserID(AlterixApplication.tAppContext),
				DataStore.getQuoteID(AlterixApplication.tAppContext));
		String apiUrl = "checkout/v2/Cart";
		getNetworkManager().jsonRequestPost(
				RequestIdentifer.MERGE_CART_REQ_ID.ordinal(), apiUrl,
				queryParams, this, this, false);
	}

	private void handleMergeGuestUserCartResponse(String data) {
		Gson gson = new Gson();
		MergeCartResponse cartResponse = gson.fromJson(data,
				MergeCartResponse.class);

		// The badge changes only when the reply carries a count; the finishing steps match
		// mergecart's no-quote branch but pop through getActivity().
		if (cartResponse.getData() != null && cartResponse.getData().getCart_item_count() != null)
			updateNotificationsBadge(cartResponse.getData().getCart_item_count());
		if (listenerID != -1) {
			AlterixEventBus eventbus = AlterixEventBus.getInstance();
			eventbus.postEvent(listenerID);
		}
		popBackStack(getActivity().getSupportFragmentManager());
		if(showProfileView)
			addToBackStack(getContext(), MyAccountFragment.newInstance(null), MyAccountFragment.getTagName());
	}

	@Override
	protected void retryFailedRequest(int what, Request oldrequest,
			VolleyError error)

	{

		// Only the two login requests are rebuilt and resent; other identifiers are not retried
		// here.
		if (oldrequest.getIdentifier() == RequestIdentifer.FACEBOOK_LOGIN_REQUEST_ID
				.ordinal()) {

			performFacebookLogin();
		}

		if (oldrequest.getIdentifier() == RequestIdentifer.GOOGLE_LOGIN_REQUEST_ID
				.ordinal()) {

			performGoogleplusLogin();
		}

	}
}
