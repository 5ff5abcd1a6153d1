/*
 * Feeds a RecyclerView with product rows and, optionally, one offer banner row at adapter position
 * 1. Callers append pages of products through updateProductList, which skips a page number equal
 * to the last one it accepted; clearAdapter resets both the list and that page guard.
 * ShowBannerView stores a banner model, which adds a row to getItemCount and shifts product
 * indices in onBindViewHolder. viewFormat picks the product layout (grid, list or photo), and
 * onCreateViewHolder records the last product layout it created in VIEW_TYPE, which binding reads
 * to choose INVISIBLE or GONE for empty detail labels. Wishlist taps go to the listeners set
 * through the setters, or, when no user is stored, to a login prompt that saves the product so
 * refreshWishList can replay the add later.
 */
package com.alterix.android.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.alterix.android.Analytics.TrackerEcomrceUtil;
import com.alterix.android.anim.Techniques;
import com.alterix.android.anim.YoYo;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.AddToCartListner;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.listener.MoveToWishListListner;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.model.banner.BannerResponseModel;
import com.alterix.android.ui.model.banner.ImageBanner;
import com.alterix.android.ui.model.banner.TextBanner;
import com.alterix.android.ui.model.product.Product;
import com.alterix.android.ui.widget.SquareImageView;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Product> productList = new ArrayList<Product>();
    /**
     * Set by onCreateViewHolder to the product layout it last inflated; binding reads it, so it
     * follows the most recent creation rather than the layout of the holder being bound.
     */
    private int VIEW_TYPE;
    private BaseFragment mContext;
    private RecyclerView plpRecyclerView;
    /**
     * Page number of the last page accepted by updateProductList; null means none yet, so the
     * first page after construction or clearAdapter is always accepted.
     */
    private Integer pageIndex;
    private BannerResponseModel bannerResponseModel;
    /**
     * HolderType ordinal for the banner kind: it picks the banner layout in onCreateViewHolder,
     * the child view OfferViewHolder looks up, and the branch onBindViewHolder fills.
     */
    public int BANNER_TYPE;
    private int offerBanenerResID;
    private AddToCartListner addToCartListner;
    private ProductDetailFragment.ProductDetailClickListener productDetailClickListener;
    /**
     * One loader from ImageRequestManager serves both the banner image and the product thumbnails.
     */
    private final ImageLoader imageLoader;
    /**
     * HolderType ordinal returned for every non-banner row; it starts as grid, and the photo view
     * value also switches image loading to the full-size image.
     */
    public int viewFormat;
    private final boolean isBySearch;
    private final String catName;
    private MoveToWishListListner moveToWishListListner;
    private ItemRemovedListner itemRemovedListner;
    /**
     * Product id and adapter index saved when a signed-out user accepts the login prompt; a
     * prevPosition of -1 means nothing is pending for refreshWishList.
     */
    private int prevProductId = -1;
    private int prevPosition = -1;
    /**
     * Product index of the row bound last; it is shared by all binds, so click callbacks capture
     * the local itemPosition instead.
     */
    int mPosition;

    /**
     * Inflater and image loader are built from the fragment's context at construction; the adapter
     * starts in grid format with no page and no banner.
     */
    public ProductListAdapter(BaseFragment context, RecyclerView recyclerView, String catname, boolean isBySearch) {
        this.mInflater = LayoutInflater.from(context.getContext());
        this.isBySearch = isBySearch;
        this.imageLoader = ImageRequestManager.getInstance(context.getContext()).getImageLoader();
        viewFormat = HolderType.VIEW_GRID_ITEM.ordinal();
        mContext = context;
        plpRecyclerView = recyclerView;
        pageIndex = null;
        catName = catname;
    }

    @Override
    public int getItemViewType(int position) {
        // With a banner, position 1 gets the offer type and every other position the current
        // viewFormat; e.g. positions 0, 1, 2 give viewFormat, offer, viewFormat. Without a banner
        // every position gets viewFormat.
        return isOfferBannerShowing() ? isOfferBanner(position) ? HolderType.VIEW_OFFER_ITEM.ordinal() : viewFormat
                : viewFormat;
    }

    @Override
    public int getItemCount() {
        // The banner adds one row. With a banner and 3 products the count is 4, and with a null
        // or empty list the count is 0 even when a banner is set.
        return isOfferBannerShowing() ? productList != null && !productList.isEmpty() ? productList.size() + 1 : 0 : productList != null ? productList
                .size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is a HolderType ordinal as returned by getItemViewType, so values() maps it
        // back to the enum constant.
        HolderType whichView = HolderType.values()[viewType];
        BaseViewHolder holder;

        switch (whichView) {
            case VIEW_OFFER_ITEM:

                // The banner layout follows BANNER_TYPE, and the same value goes to
                // OfferViewHolder so it looks up the child view that matches that layout.
                offerBanenerResID = BANNER_TYPE == HolderType.VIEW_TEXT_BANNER.ordinal() ? 2130968816
                        : 2130968802;
                holder = new OfferViewHolder(mInflater.inflate(offerBanenerResID, parent, false),
                        BANNER_TYPE);
                break;

            case VIEW_GRID_ITEM:
                VIEW_TYPE = HolderType.VIEW_GRID_ITEM.ordinal();
                holder = new ItemViewHolder(mInflater.inflate(2130968807, parent, false));
                break;

            case VIEW_LIST_ITEM:
                VIEW_TYPE = HolderType.VIEW_LIST_ITEM.ordinal();
                holder = new ItemViewHolder(mInflater.inflate(2130968808, parent, false));
                break;

            case VIEW_PHOTO_VIEW:
                VIEW_TYPE = HolderType.VIEW_PHOTO_VIEW.ordinal();
                holder = new ItemViewHolder(mInflater.inflate(2130968810, parent, false));
                break;

            // Any other type falls back to the grid layout and records grid in VIEW_TYPE.
            default:
                VIEW_TYPE = HolderType.VIEW_GRID_ITEM.ordinal();
                holder = new ItemViewHolder(mInflater.inflate(2130968807, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Wraps the banner text in an HTML page for Html.fromHtml, turning each placeholder linkN into
     * an anchor for the Nth link; with two links, "link1" becomes the first link's anchor and
     * "link2" the second's.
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
        // Each pass replaces one placeholder, so the content is appended once with all anchors.
        String content = textBanner.getContent();
        for (int i = 1; i <= textBanner.getLinks().size(); i++) {

            content = content.replace("link" + i, "<a href='" + textBanner.getLinks().get(i - 1).getLandingUrl() + "'>"
                    + textBanner.getLinks().get(i - 1).getText() + "</a>");

        }
        tHtml.append("<b>" + content);
        tHtml.append("</p>\n");
        tHtml.append("</body>\n");
        tHtml.append("</html>\n");

        return tHtml.toString();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Banner content is read only when a model is set; only the first entry of the image or
        // text banner list is shown.
        if (viewHolder instanceof OfferViewHolder && bannerResponseModel != null) {
            OfferViewHolder offerViewHolder = (OfferViewHolder) viewHolder;
            if (BANNER_TYPE == HolderType.VIEW_IMAGE_BANNER.ordinal()) {
                final ImageBanner imageBanner = bannerResponseModel.getData().getImageBanner().get(0);
                offerViewHolder.imageOffer.setImageUrl(imageBanner.getImageSrc(), imageLoader);
                offerViewHolder.imageOffer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the image opens its landing URL through an ACTION_VIEW intent
                        // started from the fragment.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageBanner.getLandingUrl()));
                        mContext.startActivity(browserIntent);
                    }
                });

            } else {
                final TextBanner textBanner = bannerResponseModel.getData().getTextBanner().get(0);
                offerViewHolder.textOffer.setClickable(true);
                // LinkMovementMethod lets the anchors built by genHtml respond to taps inside the
                // TextView.
                offerViewHolder.textOffer.setMovementMethod(LinkMovementMethod.getInstance());
                offerViewHolder.textOffer.setText(Html.fromHtml(genHtml(textBanner)));
            }

        }

        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            final Product product;
            // With a banner, adapter positions and product indices differ, so the index is mapped
            // before reading the list.
            if (isOfferBannerShowing()) {
                // The banner sits at position 1, so only the items after it are shifted
                mPosition = position > 1 ? position - 1 : position;
                product = productList.get(mPosition);
            } else {
                mPosition = position;
                product = productList.get(mPosition);
            }
            // Copy of this bind's index for the click callbacks, because mPosition is overwritten
            // by every later bind.
            final int itemPosition = mPosition;
            // The struck-through MSRP is set before the price check, which blanks it again when
            // the final price is not above zero.
            itemViewHolder.productStrikedPriceTV.setText(mContext.getString(2131296593, CommonCartUtil.formatDecimal(product.getMsrp(), 0)));
            itemViewHolder.productStrikedPriceTV.setPaintFlags(itemViewHolder.productStrikedPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemViewHolder.tvProductName.setText(product.getName());
            if (product.getFinalPrice() > 0) {
                itemViewHolder.tvProductPrice
                        .setText(mContext.getString(2131296462, CommonCartUtil.formatDecimal(product.getFinalPrice(), 0)));
                if (product.getDiscount() > 0) {
                    itemViewHolder.tvProductDiscount.setText(product.getDiscount() + "%");
                }
            } else {
                // A final price of zero or less clears the price, discount and struck price texts
                // together.
                itemViewHolder.tvProductPrice.setText("");
                itemViewHolder.tvProductDiscount.setText("");
                itemViewHolder.productStrikedPriceTV.setText("");
            }

            // Struck price and discount are visible only when the final price, truncated to int,
            // differs from MSRP; e.g. a final price of 499.9 with MSRP 499 counts as equal and
            // hides both.
            if (product.getFinalPrice().intValue() != product.getMsrp()) {
                itemViewHolder.productStrikedPriceTV.setVisibility(View.VISIBLE);
                itemViewHolder.tvProductDiscount.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.productStrikedPriceTV.setVisibility(View.INVISIBLE);
                itemViewHolder.tvProductDiscount.setVisibility(View.INVISIBLE);
            }

            itemViewHolder.ivProductThumb.setDefaultImageResId(2130837767);
            String imageUrl;
            // The photo view loads the full image and the other formats a thumbnail; both helpers
            // receive the target view.
            if (viewFormat == HolderType.VIEW_PHOTO_VIEW.ordinal()) {
                imageUrl = CommonUtils.getFullImage(product.getImage(), itemViewHolder.ivProductThumb);
            } else {
                imageUrl = CommonUtils.getThumbImage(product.getImage(), itemViewHolder.ivProductThumb);
            }
            CommonUtils.loadImage(imageLoader, itemViewHolder.ivProductThumb, imageUrl);

            itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the detail page goes through the listener given to setPDPListener.
                    productDetailClickListener.onPDPLaunch(product.getEntityId(), product.getName());
                }
            });

            itemViewHolder.ivWishlist.setSelected(false);

            // A null enabled flag counts as disabled; the product is in stock only when it is
            // enabled and its stock is above zero, and the non-short-circuit & reads the stock
            // either way.
            boolean inStock = ((product.getIsEnabled() == null ? false : product.getIsEnabled()) &
                    (product.getStock() > 0));
            if (inStock) {
                itemViewHolder.outOfStock.setVisibility(View.GONE);
            } else
                itemViewHolder.outOfStock.setVisibility(View.VISIBLE);

            // The wholesale tag is shown or removed on every bind, so a recycled holder never
            // keeps an earlier product's tag.
            if (product.getWholesalePrice()) {
                itemViewHolder.wholeSaleTag.setVisibility(View.VISIBLE);
            } else
                itemViewHolder.wholeSaleTag.setVisibility(View.GONE);

            if (product.getWarranty() != null && !TextUtils.isEmpty(product.getWarranty())) {
                itemViewHolder.tv_warranty.setText(mContext.getString(2131296642, product.getWarranty()));
                itemViewHolder.tv_warranty.setVisibility(View.VISIBLE);
            } else {
                // Without a warranty, the list layout hides the label but keeps its space, while
                // the other layouts collapse it; the certificate, pack size and MOQ labels below
                // follow the same rule.
                if (VIEW_TYPE == HolderType.VIEW_LIST_ITEM.ordinal()) {
                    itemViewHolder.tv_warranty.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.tv_warranty.setVisibility(View.GONE);
                }
            }

            if (product.getCertificate() != null && !TextUtils.isEmpty(product.getCertificate())) {
                itemViewHolder.tv_certificate.setVisibility(View.VISIBLE);
                itemViewHolder.tv_certificate.setText(mContext.getString(2131296639, product.getCertificate()));
            } else {
                if (VIEW_TYPE == HolderType.VIEW_LIST_ITEM.ordinal()) {
                    itemViewHolder.tv_certificate.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.tv_certificate.setVisibility(View.GONE);
                }

            }

            if (product.getNumberOfItems() != null && !TextUtils.isEmpty(product.getNumberOfItems())) {
                itemViewHolder.tv_pack_item.setVisibility(View.VISIBLE);
                itemViewHolder.tv_pack_item.setText(mContext.getString(2131296641, product.getNumberOfItems()));
            } else {
                if (VIEW_TYPE == HolderType.VIEW_LIST_ITEM.ordinal()) {
                    itemViewHolder.tv_pack_item.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.tv_pack_item.setVisibility(View.GONE);
                }
            }

            // MOQ is checked only for null, unlike the three text labels above, which also treat
            // an empty string as missing.
            if (product.getMoq() != null) {
                itemViewHolder.tv_moq.setVisibility(View.VISIBLE);
                itemViewHolder.tv_moq.setText(mContext.getString(2131296640, product.getMoq()));
            } else {
                if (VIEW_TYPE == HolderType.VIEW_LIST_ITEM.ordinal()) {
                    itemViewHolder.tv_moq.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.tv_moq.setVisibility(View.GONE);
                }
            }


            // Selection mirrors whether the stored favorites contain this product's id, and it is
            // set on every bind because holders are recycled.
            if (DataStore.getFavorites(mContext.getContext()) != null && DataStore.getFavorites(mContext.getContext()).contains(product.getEntityId())) {
                itemViewHolder.ivWishlist.setSelected(true);
                itemViewHolder.ivWishlist.invalidate();
            } else {
                itemViewHolder.ivWishlist.setSelected(false);
                itemViewHolder.ivWishlist.invalidate();
            }

            itemViewHolder.ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A signed-in user toggles on the current selected state: unselected adds
                    // through moveToWishListListner, selected removes through itemRemovedListner
                    // with the stored wish list id parsed as an int. If the matching listener is
                    // unset, the tap changes nothing.
                    if (DataStore.getUser(mContext.getContext()) != null) {
                        if (!itemViewHolder.ivWishlist.isSelected()) {
                            if (moveToWishListListner != null) {
                                moveToWishListListner.onMoveToWishList(product.getEntityId(), itemPosition);
                                itemViewHolder.ivWishlist.setSelected(true);
                                itemViewHolder.ivWishlist.invalidate();
                                // The pulse animation and the wishlist event run only after an add
                                // has been handed to the listener.
                                YoYo.with(Techniques.Pulse).duration(800).interpolate(new AccelerateDecelerateInterpolator()).playOn(itemViewHolder.ivWishlist);
                                MoEngEventTracker.trackWishlistEvent(mContext.getContext(), product.getEntityId(),
                                        product.getName(), String.valueOf(product.getFinalPrice()), true);
                            }
                        } else {
                            if (itemRemovedListner != null) {
                                itemRemovedListner.onItemRemoved(product.getEntityId(), Integer.parseInt(DataStore.getWishListID(mContext.getContext())));
                                itemViewHolder.ivWishlist.setSelected(false);
                                itemViewHolder.ivWishlist.invalidate();
                                MoEngEventTracker.trackWishlistEvent(mContext.getContext(), product.getEntityId(),
                                        product.getName(), String.valueOf(product.getFinalPrice()), false);
                            }
                        }
                    } else {
                        // A signed-out user gets a dialog; its positive button saves the product
                        // and index, then pushes LoginFragment with the wish-list refresh event so
                        // the add can be finished by refreshWishList.
                        DialogUtil.showAlertDialog(mContext.getContext(),
                                true,
                                mContext.getString(2131296481),
                                mContext.getString(2131296798),
                                mContext.getString(2131296689),
                                mContext.getString(R.string.cancel),
                                null,
                                new DialogListener() {

                                    @Override
                                    public void onPositiveButton(DialogInterface dialog) {
                                        prevProductId = product.getEntityId();
                                        prevPosition = itemPosition;
                                        BaseFragment.addToBackStack(mContext.getContext(), LoginFragment.newInstance(false, EventConstants.REFRESH_WISH_LIST_PLP),
                                                LoginFragment.getTagName());
                                    }

                                });
                    }
                }
            });

            // An impression is sent on every bind, labelled by search or list source, with the
            // adapter position, which counts the banner row.
            if (isBySearch) {
                TrackerEcomrceUtil.sendImpression(String.valueOf(product.getEntityId()), product.getName(), catName, "", "", position,
                        "Search List");
            } else {
                TrackerEcomrceUtil.sendImpression(String.valueOf(product.getEntityId()), product.getName(), catName, "", "", position,
                        "Product List");
            }


        }

    }

    /**
     * Appends one page and notifies the view. Only a page number equal to the last accepted one is
     * skipped; any other, even a lower one, is appended. e.g. calls with pages 1, 1, 2 append page
     * 1 once and then page 2.
     */
    public void updateProductList(Integer pageNumber, List<Product> newlist) {

        //Ensuring that replications of page index are not supplied.
        if (pageIndex != null && pageIndex.equals(pageNumber)) {
            TLog.d("Page Index I am returning since I am already supplied " + pageIndex);
            return;
        }

        pageIndex = pageNumber;

        TLog.d("Page Index has been udpated  " + pageIndex);

        // The size before the append is where the new items start in the insert notice.
        int index = productList.size();
        productList.addAll(newlist);

        notifyDataSetChanged();
        notifyItemRangeInserted(index, newlist.size());

        // The scroll back to the top happens only when the list is still empty after the append.
        if (productList.size() == 0) {
            plpRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Clearing pageIndex lets the next updateProductList accept any page number, including the one
     * loaded last.
     */
    public void clearAdapter() {
        pageIndex = null;
        productList.clear();
        notifyDataSetChanged();
    }

    /**
     * The banner always sits at position 1, after the first product.
     */
    public boolean isOfferBanner(int position) {
        return (position == 1);
    }

    public boolean isOfferBannerShowing() {
        return bannerResponseModel != null;
    }

    /**
     * Storing the model turns isOfferBannerShowing on; this path always sets the text banner type,
     * then notifies an insert at position 1.
     */
    public void ShowBannerView(BannerResponseModel model) {
        bannerResponseModel = model;
        BANNER_TYPE = HolderType.VIEW_TEXT_BANNER.ordinal();
        notifyItemInserted(1);
    }

    public void setAddToCartListner(AddToCartListner listner) {
        this.addToCartListner = listner;
    }

    public void setPDPListener(ProductDetailFragment.ProductDetailClickListener listner) {
        this.productDetailClickListener = listner;
    }

    /**
     * Looks up only the view for its banner type, so the other field stays null and binding must
     * use the same BANNER_TYPE.
     */
    static class OfferViewHolder extends BaseViewHolder {
        TextView textOffer;
        NetworkImageView imageOffer;

        public OfferViewHolder(View view, int banner_type) {
            super(view);
            if (banner_type == HolderType.VIEW_IMAGE_BANNER.ordinal()) {
                imageOffer = (NetworkImageView) view.findViewById(R.id.offer_image_view);
            } else {
                textOffer = (TextView) view.findViewById(R.id.offer_text_view);
            }

        }
    }

    /**
     * Holds the views of one product row; the same ids are looked up for the grid, list and photo
     * layouts.
     */
    static class ItemViewHolder extends BaseViewHolder {
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductDiscount;
        public TextView productStrikedPriceTV;
        SquareImageView ivProductThumb;
        ImageView ivWishlist;
        View cardView;
        View outOfStock, wholeSaleTag;
        public TextView tv_moq;
        public TextView tv_certificate;
        public TextView tv_warranty;
        public TextView tv_pack_item;


        public ItemViewHolder(View view) {
            super(view);
            tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            tvProductPrice = (TextView) view.findViewById(R.id.product_price);
            tvProductDiscount = (TextView) view.findViewById(R.id.product_discount);
            productStrikedPriceTV = (TextView) view.findViewById(R.id.product_striked_price);
            ivProductThumb = (SquareImageView) view.findViewById(R.id.productCatThumbIv);
            ivWishlist = (ImageView) view.findViewById(R.id.product_fav);
            cardView = view.findViewById(R.id.card_view);
            outOfStock = view.findViewById(R.id.out_of_stock_container);
            wholeSaleTag = view.findViewById(R.id.whole_sale_tag);
            tv_moq = (TextView) view.findViewById(R.id.product_moq);
            tv_certificate = (TextView) view.findViewById(R.id.product_certificate);
            tv_warranty = (TextView) view.findViewById(R.id.product_warranty);
            tv_pack_item = (TextView) view.findViewById(R.id.product_pack_item);

        }

    }


    public void setMoveToWishListListner(MoveToWishListListner moveToWishListListner) {
        this.moveToWishListListner = moveToWishListListner;
    }

    public void setItemRemovedListner(ItemRemovedListner itemRemovedListner) {
        this.itemRemovedListner = itemRemovedListner;
    }

    /**
     * Replays the add saved by the login dialog once a user is stored and an add listener is set;
     * a prevPosition of -1 means no add was saved.
     */
    public void refreshWishList() {
        if (DataStore.getUser(mContext.getContext()) != null && moveToWishListListner != null && prevPosition != -1) {
            moveToWishListListner.onMoveToWishList(prevProductId, prevPosition);
        }
    }
}
