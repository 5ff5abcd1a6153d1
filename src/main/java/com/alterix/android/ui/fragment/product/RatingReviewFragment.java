/*
 * Shows a product's ratings and reviews and offers a way to write one. newInstance turns the
 * review response and the product into JSON strings with the shared Gson helper and puts them in
 * the argument bundle with the image URL. onViewCreated reads them back, fills the product name
 * and thumbnail, and binds the reviews to a vertical list. The write-review button swaps this
 * screen for AddRatingReviewFragment, passing on the same product and image URL.
 */
package com.alterix.android.ui.fragment.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.productdetail.RatingReviewAdapter;
import com.alterix.android.ui.model.productdetail.Product;
import com.alterix.android.ui.model.productdetail.rating.RatingReviewsResponseModel;
import com.alterix.android.utility.CommonUtils;

public class RatingReviewFragment extends BaseFragment {

    /**
     * Argument keys, shared by newInstance when writing and onViewCreated when reading; the image
     * URL uses the literal "_PRODUCT_IMG" key at both places instead of a constant.
     */
    static String RATING_REVIEW = "rating_review";
    static String PRODUCT = "product";
    RecyclerView recyclerView;
    private ImageLoader imageLoader;
    private TextView tvProductName;
    Product product;
    private String imgURL;

    public RatingReviewFragment() {
    }

    /**
     * Arguments hold JSON strings rather than the objects themselves, so the screen can rebuild
     * its data from the bundle alone.
     */
    public static RatingReviewFragment newInstance(RatingReviewsResponseModel ratingReviewResponse, Product product, String imgUrl) {
        Bundle arg = new Bundle();
        RatingReviewFragment fragment = new RatingReviewFragment();
        arg.putString(RATING_REVIEW, GsonHelper.getGson().toJson(ratingReviewResponse));
        arg.putString(PRODUCT, GsonHelper.getGson().toJson(product));
        arg.putString("_PRODUCT_IMG", imgUrl);
        fragment.setArguments(arg);
        return fragment;
    }

    public static String getTagName() {
        return RatingReviewFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return 2130968789;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return "Reviews and Ratings";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The loader is fetched here because onCreate runs before onViewCreated, where the
        // thumbnail is loaded with it.
        imageLoader = ImageRequestManager.getInstance(getContext()).getImageLoader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_reviews);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        String strRatingReview = getArguments().getString(RATING_REVIEW);
        String strProduct = getArguments().getString(PRODUCT);
        imgURL = getArguments().getString("_PRODUCT_IMG");
        // The product is kept in a field because the add-review click listener passes it on later.
        // The PRODUCT argument must be present: Gson returns null for a null string, and the next
        // lines read product.name.
        product = GsonHelper.getGson().fromJson(strProduct, Product.class);

        NetworkImageView ivProductThumb = (NetworkImageView) view.findViewById(R.id.ivProductPic);
        tvProductName = (TextView) view.findViewById(R.id.tvProductName);
        tvProductName.setText(product.name);
        // The same placeholder serves while loading and on a failed load.
        ivProductThumb.setErrorImageResId(R.drawable.ic_heart_empty);
        ivProductThumb.setDefaultImageResId(R.drawable.ic_heart_empty);
        // With no image URL passed, the default placeholder set above stays visible.
        if (imgURL != null) {
            CommonUtils.loadImage(imageLoader, ivProductThumb, imgURL);
        }

        Gson gson = new Gson();
        // The reviews are parsed from the RATING_REVIEW string and handed to the adapter with this
        // fragment.
        RatingReviewsResponseModel ratingReviewResponse = gson.fromJson(strRatingReview, RatingReviewsResponseModel.class);
        recyclerView.setAdapter(new RatingReviewAdapter(this, ratingReviewResponse));

        showBackNavigation();

        Button btnAddReview = (Button) view.findViewById(R.id.btnAddReview);
        btnAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackerUtil.trackEvent("Review and Rating", "PDP", "Tap_Write a Review", "Written Review");
                // This entry is popped before the add-review screen is added, so the two screens
                // replace each other on the stack rather than piling up.
                popBackStack(getFragmentManager());
                addToBackStack(getContext(),
                        AddRatingReviewFragment.newInstance(product, imgURL),
                        AddRatingReviewFragment.getTagName());
            }
        });
    }

}
