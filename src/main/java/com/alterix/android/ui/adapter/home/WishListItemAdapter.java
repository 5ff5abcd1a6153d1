/*
 * Shows at most ten wish-list entries as cards with a thumbnail, name, price and struck-through
 * MSRP. updateData replaces the contents and redraws, and a null list leaves it empty. A card tap
 * logs an analytics event and opens the product detail screen for that entry's ID and name on the
 * back stack.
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
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.wishlist.get.WishList;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class WishListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Refilled in place by updateData. getDataSize reports its full size, which may exceed the ten
     * rows shown.
     */
    ArrayList<WishList> productList = new ArrayList<>();
    BaseFragment mContext;

    private final ImageLoader imageLoader;

    public WishListItemAdapter(BaseFragment context) {
        mContext = context;
        imageLoader = ImageRequestManager.getInstance(mContext.getContext()).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_tier_price_products, viewGroup, false);
        RecyclerView.ViewHolder viewholder = new ViewHolderForTierPrice(v);
        return viewholder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // There is no empty-list check here, because position comes from getItemCount, which never
        // exceeds the list size.
        String image = productList.get(position).getImage();
        // The price uses the float value and the MSRP field its int value, both formatted with
        // zero decimals. For example, an MSRP of 1499.9 is cut to 1499 by intValue before
        // formatting.
        image = CommonUtils.getThumbImage(image, ((ViewHolderForTierPrice) holder).productIV);

        ((ViewHolderForTierPrice )holder).productIV.setImageResource(R.drawable.default_img);

        ((ViewHolderForTierPrice) holder).productIV.setImageUrl(image, imageLoader);

        ((ViewHolderForTierPrice) holder).titleTV.setText(productList.get(position).getName());
        ((ViewHolderForTierPrice) holder).valueTV.setText(mContext.getString(R.string.rsymb, CommonCartUtil.formatDecimal(productList.get(position).getProductPrice().floatValue(),0)));
        ((ViewHolderForTierPrice) holder).productStrikedPriceTV.setText(mContext.getString(R.string.rsymb, CommonCartUtil.formatDecimal(productList.get(position).productMsrp.intValue(),0)));
        ((ViewHolderForTierPrice) holder).productStrikedPriceTV.setPaintFlags(((ViewHolderForTierPrice) holder).productStrikedPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ((ViewHolderForTierPrice) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The notifyDataSetChanged in updateData
                // rebinds cards, so the position stays current.
                TrackerUtil.trackEvent(HomeFragment.getTagName(), "Home", "Tap_Wishlist_Product", productList.get(position).getName());
                // Integer.parseInt throws NumberFormatException for an ID that is not a decimal
                // integer. The screen is added using the fragment's Context.
                BaseFragment.addToBackStack(mContext.getContext(), ProductDetailFragment.newInstance(Integer.parseInt(productList.get(position).getProductId()), productList.get(position).getName()), ProductDetailFragment.getTagName());
            }
        });
    }

    public void updateData(List<WishList> products) {
        // Clearing comes first, so passing null empties the adapter, unlike the other home
        // adapters, which keep their old data.
        productList.clear();
        if (products != null) {
            productList.addAll(products);
        }
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return productList.size();
    }

    @Override
    public int getItemCount() {
        // For example, 15 entries give 10 rows, and 6 give 6.
        return productList.size() < 10 ? productList.size() :10;
    }

    /**
     * Unlike the other holders, this one makes no FontsManager call on the item view.
     */
    public static class ViewHolderForTierPrice extends BaseViewHolder {
        private NetworkImageView productIV;
        private TextView valueTV;
        private TextView titleTV;
        private View cardView;
        public TextView productStrikedPriceTV;

        public ViewHolderForTierPrice(View itemView) {
            super(itemView);
            productIV = (NetworkImageView) itemView.findViewById(R.id.product_banner_iv);
            valueTV = (TextView) itemView.findViewById(R.id.tier_price_tv);
            titleTV = (TextView) itemView.findViewById(R.id.product_title_tv);
            cardView = itemView.findViewById(R.id.prod_rl);
            productStrikedPriceTV = itemView.findViewById(R.id.product_striked_price_tv);
        }
    }


}
