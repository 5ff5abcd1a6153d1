/*
 * Turns live search results into a flat list of suggestion rows, renders them and routes taps to
 * an OnSearchSubmitListener. updateData clears the list, and filterSearchData sorts each result by
 * doctype into category-scoped keywords, popular queries and popular products, appended in that
 * order. Each row's label is rendered as HTML. Product rows also show an image and carry the
 * product id as a view tag. A tap on a row submits its keyword with product details, while a tap
 * on its arrow submits only the keyword.
 */
package com.alterix.android.ui.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.R;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.fragment.Search.AutoSuggestData;
import com.alterix.android.ui.model.search.SearchProduct;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AutoSuggestData> finalList = new ArrayList<AutoSuggestData>();
    private Context mContext;
    private OnSearchSubmitListener mOnSearchSubmitListener;
    /**
     * Taken from the shared ImageRequestManager and used by NetworkImageView to fetch product
     * images.
     */
    private ImageLoader imageLoader;

    /**
     * Set by AutoSearchFragmentMasterAdapter each time it binds the live row; the click handlers
     * read it at tap time.
     */
    public void setOnSearchSubmitListener(OnSearchSubmitListener onSearchSubmitListener) {
        mOnSearchSubmitListener = onSearchSubmitListener;
    }

    public AutoSuggestLiveAdapter(Context context) {
        mContext = context;
        finalList = new ArrayList<AutoSuggestData>();
        imageLoader = ImageRequestManager.getInstance(mContext).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Every row uses one layout, and the product image is hidden per row when not needed.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_layout_accurate_suggestion, viewGroup, false);
        RecyclerView.ViewHolder viewholder = new ViewHolderForStoredKeyword(v);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolderForStoredKeyword) holder).autoSuggestStoredTV.setText(Html.fromHtml(finalList.get(position).labelToShow));

        // A row counts as a product row only when both productId and ImageURL are set, the same
        // test the click handler passes as isPdpItem.
        if (finalList.get(position).productId != null && finalList.get(position).ImageURL != null){
            ((ViewHolderForStoredKeyword) holder).productIV.setVisibility(View.VISIBLE);
            ((ViewHolderForStoredKeyword) holder).productIV.setImageUrl(finalList.get(position).ImageURL, imageLoader);
            ((ViewHolderForStoredKeyword) holder).itemView.setTag(R.id.search_pdp_item,true);
            ((ViewHolderForStoredKeyword) holder).itemView.setTag(R.id.search_pdp_product_id,finalList.get(position).productId);
        } else {
            ((ViewHolderForStoredKeyword) holder).productIV.setVisibility(View.GONE);
        }
        
        ((ViewHolderForStoredKeyword) holder).itemView.setTag(finalList.get(position).autoSuggestKeyWord);
        ((ViewHolderForStoredKeyword) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler looks up finalList at the captured position when tapped, so it reads
                // whatever entry sits at that index then.
                mOnSearchSubmitListener.onSearchSubmit(finalList.get(position).autoSuggestKeyWord,
                        (finalList.get(position).productId != null && finalList.get(position).ImageURL != null),
                        finalList.get(position).productId,
                        finalList.get(position).productName,
                        finalList.get(position));
            }
        });
        ((ViewHolderForStoredKeyword) holder).right_search_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The arrow submits only the keyword, with no product data.
                    mOnSearchSubmitListener.onSearchImageSubmit(finalList.get(position).autoSuggestKeyWord);
            }
        });
    }

    /**
     * The argument must be an ArrayList or the cast throws ClassCastException; the master adapter
     * passes its own ArrayList.
     */
    public void updateData(List<SearchProduct> keywordList) {
        finalList.clear();
        filterSearchData((ArrayList<SearchProduct>) keywordList);
    }

    private void filterSearchData(ArrayList<SearchProduct> autoSuggestLiveKeywordList) {
        // Three buckets, filled in one pass over the results and concatenated in a fixed order at
        // the end.
        List<AutoSuggestData> categoryList = new ArrayList<AutoSuggestData>();
        List<AutoSuggestData> popularSearch = new ArrayList<AutoSuggestData>();
        List<AutoSuggestData> pdpSearch = new ArrayList<AutoSuggestData>();

        for (SearchProduct searchProduct : autoSuggestLiveKeywordList) {
            // The size check comes before the add, so this bucket stops at three entries.
            if (searchProduct.doctype.equals("TOP_SEARCH_QUERIES")
                    && popularSearch.size() <= 2) {
                popularSearch.add(new AutoSuggestData(searchProduct.autosuggest, searchProduct.autosuggest));
            }

            // The check runs once per result, and one result can add two rows, so the bucket can
            // pass five: at size 4, a result with both category levels brings it to 6.
            if (searchProduct.doctype.equals("IN_FIELD")
                    && categoryList.size() <= 4) {
                String category = "";
                // Only the first name of each level is used; the label gets an " in" suffix with
                // that name inside a coloured font tag, while the keyword stays plain.
                if (searchProduct.catlevel1NameIn != null
                        && searchProduct.catlevel1NameIn.size() > 0) {
                    category = " in <font color=#cc0029>" + searchProduct.catlevel1NameIn.get(0) + "</font>";
                    categoryList.add(new AutoSuggestData(searchProduct.autosuggest,
                            searchProduct.autosuggest + category));
                }
                // Independent of the level-1 branch, so a result with both levels yields two rows
                // with the same keyword.
                if (searchProduct.catlevel2NameIn != null && searchProduct.catlevel2NameIn.size() > 0) {

                    category = " in <font color=#cc0029>" + searchProduct.catlevel2NameIn.get(0) + "</font>";

                    categoryList.add(new AutoSuggestData(searchProduct.autosuggest, searchProduct.autosuggest + category));
                }
            }

            // Capped at three entries, like the popular-query bucket.
            if (searchProduct.doctype.equals("POPULAR_PRODUCTS")
                    && pdpSearch.size() <= 2) {
                AutoSuggestData autoSuggestData = new AutoSuggestData(searchProduct.autosuggest, searchProduct.autosuggest);
                // The product id follows the "popularProduct_" prefix of the unique id
                Integer productId = Integer.valueOf(searchProduct.uniqueId.split("popularProduct_")[1]);
                if (productId != null) {
                    // Uses the first image URL, or an empty string when the result has none,
                    // together with the result's name.
                    autoSuggestData.setProductIdIMGURL(productId, searchProduct.imageUrl.size() > 0 ? searchProduct.imageUrl.get(0) : "", searchProduct.name);
                }
                pdpSearch.add(autoSuggestData);
            }
        }
        // Categories first, then popular queries, then products, which sets the on-screen order.
        if (categoryList != null) finalList.addAll(categoryList);
        if (popularSearch != null) finalList.addAll(popularSearch);
        if (pdpSearch != null) finalList.addAll(pdpSearch);
        // Refreshes the list here, so callers of updateData need no separate notify.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return finalList.size();
    }


    /**
     * Holds one row's label, product image and search-arrow views.
     */
    public static class ViewHolderForStoredKeyword extends RecyclerView.ViewHolder {

        private TextView autoSuggestStoredTV;
        private NetworkImageView productIV;
        private ImageView right_search_arrow;



        public ViewHolderForStoredKeyword(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            autoSuggestStoredTV = (TextView) itemView.findViewById(R.id.notification_product_name);
            productIV = (NetworkImageView) itemView.findViewById(R.id.notification_iv_background);
            right_search_arrow = (ImageView) itemView.findViewById(R.id.right_search_arrow);
        }
    }

    /**
     * onSearchSubmit gets the keyword, the product-row flag, the product id and name and the whole
     * suggestion; onSearchImageSubmit gets only the keyword.
     */
    public interface OnSearchSubmitListener {
        void onSearchSubmit(String newQuery, boolean isPdpItem, Integer productId, String productName, AutoSuggestData suggestData);
        void onSearchImageSubmit(String newQuery);
    }
}
