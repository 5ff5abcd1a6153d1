/*
 * Lists product reviews, one row for each Datum in the model's result data. Each row shows a
 * title, the review text, a byline with the reviewer's nickname and formatted date, and a star
 * rating. getItemCount and onBindViewHolder both read the model directly on every call. The model,
 * its result and its data list must therefore be present before the RecyclerView lays out.
 */
package com.alterix.android.ui.adapter.productdetail;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.model.productdetail.rating.Datum;
import com.alterix.android.ui.model.productdetail.rating.RatingReviewsResponseModel;
import com.alterix.android.ui.model.wishlist.get.WishList;
import com.alterix.android.utility.DateTimeUtils;
import com.alterix.android.utility.TLog;

import java.util.ArrayList;
import java.util.List;

public class RatingReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RatingReviewsResponseModel ratingReviewsResponseModel;
    private LayoutInflater mInflater;
    private List<WishList> productList = new ArrayList<WishList>();

    private final ImageLoader imageLoader;

    private BaseFragment mContext;

    /**
     * The inflater and image loader come from the fragment's context, so the adapter has to be
     * built while the fragment has one.
     */
    public RatingReviewAdapter(BaseFragment context, RatingReviewsResponseModel ratingReviewsResponseModel) {
        mInflater = LayoutInflater.from(context.getContext());
        imageLoader = ImageRequestManager.getInstance(context.getContext())
                .getImageLoader();
        this.ratingReviewsResponseModel=ratingReviewsResponseModel;
        mContext=context;
    }

    @Override
    public int getItemCount() {
        return ratingReviewsResponseModel.getResult().getData().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.review_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        // onCreateViewHolder only creates ItemViewHolder, so this check always passes.
        if (viewHolder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            Datum datum= ratingReviewsResponseModel.getResult().getData().get(position);
            itemViewHolder.tvReviewDesc.setText(datum.getDetail());
            itemViewHolder.tvReviewTitle.setText(datum.getTitle());
            TLog.d("date==> "+datum.getDate());
            // The review date is a Unix timestamp, turned into display text by DateTimeUtils.
            String date= DateTimeUtils.convertUnixToDate(datum.getDate());
            // Html.fromHtml renders this markup, so the labels appear in italics and the nickname
            // in bold.
            String sourceString = "<i>review by</i> <b>" + datum.getNickname() + "</b> on <i>"
                    + date+"</i>";
            itemViewHolder.tvReviewUser.setText(Html.fromHtml(sourceString));

            // Percent is an int. Dividing by 100f forces float division so half stars survive;
            // with integer division, 90 percent would give 4 instead of 4.5.
            int rating=datum.getPercent();

            float rating5;//out of 5

            // For example, 90 percent gives 4.5 stars.
            rating5=(rating*5)/100f;

            itemViewHolder.ratingBar.setRating(rating5);

        }

    }


    /**
     * Holds the four views of review_list_item, looked up once when the holder is created.
     */
    static class ItemViewHolder extends BaseViewHolder {
        TextView tvReviewTitle;
        TextView tvReviewDesc;
        TextView tvReviewUser;
        RatingBar ratingBar;

        public ItemViewHolder(View view) {
            super(view);


            tvReviewTitle = (TextView) view.findViewById(R.id.tv_name);

            tvReviewDesc = (TextView) view.findViewById(R.id.tv_desc);
            tvReviewUser = (TextView) view.findViewById(R.id.tv_user);
            ratingBar= (RatingBar) view.findViewById(R.id.ratingbar);

        }


    }
}
