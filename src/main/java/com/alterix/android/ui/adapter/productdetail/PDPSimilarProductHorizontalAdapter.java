/*
 * Horizontal list of similar products, each showing a thumbnail, name and final price; tapping one
 * opens that product's detail screen on the back stack and logs an analytics event. The list comes
 * from the constructor and can be replaced later through updateData, which refreshes every item.
 */
package com.alterix.android.ui.adapter.productdetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.productdetail.Datum;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.TLog;

import java.util.ArrayList;
import java.util.List;

public class PDPSimilarProductHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so a null list passed to the constructor gives zero items.
     */
    ArrayList<Datum> similarProductList = new ArrayList<>();
    private final ImageLoader imageLoader;
    BaseActivity mContext;

    public PDPSimilarProductHorizontalAdapter(BaseActivity context, List<Datum> similarProList) {
        // Images load through the loader that ImageRequestManager gives for this context.
        imageLoader = ImageRequestManager.getInstance(context).getImageLoader();
        if (similarProList != null)
            similarProductList = (ArrayList) similarProList;
        TLog.d("The similarProductList size is $$$ " + similarProductList.size());
        mContext = context;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_similar_product_horizontal, viewGroup, false);
        RecyclerView.ViewHolder viewholder = new ViewHolderForTierPrice(v);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getThumbImage derives the URL to load from the product's image and the target view, and
        // loadImage then fetches it into the view.
        String image = CommonUtils.getThumbImage(similarProductList.get(position).image, ((ViewHolderForTierPrice) holder).productIV);
        CommonUtils.loadImage(imageLoader, ((ViewHolderForTierPrice) holder).productIV, image);
        ((ViewHolderForTierPrice) holder).titleTV.setText(similarProductList.get(position).name);
        ((ViewHolderForTierPrice) holder).valueTV.setText(mContext.getString(R.string.text_label_product_details_product_price, similarProductList.get(position).finalPrice));

        ((ViewHolderForTierPrice) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed at bind time and the product is read at tap time; its entity
                // id and name open the detail screen.
                BaseFragment.addToBackStack(mContext,ProductDetailFragment.newInstance(similarProductList.get(position).entityId,
                                similarProductList.get(position).name),
                        ProductDetailFragment.getTagName());
                TrackerUtil.trackEvent("Product Screen","PDP","Tap_Similar Product", similarProductList.get(position).name);


            }
        });
    }

    public static class ViewHolderForTierPrice extends BaseViewHolder {
        private NetworkImageView productIV;
        private TextView valueTV;
        private TextView titleTV;
        public View cardView;

        public ViewHolderForTierPrice(View itemView) {
            super(itemView);
            productIV = (NetworkImageView) itemView.findViewById(R.id.iv_product_image);
            valueTV = (TextView) itemView.findViewById(R.id.tv_product_price);
            titleTV = (TextView) itemView.findViewById(R.id.tv_product_title);
            cardView = itemView.findViewById(R.id.cd_ll_similar_product);

        }

    }

    public void updateData(List<Datum> similarProList) {
        // Clearing comes first, so passing null leaves the list empty.
        similarProductList.clear();
        if (similarProList != null)
            similarProductList.addAll(similarProList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return similarProductList.size();
    }
}
