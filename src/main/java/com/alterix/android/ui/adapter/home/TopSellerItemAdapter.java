/*
 * Shows at most ten top-selling products as cards with a thumbnail, name, struck-through MSRP and
 * final price, and sends a tapped card's product and the fixed label to onHomeItemClick.
 * updateData clears and refills the list and redraws. getItemCount caps the rows at ten, while
 * getDataSize returns the full size. The position written into the image view's tag at bind time
 * is what the click handler uses to find the product.
 */
package com.alterix.android.ui.adapter.home;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.model.topseller.Product;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.List;

public class TopSellerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Product> productList = new ArrayList<>();
    BaseFragment mContext;
    private final ImageLoader imageLoader;
    private final OnHomeItemClickListener mListener;
    /**
     * Fixed at construction, with no way to change it, unlike the deal adapter's label.
     */
    private final String mStrLabel;

    public TopSellerItemAdapter(BaseFragment context, OnHomeItemClickListener listener, String label) {
        mContext = context;
        mListener = listener;
        mStrLabel = label;
        imageLoader = ImageRequestManager.getInstance(mContext.getContext()).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_tier_price_products, viewGroup, false);
        RecyclerView.ViewHolder viewholder = new ViewHolderForTierPrice(v);
        return viewholder;
    }

    /**
     * Full list size, which may be larger than the ten rows shown.
     */
    public int getDataSize() {
        return productList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound while the list is empty.
        if (productList.size() > 0) {
            // the click handler reads the item position back from this tag
            ((ViewHolderForTierPrice) holder).productIV.setTag(position);
            ((ViewHolderForTierPrice) holder).productIV.setDefaultImageResId(R.drawable.default_img);
            // The image URL is passed through getThumbImage with the target view, and
            // NetworkImageView shows default_img until the image arrives. The prices below go to
            // formatDecimal as floats with zero decimals, so any rounding of fractions happens
            // there. The MSRP view gets strike-through added to its current paint flags.
            String image = productList.get(position).getImage();
            image = CommonUtils.getThumbImage(image, ((ViewHolderForTierPrice) holder).productIV);

            ((ViewHolderForTierPrice) holder).productIV.setDrawingCacheEnabled(false);
            ((ViewHolderForTierPrice) holder).productIV.setWillNotCacheDrawing(true);
            ((ViewHolderForTierPrice) holder).productIV.setImageUrl(image, imageLoader);
            ((ViewHolderForTierPrice) holder).titleTV.setText(productList.get(position).getName());
            ((ViewHolderForTierPrice) holder).productStrikedPriceTV.setText(mContext.getString(R.string.rsymb,
                    CommonCartUtil.formatDecimal(productList.get(position).getMsrp().floatValue(), 0)));
            ((ViewHolderForTierPrice) holder).productStrikedPriceTV.setPaintFlags(((ViewHolderForTierPrice)
                    holder).productStrikedPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((ViewHolderForTierPrice) holder).valueTV.setText(mContext.getString(R.string.rsymb, CommonCartUtil.formatDecimal(productList
                            .get(position).getFinalPrice().floatValue(),
                    0)));
            ((ViewHolderForTierPrice) holder).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        // v is the tapped card, and its image view holds the position from the
                        // most recent bind, so a recycled card resolves to the product it
                        // displays.
                        int position = (int) v.findViewById(R.id.product_banner_iv)
                                .getTag();
                        // The topseller Product type is what routes this tap to onHomeItemClick.
                        mListener.onHomeItemClick(productList.get(position), mStrLabel);

                    }
                }
            });
        }

    }

    public void updateData(List<Product> products) {
        // A null argument keeps the current products.
        if (productList == null || products == null) {
            return;
        }
        productList.clear();
        productList.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 7 products give 7 rows, and 30 give 10.
        int i;
        if (productList == null)
            i = 0;
        else if (productList.size() < 10) {
            i = productList.size() ;
        } else
            i = 10;
        return i;

    }

    /**
     * Looks up the card's views from list_tier_price_products once, after FontsManager.changeFonts
     * is applied to the item view.
     */
    public static class ViewHolderForTierPrice extends BaseViewHolder {
        private NetworkImageView productIV;
        private TextView valueTV;
        private TextView titleTV;
        private View cardView;
        private final TextView productStrikedPriceTV;

        public ViewHolderForTierPrice(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            productIV = itemView.findViewById(R.id.product_banner_iv);
            valueTV = itemView.findViewById(R.id.tier_price_tv);
            titleTV = itemView.findViewById(R.id.product_title_tv);
            cardView = itemView.findViewById(R.id.prod_rl);
            productStrikedPriceTV = itemView.findViewById(R.id.product_striked_price_tv);
        }
    }


}
