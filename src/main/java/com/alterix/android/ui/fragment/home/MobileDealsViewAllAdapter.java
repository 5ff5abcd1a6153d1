/*
 * Adapts a growing list of products to a RecyclerView and draws every row with one layout, chosen
 * by the public viewFormat: list, grid, photo, or the header and offer-banner holders. Each
 * product row shows its name, struck-through list price, final price, discount, stock, wholesale
 * tag and wishlist state. The owning fragment adds rows through updateProductList and wires
 * callbacks through the setters. Row taps go to the product-detail listener, and heart taps go to
 * the wish-list listeners. When no user is stored, a heart tap saves the product and position and
 * opens a login prompt; refreshWishList can later replay that saved add.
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
import com.alterix.android.ui.model.mobiledeals.Product;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every position reports the same view type, so the whole list switches layout together when
 * viewFormat changes; products are only ever appended, never removed here.
 */
public class MobileDealsViewAllAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds a HolderType ordinal and is returned for every position; it starts as VIEW_LIST_ITEM,
     * and VIEW_PHOTO_VIEW also makes rows load the full image instead of the thumbnail.
     */
    public int viewFormat;
    /**
     * Holds a HolderType ordinal that picks the text-banner or image-banner layout and view; it
     * must have the same value when an offer holder is created and when it is bound.
     */
    public int BANNER_TYPE;
    /**
     * Rewritten on each offer-holder creation and read only inside that same call.
     */
    private int offerBanenerResID;
    private AddToCartListner addToCartListner;
    private MoveToWishListListner moveToWishListListner;
    private ItemRemovedListner itemRemovedListner;
    /**
     * Offer rows are bound only while this is non-null, and only the first image or text banner in
     * it is used.
     */
    private BannerResponseModel bannerResponseModel;
    private BaseFragment mContext;
    private LayoutInflater mInflater;
    private RecyclerView plpRecyclerView;
    private final ImageLoader imageLoader;
    /**
     * Starts empty and only grows through updateProductList, so a position a row was bound with
     * stays valid for that product.
     */
    private List<Product> productList = new ArrayList<>();
    private ProductDetailFragment.ProductDetailClickListener productDetailClickListener;
    /**
     * Inflates the header layout and keeps no views; onBindViewHolder puts nothing into it.
     */
    static class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Looks up only the view that matches the banner type, so the other field stays null and
     * binding must check the same type.
     */
    static class OfferViewHolder extends BaseViewHolder {

        NetworkImageView imageOffer;
        TextView textOffer;

        /**
         * An image banner finds imageOffer; any other value finds textOffer.
         */
        public OfferViewHolder(View view, int banner_type) {
            super(view);
            if (banner_type == HolderType.VIEW_IMAGE_BANNER.ordinal()) {
                imageOffer = (NetworkImageView) view.findViewById(R.id.imageOffer);
            } else {
                textOffer = (TextView) view.findViewById(R.id.textOffer);
            }
        }

    }

    /**
     * Holds the views of one product row; the same class serves the list, grid and photo layouts,
     * so each of those layouts must supply all of these ids.
     */
    static class ItemViewHolder extends BaseViewHolder {
        ImageView ivProductThumb;
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductDiscount;
        ImageView ivWishlist;
        public TextView productStrikedPriceTV;
        View cardView;
        View outOfStock;
        View wholeSaleTag;

        public ItemViewHolder(View view) {
            super(view);
            tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
            tvProductDiscount = (TextView) view
                    .findViewById(R.id.tvProductDiscount);
            productStrikedPriceTV = (TextView) view
                    .findViewById(R.id.tvProductStrikedPrice);
            ivProductThumb = (ImageView) view
                    .findViewById(R.id.ivProductThumb);
            ivWishlist = (ImageView) view.findViewById(R.id.ivWishlist);
            cardView = view.findViewById(R.id.cardView);
            outOfStock = view.findViewById(R.id.outOfStock);
            wholeSaleTag = view.findViewById(R.id.wholeSaleTag);
        }
    }

    /**
     * The fragment provides the context for the inflater and the shared Volley image loader, and
     * later for strings, preferences and dialogs.
     */
    public MobileDealsViewAllAdapter(BaseFragment context, RecyclerView recyclerView) {
        this.mInflater = LayoutInflater.from(context.getContext());
        this.imageLoader = ImageRequestManager.getInstance(context.getContext()).getImageLoader();
        this.viewFormat = HolderType.VIEW_LIST_ITEM.ordinal();
        mContext = context;
        plpRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, and onCreateViewHolder turns the value back into a HolderType.
        return viewFormat;
    }

    @Override
    public int getItemCount() {
        // Counts only products, so header and offer holders are bound only while the list is
        // non-empty.
        return productList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        BaseViewHolder viewHolder;
        // The view type must be a valid HolderType ordinal; a larger value makes the values()
        // lookup throw.
        HolderType whichView = HolderType.values()[viewType];
        switch (whichView) {
            case VIEW_HEADER:
                viewHolder = new HeaderViewHolder(mInflater.inflate(
                        R.layout.home_deal_header_item, viewGroup, false));
                break;

            case VIEW_OFFER_ITEM:
                // The image-banner layout is the default, and only an exact text-banner
                // BANNER_TYPE switches to the text layout.
                offerBanenerResID = R.layout.home_deal_image_offer_item;
                if (BANNER_TYPE == HolderType.VIEW_TEXT_BANNER.ordinal()) {
                    offerBanenerResID = R.layout.home_deal_text_offer_item;
                }
                viewHolder = new OfferViewHolder(mInflater.inflate(
                        offerBanenerResID, viewGroup, false), BANNER_TYPE);
                break;

            case VIEW_GRID_ITEM:
                viewHolder = new ItemViewHolder(mInflater.inflate(
                        R.layout.plp_product_grid_item, viewGroup, false));
                break;

            case VIEW_LIST_ITEM:
                viewHolder = new ItemViewHolder(mInflater.inflate(
                        R.layout.plp_product_list_item, viewGroup, false));
                break;

            case VIEW_PHOTO_VIEW:

                viewHolder = new ItemViewHolder(mInflater.inflate(
                        R.layout.plp_product_photo_item, viewGroup, false));
                break;

            // Any other HolderType falls back to the list layout.
            default:
                viewHolder = new ItemViewHolder(mInflater.inflate(
                        R.layout.plp_product_list_item, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Builds a small HTML page whose paragraph holds the banner content, bolded and with its link
     * placeholders turned into anchors, which Html.fromHtml then renders into the text view.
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

        // Placeholders "link1", "link2", ... in the content are replaced by the matching anchors
        String content = textBanner.getContent();
        // For example, content "Shop link1 now" with one link whose text is "Deals" becomes "Shop
        // <a href='url'>Deals</a> now".
        for (int i = 1; i <= textBanner.getLinks().size(); i++) {
            content = content.replace("link" + i,
                    "<a href='" + textBanner.getLinks().get(i - 1).getLandingUrl() + "'>" + textBanner.getLinks().get(i - 1).getText() + "</a>");
        }
        // With an empty link list the content is left out, so the paragraph renders empty.
        if (textBanner.getLinks().size() > 0) {
            tHtml.append("<b>" + content);
        }

        tHtml.append("</p>\n");
        tHtml.append("</body>\n");
        tHtml.append("</html>\n");

        return tHtml.toString();
    }

    /**
     * The product id and position of the last heart tapped while logged out; -1 means none has
     * been saved, which makes refreshWishList do nothing.
     */
    private int prevProductId = -1, prevPosition = -1;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 int position) {
        // Both checks are needed: binding an offer row needs the banner data, and without it the
        // row stays as inflated.
        if (viewHolder instanceof OfferViewHolder && bannerResponseModel != null) {
            OfferViewHolder offerViewHolder = (OfferViewHolder) viewHolder;
            if (BANNER_TYPE == HolderType.VIEW_IMAGE_BANNER.ordinal()) {
                final ImageBanner imageBanner = bannerResponseModel
                        .getData().getImageBanner().get(0);
                ImageLoader imageLoader = ImageRequestManager.getInstance(
                        mContext.getContext()).getImageLoader();
                offerViewHolder.imageOffer.setImageUrl(
                        imageBanner.getImageSrc(), imageLoader);

                offerViewHolder.imageOffer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The landing URL opens through an ACTION_VIEW intent, so any app that
                        // handles that URI can take it.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageBanner.getLandingUrl()));
                        mContext.startActivity(browserIntent);
                    }
                });

            } else {
                final TextBanner textBanner = bannerResponseModel
                        .getData().getTextBanner().get(0);

                // LinkMovementMethod makes the anchors produced by genHtml respond to taps.
                offerViewHolder.textOffer.setClickable(true);
                offerViewHolder.textOffer.
                        setMovementMethod(LinkMovementMethod.getInstance());
                String text = genHtml(textBanner);
                offerViewHolder.textOffer.setText(Html.fromHtml(text));

            }
        }
        if (viewHolder instanceof ItemViewHolder) {

            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

            // Guards the get below; with an empty list, product rows are left unbound.
            if (productList.size() == 0) {
                return;
            }

            final Product product = productList.get(position);

            // The list price is cut to a whole number before formatting with zero decimals, so
            // 999.99 shows as 999 inside the format string.
            itemViewHolder.productStrikedPriceTV
                    .setText(mContext.getString(2131296593, CommonCartUtil.formatDecimal(product.getMsrp().intValue(), 0)));
            // OR-ing the strike flag into the existing paint flags is idempotent, so rebinding a
            // recycled row does not change it.
            itemViewHolder.productStrikedPriceTV
                    .setPaintFlags(itemViewHolder.productStrikedPriceTV.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);

            itemViewHolder.tvProductName.setText(product.getName());

            // A final price of zero or less hides all three price texts. The discount text is shown
            // only when the discount is positive, and cleared otherwise, so a recycled row does
            // not keep the previous product's discount.
            if (product.getFinalPrice().intValue() > 0) {
                itemViewHolder.tvProductPrice
                        .setText(mContext.getString(2131296462, CommonCartUtil.formatDecimal(product.getFinalPrice().intValue(), 0)));
                if (product.getDiscount().intValue() > 0) {
                    itemViewHolder.tvProductDiscount.setText(CommonCartUtil
                            .formatDecimal(product.getDiscount().intValue(), 0)
                            + "%");
                } else {
                    itemViewHolder.tvProductDiscount.setText("");
                }
            } else {
                itemViewHolder.tvProductPrice.setText("");
                itemViewHolder.tvProductDiscount.setText("");
                itemViewHolder.productStrikedPriceTV.setText("");
            }

            String imageUrl;
            // The photo layout uses the full image URL, and all other formats use the thumbnail
            // URL; both are sized against the thumbnail view.
            if (viewFormat == HolderType.VIEW_PHOTO_VIEW.ordinal()) {
                imageUrl = CommonUtils
                        .getFullImage(product.getImage(),
                                itemViewHolder.ivProductThumb);

            } else {
                imageUrl = CommonUtils.getThumbImage(product.getImage(),
                        itemViewHolder.ivProductThumb);

            }
            CommonUtils.loadImage(imageLoader, itemViewHolder.ivProductThumb,
                    imageUrl);

            // A new listener is set on every bind, so a recycled card always opens the product it
            // now shows; the detail listener must be set before any tap.
            itemViewHolder.cardView
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            productDetailClickListener.onPDPLaunch(
                                    product.getEntityId(), product.getName());
                        }
                    });

            // Cleared first so a recycled row never keeps the previous product's heart; the
            // favorites check below then sets the final state.
            itemViewHolder.ivWishlist.setSelected(false);

            // Both tags are hidden first, then each is shown again from this product's stock and
            // wholesale flag.
            itemViewHolder.wholeSaleTag.setVisibility(View.GONE);
            itemViewHolder.outOfStock.setVisibility(View.GONE);
            if (product.getStock().intValue() > 0) {
                itemViewHolder.outOfStock.setVisibility(View.GONE);

            } else {
                itemViewHolder.outOfStock.setVisibility(View.VISIBLE);
            }

            if (product.getWholesalePrice()) {
                itemViewHolder.wholeSaleTag.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.wholeSaleTag.setVisibility(View.GONE);
            }

            // The heart is filled only when a favorites collection exists and holds this product's
            // id.
            if (DataStore.getFavorites(mContext.getContext()) != null
                    && DataStore.getFavorites(mContext.getContext()).contains(
                    product.getEntityId())) {
                itemViewHolder.ivWishlist.setSelected(true);
                itemViewHolder.ivWishlist.invalidate();

            } else {
                itemViewHolder.ivWishlist.setSelected(false);
                itemViewHolder.ivWishlist.invalidate();
            }

            itemViewHolder.ivWishlist
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // A stored user decides between changing the wishlist and asking to
                            // log in; the heart's selected state then picks add or remove.
                            if (DataStore.getUser(mContext.getContext()) != null) {
                                if (!itemViewHolder.ivWishlist.isSelected()) {

                                    // The heart is filled, animated and tracked only when an add
                                    // listener is set; without one the tap does nothing.
                                    if (moveToWishListListner != null) {
                                        moveToWishListListner.onMoveToWishList(
                                                product.getEntityId(), position);

                                        itemViewHolder.ivWishlist
                                                .setSelected(true);
                                        itemViewHolder.ivWishlist.invalidate();

                                        YoYo.with(Techniques.Pulse)
                                                .duration(800)
                                                .interpolate(
                                                        new AccelerateDecelerateInterpolator())
                                                .playOn(itemViewHolder.ivWishlist);


                                        MoEngEventTracker.trackWishlistEvent(mContext.getContext(),
                                                product.getEntityId(),
                                                product.getName(),
                                                String.valueOf(product.getFinalPrice()),
                                                true);


                                    }
                                } else {
                                    // Removal passes the stored wishlist id, which must parse as
                                    // an int or Integer.parseInt throws; the heart is cleared only
                                    // when a remove listener is set.
                                    if (itemRemovedListner != null) {
                                        itemRemovedListner.onItemRemoved(
                                                product.getEntityId(),
                                                Integer.parseInt(DataStore
                                                        .getWishListID(mContext.getContext())));
                                        itemViewHolder.ivWishlist
                                                .setSelected(false);
                                        itemViewHolder.ivWishlist.invalidate();

                                        MoEngEventTracker.trackWishlistEvent(mContext.getContext(),
                                                product.getEntityId(),
                                                product.getName(),
                                                String.valueOf(product.getFinalPrice()),
                                                false);

                                    }
                                }
                            } else {
                                // Saved before the dialog so that, once login finishes,
                                // refreshWishList can add this product at this position.
                                prevPosition = position;
                                prevProductId = product.getEntityId();
                                DialogUtil.showAlertDialog(mContext.getContext(), true,
                                        mContext.getString(R.string.you),
                                        mContext.getString(R.string.need_to_be_logged_in),
                                        mContext.getString(R.string.log_in),
                                        mContext.getString(R.string.cancel), null,
                                        new DialogListener() {
                                            @Override
                                            public void onPositiveButton(
                                                    DialogInterface dialog) {
                                                // Only the positive button does anything: it pushes
                                                // the login screen with the home wish-list refresh
                                                // event, and cancelling leaves the saved product in
                                                // place.
                                                BaseFragment.addToBackStack(mContext.getContext(),LoginFragment
                                                                .newInstance(
                                                                        false,
                                                                        EventConstants.REFRESH_WISH_LIST_HOME),
                                                        LoginFragment.getTagName());
                                            }
                                        });

                            }

                        }
                    });
        }
    }

    /**
     * Appends to the end and announces only the new range; for example, 10 existing items plus 5
     * new ones notifies positions 10 through 14, and an empty list notifies a range of zero.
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

    public void setMoveToWishListListner(MoveToWishListListner listner) {
        moveToWishListListner = listner;
    }

    public void setItemRemovedListner(ItemRemovedListner listner) {
        itemRemovedListner = listner;
    }

    /**
     * Replays the saved add only when a user is now stored, an add listener is set and a product
     * was saved; the saved values are not reset here, so each qualifying call repeats the same
     * product and position.
     */
    public void refreshWishList() {
        if (DataStore.getUser(mContext.getContext()) != null
                && moveToWishListListner != null
                && prevPosition != -1) {
            moveToWishListListner.onMoveToWishList(prevProductId,
                    prevPosition);
        }
    }
}
