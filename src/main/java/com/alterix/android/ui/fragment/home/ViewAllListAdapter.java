/*
 * Binds a growing list of products into a RecyclerView in which every row shares one view type,
 * taken from viewFormat. Item rows show prices, stock and wholesale badges, a Volley-loaded image,
 * and tap targets for product details and the wishlist. Offer rows show an image or an HTML text
 * banner from bannerResponseModel, chosen by BANNER_TYPE. Callers append pages through
 * updateProductList and set the listeners before rows are tapped. A wishlist tap while logged out
 * records the product and shows a login prompt, and refreshWishList later replays that stored add.
 */
package com.alterix.android.ui.fragment.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.payu.custombrowser.R;
import com.alterix.android.Analytics.MoEngEventTracker;
import com.alterix.android.anim.Techniques;
import com.alterix.android.anim.YoYo;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.AddToCartListner;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.listener.MoveToWishListListner;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.model.banner.BannerResponseModel;
import com.alterix.android.ui.model.banner.ImageBanner;
import com.alterix.android.ui.model.banner.TextBanner;
import com.alterix.android.ui.model.topseller.Product;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves list, grid and photo layouts plus header and offer rows, all keyed by
 * HolderType ordinals, so the type switch in onCreateViewHolder and the checks in onBindViewHolder
 * must stay in step with that enum.
 */
public class ViewAllListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final ImageLoader imageLoader;
    private LayoutInflater mInflater;
    private AddToCartListner addToCartListner;
    private BaseFragment mContext;
    private List<Product> productList = new ArrayList<>();
    /**
     * Holds a HolderType ordinal that getItemViewType returns for every position, so assigning it
     * switches the whole list at once. Rows already on screen keep their old holders until the
     * adapter is notified of a change.
     */
    public int viewFormat;
    private RecyclerView plpRecyclerView;
    private ProductDetailFragment.ProductDetailClickListener productDetailClickListener;
    private MoveToWishListListner moveToWishListListner;
    private ItemRemovedListner itemRemovedListner;

    /**
     * A value of -1 means no wishlist add is pending. A logged-out wishlist tap sets both fields,
     * and refreshWishList reads them back after login.
     */
    private int prevPosition = -1;
    private int prevProductId = -1;

    /**
     * Holds either the VIEW_TEXT_BANNER or the VIEW_IMAGE_BANNER ordinal. It must be set before
     * offer holders are created, because both the layout choice and OfferViewHolder's view lookup
     * read it at creation time.
     */
    public int BANNER_TYPE;
    private int offerBanenerResID;
    private BannerResponseModel bannerResponseModel;

    /**
     * The image loader is fetched once from the ImageRequestManager singleton and reused by every
     * item bind. The view format starts as the list layout.
     */
    public ViewAllListAdapter(BaseFragment context, RecyclerView recyclerView) {
        mInflater = LayoutInflater.from(context.getContext());

        ImageRequestManager manager = ImageRequestManager.getInstance(context.getContext());
        imageLoader = manager.getImageLoader();
        viewFormat = HolderType.VIEW_LIST_ITEM.ordinal();
        mContext = context;
        plpRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so every row has the same type. A header or offer row appears only
        // when viewFormat itself holds that ordinal.
        return this.viewFormat;

    }

    @Override
    public int getItemCount() {
        return this.productList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // viewType is used as an index into HolderType.values(), so it must be a valid ordinal.
        // Any other value throws ArrayIndexOutOfBoundsException.
        HolderType whichView = HolderType.values()[viewType];
        switch (whichView) {
            case VIEW_LIST_ITEM:
                holder = new ViewAllListAdapter.ItemViewHolder(mInflater.inflate(R.layout.plp_list_view_item, parent, false));
                break;
            case VIEW_GRID_ITEM:
                holder = new ViewAllListAdapter.ItemViewHolder(mInflater.inflate(R.layout.plp_grid_view_item, parent, false));
                break;
            case VIEW_PHOTO_VIEW:
                holder = new ViewAllListAdapter.ItemViewHolder(mInflater.inflate(R.layout.plp_gallery_view_item, parent, false));
                break;

            case VIEW_HEADER:
                holder = new ViewAllListAdapter.HeaderViewHolder(mInflater.inflate(R.layout.view_header_layout, parent, false));
                break;

            case VIEW_OFFER_ITEM:
                // Only the VIEW_TEXT_BANNER ordinal selects the text layout; every other
                // BANNER_TYPE value inflates the image layout.
                offerBanenerResID = (BANNER_TYPE == HolderType.VIEW_TEXT_BANNER.ordinal()) ? R.layout.text_offer : R.layout.image_offer;
                holder = new ViewAllListAdapter.OfferViewHolder(mInflater.inflate(offerBanenerResID, parent, false),
                        BANNER_TYPE);
                break;

            // Any ordinal without a case of its own, such as the two banner types, falls back to
            // the list item layout.
            default:
                holder = new ViewAllListAdapter.ItemViewHolder(mInflater.inflate(R.layout.plp_list_view_item, parent, false));
                break;
        }

        return holder;
    }

    static class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    static class OfferViewHolder extends BaseViewHolder {

        NetworkImageView imageOffer;
        TextView textOffer;

        public OfferViewHolder(View view, int BANNER_TYPE) {
            super(view);

            // Only one of the two views is looked up, and the other field stays null. Binding must
            // therefore branch on the same BANNER_TYPE value that was in force when the holder was
            // built.
            if (BANNER_TYPE == HolderType.VIEW_IMAGE_BANNER.ordinal()) {
                imageOffer = (NetworkImageView) view.findViewById(R.id.image_offer_image);
            } else {
                textOffer = (TextView) view.findViewById(R.id.text_offer_text);
            }
        }
    }

    /**
     * Wraps the banner content in a minimal HTML page for Html.fromHtml. Each placeholder of the
     * form link1, link2 and so on is swapped for an anchor built from the matching link's landing
     * URL and text. For example, "Save on link1" with one link whose text is "shoes" becomes "Save
     * on <a href='…'>shoes</a>". The content is written into the paragraph only when the banner
     * has at least one link.
     */
    private String genHtml(TextBanner textBanner) {

        StringBuilder tHtml = new StringBuilder();
        tHtml.append("<DOCTYPE html>\n");
        tHtml.append("<html lang='en-US'>\n");
        tHtml.append("<head>\n");
        tHtml.append("<meta charset=utf-8>\n");
        tHtml.append("</head>\n");
        tHtml.append("<body>\n");
        tHtml.append("<p>");
        // Each "linkN" placeholder in the content is replaced by an anchor for the N-th link
        String content = textBanner.getContent();
        // The counter starts at 1 to match the placeholder numbering, while the list is read at i
        // - 1 because it is zero-based.
        int i = 1;
        while (i <= textBanner.getLinks().size()) {
            content = content.replace("link" + i, "<a href='" + textBanner.getLinks().get(i - 1).getLandingUrl() + "'>" + textBanner.getLinks().get(i - 1).getText() + "</a>");
            i++;
        }
        if (textBanner.getLinks().size() > 0) {
            tHtml.append("<b>" + content);
        }
        tHtml.append("</p>\n");
        tHtml.append("</body>\n");
        tHtml.append("</html>\n");

        return tHtml.toString();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Offer rows bind only once banner data is present. Only the first entry of the image or
        // text banner list is shown.
        if (holder instanceof OfferViewHolder && bannerResponseModel != null) {
            final OfferViewHolder offerViewHolder = (OfferViewHolder) holder;
            if (BANNER_TYPE == HolderType.VIEW_IMAGE_BANNER.ordinal()) {
                final ImageBanner imageBanner = bannerResponseModel.getData().getImageBanner().get(0);
                ImageLoader imageLoader = ImageRequestManager.getInstance(mContext.getContext()).getImageLoader();
                offerViewHolder.imageOffer.setImageUrl(imageBanner.getImageSrc(), imageLoader);
                offerViewHolder.imageOffer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image sends an ACTION_VIEW intent for the landing URL, so
                        // the system picks an app to open it.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageBanner.getLandingUrl()));
                        mContext.startActivity(browserIntent);
                    }
                });

            } else {
                TextBanner textBanner = bannerResponseModel.getData().getTextBanner().get(0);
                offerViewHolder.textOffer.setClickable(true);
                // LinkMovementMethod makes the anchors inside the spanned text respond to taps;
                // without it the links would render but do nothing.
                offerViewHolder.textOffer.setMovementMethod(LinkMovementMethod.getInstance());
                offerViewHolder.textOffer.setText(Html.fromHtml(genHtml(textBanner)));
            }
        }
        if (holder instanceof ViewAllListAdapter.ItemViewHolder) {
            final ViewAllListAdapter.ItemViewHolder itemViewHolder = (ViewAllListAdapter.ItemViewHolder) holder;
            // Guards the list lookup by position so that an item holder bound while the list is
            // empty does not index into it.
            if (this.productList.size() != 0) {
                final Product product = productList.get(position);
                // The MSRP is formatted with zero decimals into a string resource. The
                // strike-through flag is ORed into the existing paint flags so that other flags
                // are kept.
                itemViewHolder.productStrikedPriceTV.setText(mContext.getString(2131296593, CommonCartUtil.formatDecimal(product.getMsrp(), 0)));
                itemViewHolder.productStrikedPriceTV.setPaintFlags(itemViewHolder.productStrikedPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemViewHolder.tvProductName.setText(product.getName());

                // A final price of zero or less counts as having no price. In that case the price,
                // discount and MSRP texts are all blanked. The discount is shown only when it is
                // positive, as a whole-number percentage, and blanked otherwise.
                if (product.getFinalPrice() > 0) {
                    itemViewHolder.tvProductPrice.setText(mContext.getString(2131296462, CommonCartUtil.formatDecimal(product.getFinalPrice(), 0)));
                    if (product.getDiscount() > 0) {
                        itemViewHolder.tvProductDiscount.setText(CommonCartUtil.formatDecimal(product.getDiscount(),0) + "%");
                    } else {
                        itemViewHolder.tvProductDiscount.setText("");
                    }
                } else {
                    itemViewHolder.tvProductPrice.setText("");
                    itemViewHolder.tvProductDiscount.setText("");
                    itemViewHolder.productStrikedPriceTV.setText("");
                }


                String imageUrl;
                // Only the photo format loads the full-size image; the list and grid formats load
                // thumbnails sized against the same ImageView.
                if (viewFormat == HolderType.VIEW_PHOTO_VIEW.ordinal()) {
                    imageUrl = CommonUtils.getFullImage(product.getImage(), itemViewHolder.ivProductThumb);
                } else {
                    imageUrl = CommonUtils.getThumbImage(product.getImage(), itemViewHolder.ivProductThumb);
                }

                CommonUtils.loadImage(imageLoader, itemViewHolder.ivProductThumb, imageUrl);


                itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setPDPListener must have been called before a row is tapped, since the
                        // listener is called here without a null check.
                        productDetailClickListener.onPDPLaunch(product.getEntityId(), product.getName());
                    }
                });



                // Holders are recycled, so the wishlist, wholesale and stock views are reset
                // before the current product's state is applied; otherwise a badge from a previous
                // product could remain.
                itemViewHolder.ivWishlist.setSelected(false);
                itemViewHolder.wholeSaleTag.setVisibility(View.GONE);
                itemViewHolder.outOfStock.setVisibility(View.GONE);
                if (product.getStock() > 0) {
                    itemViewHolder.outOfStock.setVisibility(View.GONE);
                } else {
                    itemViewHolder.outOfStock.setVisibility(View.VISIBLE);
                }
                if (product.getWholesalePrice()) {
                    itemViewHolder.wholeSaleTag.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.wholeSaleTag.setVisibility(View.GONE);
                }


                // The heart starts selected only when the stored favorites contain this product's
                // entity id. A null favorites store counts as not a favorite.
                if (DataStore.getFavorites(mContext.getContext()) != null && DataStore.getFavorites(mContext.getContext()).contains(product.getEntityId())) {
                    itemViewHolder.ivWishlist.setSelected(true);
                    itemViewHolder.ivWishlist.invalidate();

                } else {
                    itemViewHolder.ivWishlist.setSelected(false);
                    itemViewHolder.ivWishlist.invalidate();
                }

                itemViewHolder.ivWishlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataStore.getUser(mContext.getContext()) != null) {
                            // The heart's selected state decides the action: unselected means add
                            // and selected means remove. The state flips as soon as the listener
                            // is called, without waiting for any result. If the matching listener
                            // is unset, nothing happens.
                            if (!itemViewHolder.ivWishlist.isSelected()) {
                                if (moveToWishListListner != null) {
                                    moveToWishListListner.onMoveToWishList(product.getEntityId(), position);
                                    itemViewHolder.ivWishlist.setSelected(true);
                                    itemViewHolder.ivWishlist.invalidate();
                                    YoYo.with(Techniques.Pulse)
                                            .duration(800)
                                            .interpolate(new AccelerateDecelerateInterpolator())
                                            .playOn(itemViewHolder.ivWishlist);
                                    // The final price is sent as text through String.valueOf, so a
                                    // value such as 499.0 is sent as "499.0".
                                    MoEngEventTracker.trackWishlistEvent(mContext.getContext(), product.getEntityId(), product.getName(), String.valueOf(product.getFinalPrice()), true);
                                }
                            } else {
                                if (itemRemovedListner != null) {
                                    // The stored wishlist id is parsed as an int, so a null or
                                    // non-numeric value throws here.
                                    itemRemovedListner.onItemRemoved(product.getEntityId(), Integer.parseInt(DataStore.getWishListID(mContext.getContext())));
                                    itemViewHolder.ivWishlist.setSelected(false);
                                    itemViewHolder.ivWishlist.invalidate();
                                    MoEngEventTracker.trackWishlistEvent(mContext.getContext(), product.getEntityId(), product.getName(), String.valueOf(product.getFinalPrice()), false);
                                }
                            }
                        } else {
                            // Remember the product so it can be added once the user has logged in
                            prevPosition = position;
                            prevProductId = product.getEntityId();
                            // The positive button pushes LoginFragment onto the back stack,
                            // passing the REFRESH_WISH_LIST_HOME event constant. The position and
                            // product id stored just above let refreshWishList finish the add
                            // later.
                            DialogUtil.showAlertDialog(mContext.getContext(), true,
                                    mContext.getString(R.string.product_added_sucessfully_tou_wishList),
                                    mContext.getString(R.string.login_message),
                                    mContext.getString(R.string.login),
                                    mContext.getString(R.string.cancel),
                                    null,
                                    new DialogListener() {
                                        @Override
                                        public void onPositiveButton(DialogInterface dialog) {
                                            BaseFragment.addToBackStack(mContext.getContext(), LoginFragment.newInstance(false, EventConstants.REFRESH_WISH_LIST_HOME), LoginFragment.getTagName());
                                        }
                                    });
                        }


                    }
                });
            }
        }
    }

    /**
     * New items are appended after the existing ones, and only the new range is announced. For
     * example, with 20 items and 10 new ones, notifyItemRangeInserted(20, 10) is called and the
     * first 20 rows are not rebound.
     */
    public void updateProductList(List<Product> newlist) {
        int index = productList.size();
        productList.addAll(newlist);
        notifyItemRangeInserted(index, newlist.size());
    }

    public void setAddToCartListner(AddToCartListner listner) {
        this.addToCartListner = listner;
    }

    public void setPDPListener(ProductDetailFragment.ProductDetailClickListener listner) {
        this.productDetailClickListener = listner;
    }

    public void setMoveToWishListListner(MoveToWishListListner moveToWishListListner) {
        this.moveToWishListListner = moveToWishListListner;
    }

    public void setItemRemovedListner(ItemRemovedListner itemRemovedListner) {
        this.itemRemovedListner = itemRemovedListner;
    }

    /**
     * Replays the add that was recorded while the user was logged out. It does so only when a user
     * is now stored, an add listener is set, and a position was recorded.
     */
    public void refreshWishList() {
        if(DataStore.getUser(mContext.getContext())!=null && moveToWishListListner!=null && prevPosition!=-1){
            moveToWishListListner.onMoveToWishList(prevProductId, prevPosition);
        }

    }

    /**
     * One holder class serves the list, grid and photo layouts, so each of those layouts must
     * contain every view id looked up here.
     */
    static class ItemViewHolder extends BaseViewHolder {
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductDiscount;
        public TextView productStrikedPriceTV;
        ImageView ivProductThumb;
        ImageView ivWishlist;
        View cardView;
        View outOfStock, wholeSaleTag;


        public ItemViewHolder(View view) {
            super(view);
            tvProductName = (TextView) view.findViewById(R.id.plp_productname_textview);
            tvProductPrice = (TextView) view.findViewById(R.id.plp_selling_price_textview);
            tvProductDiscount = (TextView) view.findViewById(R.id.plp_productsave_textview);
            this.productStrikedPriceTV = (TextView) view.findViewById(R.id.plp_striked_price_textview);
            ivProductThumb = (ImageView) view.findViewById(R.id.plp_list_view_img);
            ivWishlist = (ImageView) view.findViewById(R.id.add_to_wishlist_imageview);
            // This view is the tap target for the whole row and opens product details.
            cardView = view.findViewById(R.id.search_result_list_linear_layout);
            outOfStock = view.findViewById(R.id.plp_oss_linear_layout);
            wholeSaleTag =  view.findViewById(R.id.plp_wholesale_text);
        }
    }
}
