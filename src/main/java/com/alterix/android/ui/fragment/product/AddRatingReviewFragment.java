/*
 * Lets a shopper rate and review a product, then posts the review to the server. newInstance
 * stores the product as Gson JSON plus an image URL in the arguments, and onViewCreated rebuilds
 * the product and binds the views. When DataStore holds a user, the name and email fields are
 * hidden; otherwise they are shown. The submit button runs submitRating, which validates the
 * inputs, shows a progress dialog and posts with this fragment as listener. handleResponse then
 * reveals the success overlay, while handleErrorResponse hides the dialog and shows an error; the
 * continue button returns to home.
 */
package com.alterix.android.ui.fragment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.productdetail.Product;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.KeypadUtils;

import java.util.Map;

import org.json.JSONObject;

public class AddRatingReviewFragment extends BaseFragment {
	private TextView tvProductName, tvRatingError;
	private RatingBar ratingBar;
	private EditText etTitle, etReview, etName, etEmail;
	Product product;
	private ImageLoader imageLoader;
	private View rlSucessView;
	private String imgURL;

	/**
	 * Serializes the product with the shared Gson and puts it in the arguments next to the image
	 * URL, so onViewCreated can rebuild both; the literal image key must match the one read there.
	 */
	public static AddRatingReviewFragment newInstance(Product product,
			String imgUrl) {
		Bundle args = new Bundle();
		AddRatingReviewFragment addRatingReviewFragment = new AddRatingReviewFragment();
		args.putString(PRODUCT, GsonInstrumentation.toJson(GsonHelper.getGson(), product));
		args.putString("_PRODUCT_IMG", imgUrl);
		addRatingReviewFragment.setArguments(args);
		return addRatingReviewFragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_add_rating;
	}

	@Override
	protected Scrollable createScrollable() {
		return null;
	}

	/**
	 * Argument key for the serialized product, written by newInstance and read by onViewCreated.
	 */
	static String PRODUCT = "product";

	@Override
	protected String getFragmentTitle() {
		return "Write Review";
	}

	public static String getTagName() {
		return AddRatingReviewFragment.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		imageLoader = ImageRequestManager.getInstance(getContext())
				.getImageLoader();

	}

	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// The product is decoded from the argument JSON each time the view is created, so the
		// fragment works on its own copy, not the caller's object.
		String jsnStr = getArguments().getString(PRODUCT);
		product = GsonInstrumentation.fromJson(GsonHelper.getGson(), jsnStr, Product.class);

		NetworkImageView networkImageView = (NetworkImageView) rootView
				.findViewById(R.id.iv_product_thumb);
		tvProductName = (TextView) rootView.findViewById(R.id.tv_product_name);
		tvRatingError = (TextView) rootView.findViewById(R.id.tv_rating_error);
		etEmail = (EditText) rootView.findViewById(R.id.tie_wr_email);
		rlSucessView = rootView.findViewById(R.id.rl_success_rating);
		etName = (EditText) rootView.findViewById(R.id.tie_wr_name);
		etTitle = (EditText) rootView.findViewById(R.id.tie_wr_title);
		etReview = (EditText) rootView.findViewById(R.id.tie_wr_review);
		ratingBar = (RatingBar) rootView.findViewById(R.id.rating_bar);

		tvProductName.setText(product.name);
		// A stored user supplies name and email at submit time, so only guests see these fields;
		// submitRating repeats the same check to decide which fields to validate.
		if (DataStore.getUser(getContext()) != null) {
			etEmail.setVisibility(View.GONE);
			etName.setVisibility(View.GONE);
		} else {
			etEmail.setVisibility(View.VISIBLE);
			etName.setVisibility(View.VISIBLE);
		}
		// The noimage drawable shows both while loading and when loading fails.
		networkImageView.setErrorImageResId(R.drawable.noimage);
		networkImageView.setDefaultImageResId(R.drawable.noimage);
		imgURL = getArguments().getString("_PRODUCT_IMG");

		// Without a URL nothing is requested and the default image stays.
		if (imgURL != null) {
			CommonUtils.loadImage(imageLoader, networkImageView, imgURL);
		}

		showBackNavigation();

		final Button btnSave = (Button) rootView.findViewById(R.id.submit_btn);
		 btnSave.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 submitRating();

			 }
		 });


		final Button btnContinue=(Button)rootView.findViewById(R.id.id_continue);
		btnContinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pops back to home first, then logs the continue-shopping event.
				popToHome(getActivity());
				TrackerUtil.trackEvent("Write a Review",
						"PDP",
						"Tap_Continue Shopping",
						"Continue Shopping");
			}
		});
	}
	/**
	 * Validates in a fixed order: rating, then for guests email presence, email format and name,
	 * then title and review. It stops at the first failure, putting the message on that field's
	 * TextInputLayout and moving focus there. Only when every check passes does it post.
	 */
	private void submitRating(){
		// The rating is truncated to an int, so 0.5 becomes 0 and shows the rating error, while
		// 3.5 is sent as 3.
		int rating = (int) ratingBar.getRating();
		if (rating <= 0) {
			tvRatingError.setVisibility(View.VISIBLE);
			return;
		}
		// Clears a rating error left over from an earlier attempt.
		tvRatingError.setVisibility(View.GONE);
		if(DataStore.getUser(getContext()) == null){

			if (TextUtils.isEmpty(etEmail.getText().toString().trim())
					&& etEmail.getParent() instanceof TextInputLayout) {
				((TextInputLayout) etEmail.getParent())
						.setErrorEnabled(true);

				((TextInputLayout) etEmail.getParent())
						.setError("Email Address is required");

				CommonUtils.requestFocus(getActivity(), etEmail);

				return;

			}

			((TextInputLayout) etEmail.getParent()).setError(null);

			// This check runs on the untrimmed text, while the presence check above trimmed it.
			if (!CommonUtils.isEmailValid(etEmail.getText().toString())) {
				((TextInputLayout) etEmail.getParent())
						.setErrorEnabled(true);

				((TextInputLayout) etEmail.getParent())
						.setError("Please enter valid email address");

				CommonUtils.requestFocus(getActivity(), etEmail);

				return;

			}

			((TextInputLayout) etEmail.getParent()).setError(null);


			if (TextUtils.isEmpty(etName.getText().toString().trim())&& etName.getParent() instanceof TextInputLayout) {
				((TextInputLayout) etName.getParent()).setErrorEnabled(true);
				((TextInputLayout) etName.getParent()).setError("Name is required");
				CommonUtils.requestFocus(getActivity(), etName);
				return;
			}
			((TextInputLayout) etName.getParent()).setError(null);
		}

		if (TextUtils.isEmpty(etTitle.getText().toString().trim())&& etTitle.getParent() instanceof TextInputLayout) {
			((TextInputLayout) etTitle.getParent()).setErrorEnabled(true);
			((TextInputLayout) etTitle.getParent()).setError("Review Title is required");
			CommonUtils.requestFocus(getActivity(), etTitle);
			return;
		}
		((TextInputLayout) etTitle.getParent()).setError(null);


		if (TextUtils.isEmpty(etReview.getText().toString().trim())&& etReview.getParent() instanceof TextInputLayout) {
			((TextInputLayout) etReview.getParent()).setErrorEnabled(true);
			((TextInputLayout) etReview.getParent()).setError("Review  is required");
			CommonUtils.requestFocus(getActivity(), etReview);
			return;
		}
		((TextInputLayout) etReview.getParent()).setError(null);
		// A logged-in user's email comes from DataStore, and the name is first name, a space, then
		// last name; guests' values are the trimmed field text.
		String email, name;
		if (DataStore.getUser(getContext()) != null) {
			email = DataStore.getUserEmail(getContext());
			name = DataStore.getUser(getContext()).getFirstname() + " "
					+ DataStore.getUser(getContext()).getLastname();
		}else{
			email = etEmail.getText().toString().trim();
			name = etName.getText().toString().trim();
		}
		String title = etTitle.getText().toString().trim();
		String review = etReview.getText().toString().trim();
		// Hides the keyboard before the progress dialog appears.
		KeypadUtils.hideSoftKeypad(getContext());
		// Any exception while building the parameters, including reading the first article of the
		// first variation, goes to showError, and no request is sent.
		try {
			Map<String, String> params = PostParameters.getReviewParams(email, name, title, review, rating, product.variations.get(0).article.get(0).Id);

			showProgressDialog();
			// Tagged with the ADD_RATING_REQ_ID ordinal so handleResponse can recognize the reply;
			// this fragment is passed as both the success and the error listener.
			getNetworkManager().jsonGORequestPost(RequestIdentifer.ADD_RATING_REQ_ID.ordinal(), "social/v1/product/add-reviews", params, this, this, true);
		} catch (Exception e) {
			showError();
		}
	}


	@Override
	public boolean handleResponse(Request request, JSONObject rootObject, Response responseObj) {
		// Only the rating request's reply reveals the success overlay; every response still
		// reports as handled by returning true.
		if (request.getIdentifier() == RequestIdentifer.ADD_RATING_REQ_ID.ordinal()) {
			hideProgressDialog();
			rlSucessView.setVisibility(View.VISIBLE);
		}
		return true;
	}

	@Override
	public boolean handleErrorResponse(Request request, VolleyError error) {
		// Hides the progress dialog and shows the generic error before passing the failure to the
		// base class.
		hideProgressDialog();
		showError();
		return super.handleErrorResponse(request, error);
	}
}
