/*
 * Shows at most ten recently viewed products, newest first, as cards with a thumbnail and a
 * two-line title, with the price view hidden. upate copies the RecentProduct entries of an
 * insertion-ordered set and reverses them, so the last one added comes first. A tap logs an
 * analytics event and pushes the product detail screen, built from the product's ID and name, onto
 * the activity's back stack.
 */
package com.alterix.android.ui.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.RecentProduct;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class RecentlyViewedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rebuilt in place by upate, and it holds every entry even though only the first ten are
     * shown.
     */
    ArrayList<RecentProduct> productList = new ArrayList<>();
    BaseActivity mContext;

    private ImageLoader imageLoader;

    public RecentlyViewedItemAdapter(BaseActivity context) {
        mContext = context;
        imageLoader = ImageRequestManager.getInstance(mContext).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_tier_price_products, viewGroup, false);
        RecyclerView.ViewHolder viewholder = new ViewHolderForTierPrice(v);
        return viewholder;
    }


    /**
     * A null set just empties the adapter. A set filled with A, then B, then C ends up as C, B, A.
     */
    public void upate(LinkedHashSet<RecentProduct> list) {
        productList.clear();
        if (list != null) {
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                Object obj = itr.next();
                // The iterator is raw, so each entry is type-checked and anything else is skipped.
                if (obj instanceof RecentProduct) {
                    productList.add((RecentProduct) obj);
                }
            }
            // most recently viewed first
            Collections.reverse(productList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (productList.size() > 0) {
            // The stored image value is appended to PDP_BASEURL to form the URL given to
            // getThumbImage and then CommonUtils.loadImage.
            String image = StaticMapConstants.PDP_BASEURL + productList.get(position).getProductImage();
            image = CommonUtils.getThumbImage(image, ((ViewHolderForTierPrice) holder).productIV);
            CommonUtils.loadImage(imageLoader, ((ViewHolderForTierPrice) holder).productIV, image);

            ((ViewHolderForTierPrice) holder).titleTV.setText(productList.get(position).getProductName());
            ((ViewHolderForTierPrice) holder).titleTV.setMaxLines(2);
            ((ViewHolderForTierPrice) holder).valueTV.setVisibility(View.GONE);
            ((ViewHolderForTierPrice) holder).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the card was bound. upate calls
                    // notifyDataSetChanged, which rebinds cards with their new positions.
                    TrackerUtil.trackEvent(HomeFragment.getTagName() , "Home", "Tap_Recently Viewed_Product", productList.get(position).getProductName()  );
                    // Integer.valueOf throws NumberFormatException when the stored product ID is
                    // not a decimal integer.
                    BaseFragment.addToBackStack(mContext, ProductDetailFragment.newInstance(Integer.valueOf(productList.get(position).getProductID()),
                            productList.get(position).getProductName()), ProductDetailFragment.getTagName());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Same ten-row cap as the other home adapters: 3 entries give 3 rows, and 12 give 10.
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
     * Unlike the other holders, this one extends RecyclerView.ViewHolder directly and keeps no
     * strike-through price view.
     */
    public static class ViewHolderForTierPrice extends RecyclerView.ViewHolder {
        private NetworkImageView productIV;
        private TextView valueTV;
        private TextView titleTV;
        private View cardView;

        public ViewHolderForTierPrice(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            productIV = itemView.findViewById(R.id.product_banner_iv);
            valueTV = itemView.findViewById(R.id.tier_price_tv);
            titleTV = itemView.findViewById(R.id.product_title_tv);
            cardView = itemView.findViewById(R.id.prod_rl);
        }
    }


}
