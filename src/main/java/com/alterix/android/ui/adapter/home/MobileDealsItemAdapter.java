/*
 * Shows at most ten deal products as cards with a thumbnail, name, struck-through list price and
 * final price, and hands a tapped card's product and the current label to the home click listener.
 * The owner fills it through updateData, which clears and refills the one list and redraws.
 * getItemCount caps the rows at ten, while getDataSize reports the full count. Each bind writes
 * the position into the image view's tag, and the card's click handler reads it back to find the
 * product.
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
import com.alterix.android.ui.model.mobiledeals.Product;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.List;

public class MobileDealsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, and updateData refills this same instance instead of replacing it.
     */
    List<Product> productList = new ArrayList<>();
    BaseFragment mContext;
    /**
     * Read when a card is tapped, not when it is bound, so a label set through updateLabel applies
     * at once to cards already on screen.
     */
    private String mStrLabel;
    private final ImageLoader imageLoader;
    private final OnHomeItemClickListener mListener;

    public MobileDealsItemAdapter(BaseFragment context, OnHomeItemClickListener listener, String label) {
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
     * Size of the whole list, which can exceed the ten rows getItemCount allows.
     */
    public int getDataSize() {
        return productList.size();
    }

    public void updateLabel(String label) {
        mStrLabel = label;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (productList.size() > 0) {
            // the click handler reads the item position back from this tag
            ((ViewHolderForTierPrice) holder).productIV.setTag(position);
            ((ViewHolderForTierPrice) holder).productIV.setDefaultImageResId(R.drawable.default_img);
            // The image URL is passed through CommonUtils.getThumbImage with the target view, and
            // NetworkImageView shows default_img while it loads.
            String image = productList.get(position).getImage();
            // Below, MSRP and final price are cut to whole numbers by intValue before formatting
            // with zero decimals, so 1299.75 shows as 1299. The MSRP view gets strike-through
            // added to its existing paint flags.
            image = CommonUtils.getThumbImage(image, ((ViewHolderForTierPrice) holder).productIV);

            ((ViewHolderForTierPrice) holder).productIV.setDrawingCacheEnabled(false);
            ((ViewHolderForTierPrice) holder).productIV.setWillNotCacheDrawing(true);
            ((ViewHolderForTierPrice) holder).productIV.setImageUrl(image, imageLoader);
            ((ViewHolderForTierPrice) holder).titleTV.setText(productList.get(position).getName());
            ((ViewHolderForTierPrice) holder).productStrikedPriceTV.setText(mContext.getString(R.string.rsymb,
                    CommonCartUtil.formatDecimal(productList.get(position).getMsrp().intValue(), 0)));
            ((ViewHolderForTierPrice) holder).productStrikedPriceTV.setPaintFlags(((ViewHolderForTierPrice)
                    holder).productStrikedPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((ViewHolderForTierPrice) holder).valueTV.setText( mContext.getString(R.string.rsymb, CommonCartUtil.formatDecimal(productList.get(position).getFinalPrice().intValue(),0)));
            ((ViewHolderForTierPrice) holder).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        // v is the tapped card, and the image view inside it holds the position
                        // from the latest bind, so a recycled card maps to the product it
                        // currently shows. This local position shadows the bind parameter.
                        int position = (int) v.findViewById(R.id.product_banner_iv)
                                .getTag();
                        // The mobiledeals Product type routes this tap to onHomeDealItemClick
                        // rather than onHomeItemClick.
                        mListener.onHomeDealItemClick(productList.get(position), mStrLabel);

                    }
                }
            });
        }
    }

    public void updateData(List<Product> similarProList) {
        // A null list is ignored and the previous products stay shown.
        if (productList == null || similarProList == null) {
            return;
        }
        productList.clear();
        productList.addAll(similarProList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the row count at ten: 25 products give 10 rows, and 4 give 4.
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
     * Finds the card's views in list_tier_price_products once per inflation, after
     * FontsManager.changeFonts runs on the item view.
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
