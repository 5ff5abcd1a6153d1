/*
 * Shows a fragment's wish-list products in a RecyclerView and routes a row's delete and open
 * actions out of the adapter. Rows come from an internal list that updateProductList replaces
 * wholesale and clearAdapter empties, and each change triggers a full redraw. Every position
 * reports the same view type, viewFormat, which onCreateViewHolder maps back to a HolderType to
 * pick a layout. onBindViewHolder fills in the name, price, struck-through MSRP, discount and
 * thumbnail. It also wires the delete button to a confirmation dialog and the card to the product
 * detail screen. Removal is delegated to the ItemRemovedListner, and the adapter never drops the
 * row from its own list.
 */
package com.alterix.android.ui.adapter;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.fragment.WishListFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.model.wishlist.get.WishList;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.HolderType;

import java.util.ArrayList;
import java.util.List;

public class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: updateProductList copies entries in, so later edits to the caller's
     * list stay hidden until the next update.
     */
    private List<WishList> productList = new ArrayList<>();
    private final ImageLoader imageLoader;

    /**
     * Must be a valid HolderType ordinal, because onCreateViewHolder indexes HolderType.values()
     * with it and an out-of-range value throws ArrayIndexOutOfBoundsException.
     */
    public int viewFormat;
    private LayoutInflater mInflater;
    private ItemRemovedListner itemRemovedListner;
    /**
     * The hosting fragment, used for the Context, string resources, the dialog and back-stack
     * navigation.
     */
    private BaseFragment mContext;

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Serves both the grid and list layouts, so both must contain every id looked up here; a
     * missing id leaves a null field that onBindViewHolder dereferences.
     */
    static class ItemViewHolder extends BaseViewHolder {
        TextView tvProductName;
        TextView tvProductPrice;
        ImageView ivProductThumb;
        ImageView btnDelete;
        private TextView tvProductDiscount;
        public TextView productStrikedPriceTV;
        View cardView;

        public ItemViewHolder(View view) {
            super(view);
            tvProductName = (TextView) view.findViewById(R.id.tv_name);
            tvProductPrice = (TextView) view.findViewById(R.id.tv_price);
            ivProductThumb = (ImageView) view.findViewById(R.id.iv_img_one);
            btnDelete = (ImageView) view.findViewById(R.id.iv_remove);
            cardView=view.findViewById(R.id.card_view);
            tvProductDiscount=(TextView)itemView.findViewById(R.id.tv_discount);
            productStrikedPriceTV=(TextView)itemView.findViewById(R.id.tv_strike_price);
            
        }
    }

    public void setItemRemovedListner(ItemRemovedListner itemRemovedListner) {
        this.itemRemovedListner = itemRemovedListner;
    }


    public WishListAdapter(BaseFragment context) {
        this.mInflater = LayoutInflater.from(context.getContext());
        imageLoader = ImageRequestManager.getInstance(context.getContext()).getImageLoader();
        // Rows start in the list layout until a caller changes viewFormat.
        viewFormat = HolderType.VIEW_LIST_ITEM.ordinal();
        this.mContext=context;
    }

    @Override
    public int getItemViewType(int position) {
        return viewFormat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts the ordinal from getItemViewType back to the enum; since every position returns
        // viewFormat, all rows share one layout.
        final HolderType whichView = HolderType.values()[viewType];

        RecyclerView.ViewHolder holder;
        switch (whichView) {
            case VIEW_HEADER:
                // Header holders get no binding in onBindViewHolder, so if viewFormat selects the
                // header every row shows only the static header layout.
                holder = new HeaderViewHolder(mInflater.inflate(R.layout.fragment_list_header, parent, false));
                break;
            case VIEW_GRID_ITEM:
                holder = new ItemViewHolder(mInflater.inflate(R.layout.row_product_grid, parent, false));
                break;
            case VIEW_LIST_ITEM:
                holder = new ItemViewHolder(mInflater.inflate(R.layout.row_product_list, parent, false));
                break;
            // Any other HolderType value falls back to the list row.
            default:
                holder = new ItemViewHolder(mInflater.inflate(R.layout.row_product_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only item rows carry product data; other holders are left untouched.
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            final WishList product = productList.get(position);
            itemViewHolder.tvProductName.setText(product.getName());
            itemViewHolder.tvProductPrice.setText(product.getPrice());

            // The MSRP is formatted through the rupee_sign string resource with productMsrp as its
            // argument.
            itemViewHolder.productStrikedPriceTV.setText(mContext.getString(R.string.rupee_sign,product.productMsrp));
            // The strike flag is ORed in, so rebinding a recycled holder repeatedly leaves the
            // flags unchanged.
            itemViewHolder.productStrikedPriceTV.setPaintFlags(itemViewHolder.productStrikedPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // A discount of 15, for example, is shown as "15%".
            if(product.discountPercent>0) {
                itemViewHolder.tvProductDiscount.setText(product.discountPercent +"%");
            }
            // With no discount both views become INVISIBLE rather than GONE, so they still take up
            // space and the row's layout does not shift between discounted and plain products.
            if(product.discountPercent==0)
            {
                itemViewHolder.productStrikedPriceTV.setVisibility(View.INVISIBLE);
                itemViewHolder.tvProductDiscount.setVisibility(View.INVISIBLE);
            }
            else {
                itemViewHolder.productStrikedPriceTV.setVisibility(View.VISIBLE);
                itemViewHolder.tvProductDiscount.setVisibility(View.VISIBLE);
            }
            // A NetworkImageView loads a thumbnail URL derived by CommonUtils.getThumbImage from
            // the image and the view, and shows the placeholder while loading and on error.
            if(itemViewHolder.ivProductThumb instanceof NetworkImageView) {
                ((NetworkImageView)itemViewHolder.ivProductThumb).setErrorImageResId(R.drawable.placeholder);
                ((NetworkImageView)itemViewHolder.ivProductThumb).setDefaultImageResId(R.drawable.placeholder);
                ((NetworkImageView)itemViewHolder.ivProductThumb).setImageUrl(CommonUtils.getThumbImage(product.getImage(),itemViewHolder.ivProductThumb),imageLoader);
            } else {
                // A plain ImageView is filled by a direct ImageLoader request for the full image
                // URL, with the placeholder set on error.
                imageLoader.get(new ImageLoader.ImageUrl(product.getImage()), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(Request request, VolleyError volleyError) {
                        itemViewHolder.ivProductThumb.setImageResource(R.drawable.placeholder);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                        itemViewHolder.ivProductThumb.setImageBitmap(imageContainer.getBitmap());
                    }
                });
            }

            // Listeners are reattached on every bind so that a recycled holder captures the
            // product now at this position; Integer.parseInt throws NumberFormatException if the
            // ids are not numeric.
            itemViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog(Integer.parseInt(product.getProductId()), Integer.parseInt(product.getWishlistId()), product.getName());
                }
            });
            itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection event is tracked before the detail fragment is pushed.
                    TrackerUtil.trackEvent(WishListFragment.getTagName(), "Wishlist", "Product Selection");
                    BaseFragment.addToBackStack(mContext.getContext(), ProductDetailFragment.newInstance(Integer.parseInt(product.getProductId()), product.getName()), ProductDetailFragment.getTagName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (productList == null) ? 0 : productList.size();
    }

    /**
     * newlist must be non-null: the current rows are cleared first, and addAll then throws on
     * null, leaving the list empty.
     */
    public void updateProductList(List<WishList> newlist) {
        productList.clear();
        productList.addAll(newlist);
        notifyDataSetChanged();
    }
    public void clearAdapter()
    {
        productList.clear();
        notifyDataSetChanged();
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so the user must answer Yes or
     * No.
     */
    private void showAlertDialog(final int productId, final int wishlistId, final String productName) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext.getContext());
        alertDialogBuilder.setTitle("Confirm Remove");
        alertDialogBuilder.setMessage(mContext.getResources().getString(R.string.c_confirm_delete_item)).setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Without a listener, Yes does nothing: the favorite is not removed and no
                        // event is tracked.
                        if (itemRemovedListner != null) {
                            // The listener is told first, then the favorite is removed from the
                            // local DataStore, then the deletion is tracked; the row remains in
                            // productList until the list is replaced.
                            itemRemovedListner.onItemRemoved(productId, wishlistId);
                            DataStore.removeFavorite(mContext.getContext(), productId);
                            TrackerUtil.trackEvent(WishListFragment.getTagName(), "Wishlist", productName + ",product_id:" + productId, "Delete");

                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling only closes the dialog and leaves the item in place.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
