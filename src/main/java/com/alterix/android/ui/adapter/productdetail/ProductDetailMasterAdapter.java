/*
 * Builds a product detail screen as a RecyclerView whose rows are an image pager, a title block
 * with price, rating, wishlist and notify-me form, a product info link, a pincode check, tier
 * prices, variation selectors, a quantity picker, similar and top-seller carousels and a hidden
 * trailing title row. The constructor turns the product Data into one mutable
 * FinalProductAttributes that every row reads. It also drops one or two rows from the count when
 * tier prices or variations are absent, and getItemViewType shifts the later view types to match.
 * Variation picks, seller switches and quantity edits rewrite that shared state, push the new
 * total through PriceNotifier and rebind the list. The buy and add-to-cart path checks
 * serviceability and variation choice before handing off to AddToCartListner.
 */
package com.alterix.android.ui.adapter.productdetail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.alterix.android.R;
import com.alterix.android.Analytics.MoEngEventTracker;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.anim.Techniques;
import com.alterix.android.anim.YoYo;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.AddToCartListner;
import com.alterix.android.listener.ItemQuantityChangeListener;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.listener.MoveToWishListListner;
import com.alterix.android.listener.ProductOutOfStockListner;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.adapter.ImagePagerAdapter;
import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.fragment.product.AddRatingReviewFragment;
import com.alterix.android.ui.fragment.product.ProductSpecificationFragment;
import com.alterix.android.ui.fragment.product.RatingReviewFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.model.productdetail.Attribute;
import com.alterix.android.ui.model.productdetail.Data;
import com.alterix.android.ui.model.productdetail.Datum;
import com.alterix.android.ui.model.productdetail.Medium;
import com.alterix.android.ui.model.productdetail.ProductConfigurableAttribute;
import com.alterix.android.ui.model.productdetail.Tierprice;
import com.alterix.android.ui.model.productdetail.Variation;
import com.alterix.android.ui.model.productdetail.rating.RatingReviewsResponseModel;
import com.alterix.android.ui.viewmodel.NotifyMeViewModel;
import com.alterix.android.ui.widget.AutoScrollPager;
import com.alterix.android.ui.widget.CircleIndicator;
import com.alterix.android.ui.widget.EditTextImeBackListener;
import com.alterix.android.ui.widget.NumberPickerEditText;
import com.alterix.android.ui.widget.ObservableRecyclerView;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.appindex.AppIndexUtil;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;
import com.alterix.android.utility.featuremap.FeatureMapUtil;
import com.alterix.eventbus.AlterixEventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter with a fixed row count of 8 to 10. It passes itself to ProductDetailAdapterFactory,
 * which calls onAllTSINSelected when the variation choices resolve to one TSIN. It also passes
 * itself to PdpTierPriceHorizontalAdapter, which reaches the quantity and tier methods through
 * ItemQuantityChangeListener.
 */
public class ProductDetailMasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemQuantityChangeListener, ProductDetailAdapterFactory.OnAllTSINSelectionListener {


    /**
     * Receives the total to display as String.valueOf(quantity × unit price), for example "4800.0"
     * for 60 × 80.0. The implementation must also be a BaseFragment, because the constructor casts
     * it to one for NotifyMeViewModel.
     */
    public interface PriceNotifier {
        public void showPrice(String s);
    }

    /**
     * Starts at -1, meaning no notify-me submission has answered yet. onNotifyMeResponse sets it
     * to 1 on success or 0 on failure. After that, showNotifyMe increments it on each bind of the
     * title row, which limits how often the response is replayed.
     */
    private int isNotifyMeSuccess = -1;
    /**
     * While null, the notify-me form stays expanded. Once set, either by the constructor or by
     * onNotifyMeResponse, showNotifyMe collapses the form.
     */
    private JSONObject mResponseMsgNotifyMe;
    private final NotifyMeViewModel notifyView;
    private int prevPosition = -1;
    /**
     * A value of -1 means no wishlist add is waiting for login. The logged-out wishlist tap stores
     * the product ID here so that refreshWishList can finish the add after login.
     */
    private int prevProductId = -1;
    private ProductOutOfStockListner productOutOfStockListner;
    private ItemRemovedListner itemRemovedListner;
    private MoveToWishListListner moveToWishListListner;
    private int mCategoryID;
    private RecyclerView productDetailRV;

    /**
     * One-shot flag set by onBuyButtonAddtoCartClick. The next bind of the pincode row shakes the
     * pincode field once and clears the flag.
     */
    private boolean showServiceabilityError;

    /**
     * One-shot flag set by onBuyButtonAddtoCartClick when a variation is still unchosen. The next
     * bind of the variation row shakes the selectors and clears the flag.
     */
    private boolean showVariataionErrror;
    private PriceNotifier mPriceNotifier;
    /**
     * Holds the position of the primary image within the product's media list, as recorded by
     * parseBanner.
     */
    private int primaryIndex;
    /**
     * Holds the quantity text as it was at the last bind of the quantity row. The keyboard-back
     * handler only recalculates when the text differs from this value, ignoring case.
     */
    private String oldText;

    /**
     * Image URLs for the pager, with the primary image moved to index 0. That first entry is also
     * passed as the thumbnail to the review and specification screens.
     */
    private ArrayList<String> bannerList=new ArrayList<String>();
    private BaseActivity mContext;
    /**
     * Shared layout params for the carousel rows. The visible set fills the width with a 2-pixel
     * top margin. The invisible set (0×0) hides a row while getItemCount stays unchanged.
     */
    private final LinearLayout.LayoutParams visibleParams;
    private final LinearLayout.LayoutParams inVisibleParams;
    private Data productData;
    private AddToCartListner mAddToCartListner;
    private View footerView;
    /**
     * Holds all selection, price and stock state for the screen. It is public, and the constructor
     * reuses an instance passed in instead of rebuilding one, so the chosen seller and quantity
     * can carry over to a new adapter.
     */
    public FinalProductAttributes finalProductAttributes;
    private Variation finalVariation;
    private boolean showSizeChart = false;
    private boolean isServiceable;
    private Integer mParentCategoryId;
    private ProductDetailAdapterFactory productDetailAdapterFactory;
    private ArrayList<Datum> similarProductList;

    private ArrayList<Datum> topSellerProductList;

    /**
     * Created lazily on the first bind of the tier row, so it stays null until then. This is why
     * every caller checks it for null before use.
     */
    private PdpTierPriceHorizontalAdapter pdpTierPriceHorizontalAdapter;

    /**
     * Created lazily on the first bind of the similar-products row. It is then fed through
     * setSimilarListData.
     */
    private PDPSimilarProductHorizontalAdapter pdpSimilarProductHorizontalAdapter;

    /**
     * Uses the same adapter class as the similar carousel, but is fed with top-seller data through
     * setTopSellerListData.
     */
    private PDPSimilarProductHorizontalAdapter pdpTopSellerProductHorizontalAdapter;

    /**
     * Must be set before the title row first binds, because that bind calls the listener without a
     * null check.
     */
    public void setProductOutOfStockListner(ProductOutOfStockListner productOutOfStockListner) {
        this.productOutOfStockListner = productOutOfStockListner;
    }

    /**
     * Stays null until updateRatingReviews is called. While it is null, the title row hides the
     * whole rating and review block.
     */
    private RatingReviewsResponseModel ratingReviewsResponseModel;

    /**
     * The categoryID is unboxed into an int, so it must not be null. If app indexing is enabled,
     * the context must be a HomeActivity because generateFeatureMap casts it. The priceNotifier
     * must be a BaseFragment.
     */
    public ProductDetailMasterAdapter(RecyclerView rv, Data productData, BaseActivity context, View footerView, PriceNotifier priceNotifier, AddToCartListner addToCartListner, FinalProductAttributes finalProductAttr, Integer categoryID, Integer parentCatId, JSONObject onNotifyMeResponse) {
        this.productData = productData;
        mContext = context;
        mResponseMsgNotifyMe = onNotifyMeResponse;
        mPriceNotifier = priceNotifier;
        this.footerView = footerView;
        finalVariation = new Variation();
        productDetailRV = rv;
        mAddToCartListner = addToCartListner;
        mCategoryID = categoryID;
        mParentCategoryId = parentCatId;
        visibleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so visible carousel rows get a 2-pixel gap above them.
        visibleParams.setMargins(0, 2, 0, 0);
        inVisibleParams = new LinearLayout.LayoutParams(0, 0);
        inVisibleParams.setMargins(0, 0, 0, 0);
        // This runs after the fields above are assigned, because it reads productData, mCategoryID
        // and mPriceNotifier.
        generateFeatureMap(finalProductAttr);
        // The TSIN falls back to an empty string when the product or its data is missing.
        String tsin = "";
        if (productData != null)
            if (productData.product != null)
                tsin = productData.product.tsin;
        notifyView = new NotifyMeViewModel((BaseFragment) mPriceNotifier, tsin, mCategoryID);
    }

    /**
     * Builds or adopts the shared FinalProductAttributes, trims the row count and shows the first
     * price. Without a saved instance it derives everything from productData, which must contain a
     * product with a variations list. parseBanner runs first so that primaryIndex is known before
     * the first variation is chosen.
     */
    private void generateFeatureMap(FinalProductAttributes finalProductAttr) {

        parseBanner();

        if (finalProductAttr == null) {
            finalProductAttributes = new FinalProductAttributes();
            // A single variation counts as no variations, so the selector row is dropped and no
            // selection is required before buying.
            finalProductAttributes.areVariations = productData.product.variations.size() > 1;
            boolean anyInStock = false;
            for (Variation vari : productData.product.variations) {
                // ARCTICLE_INDEX is still 0 at this point, so only each variation's first seller
                // article decides whether tier prices exist.
                if (vari.article.get(finalProductAttributes.ARCTICLE_INDEX).tierprice.size() > 0) {
                    finalProductAttributes.isTierPriceExist = true;
                    break;
                }
            }
            // A null isEnabled is treated as enabled. A disabled product is marked all out of
            // stock without checking stock.
            if (productData.product.isEnabled == null || productData.product.isEnabled) {
                for (Variation vari : productData.product.variations) {
                    if (vari.article.get(finalProductAttributes.ARCTICLE_INDEX).stock > 0) {
                        anyInStock = true;
                        break;
                    }
                }
                finalProductAttributes.isAllOOS = !anyInStock;
            } else {
                finalProductAttributes.isAllOOS = true;
            }
            // With no variations there is no article to read, so setNonVariationProducts fills in
            // zero prices and zero stock instead.
            if (productData.product.variations.size() == 0) {
                setNonVariationProducts();
            } else {
                setFinalProductAttributeFirstTime(primaryIndex);
            }

        } else {
            // A passed-in instance is used as is, including its quantity, seller index and
            // selection flags.
            finalProductAttributes = finalProductAttr;
            TLog.d("The last set quantity is " + finalProductAttr.quantity);
        }
        // LIST_SIZE starts at 10. It drops to 8 when there are neither tier prices nor variations,
        // and to 9 when exactly one of them is missing. getItemViewType applies the same cases to
        // shift the later rows.
        if (!finalProductAttributes.isTierPriceExist && !finalProductAttributes.areVariations) {
            LIST_SIZE = LIST_SIZE - 2;
        } else if (!finalProductAttributes.isTierPriceExist || !finalProductAttributes.areVariations) {
            LIST_SIZE--;
        }
        TLog.d("generateFeatureMap is called");
        // The factory keeps this adapter as its listener for completed variation choices.
        productDetailAdapterFactory = new ProductDetailAdapterFactory(this);
        // Shows the initial total. For example, a MOQ of 5 at 90.0 gives "450.0". A product
        // without variations gives "0.0", because quantity and price are both 0.
        mPriceNotifier.showPrice(String.valueOf(finalProductAttributes.quantity * finalProductAttributes.finalPrice));
        // Indexing is skipped when the product has no URL key. The path, not the key, is what gets
        // indexed.
        if (productData.product.url != null && productData.product.url.key != null) {
            String webURL = productData.product.url.path;
            if (FeatureMapUtil.isFeatureEnabled("app_indexing")) {
                // The start and end calls are made back to back with the same name, path and
                // "product/<TSIN>" identifier.
                AppIndexUtil.startAppIndex(productData.product.name, webURL,
                        "product/" + finalProductAttributes.TSIN, (HomeActivity) mContext);
                AppIndexUtil.endAppIndex(productData.product.name, webURL,
                        "product/" + finalProductAttributes.TSIN, (HomeActivity) mContext);
                MoEngEventTracker.trackLastProductViewedDeepLink(finalProductAttributes.TSIN, mContext);
            }
        }
    }


    /**
     * Field initializers run before the constructor body, so generateFeatureMap sees 10 here even
     * though this line comes after it in the source.
     */
    private int LIST_SIZE = 10;

    /**
     * Each case number matches a PDPViewType ordinal returned by getItemViewType. Type 9 reuses
     * the title layout, and onBindViewHolder collapses it to zero size.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder viewholder = null;
        View v = null;
        switch (type) {

            case 0:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_detail_image_pager, viewGroup, false);
                viewholder = new ViewHolderForImagePager(v);
                break;
            case 1:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_detail_title, viewGroup, false);
                viewholder = new ViewHolderForPDPTitle(v);
                break;
            case 2:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_detail_total_price_n_product_info, viewGroup, false);
                viewholder = new ViewHolderForPDPInfoNTotalPrice(v);
                break;
            case 3:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pincodearealayout, viewGroup, false);
                viewholder = new ViewHolderForPinCodeCheck(v);
                break;
            case 4:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_details_min_quantity_tier_price, viewGroup, false);
                viewholder = new ViewHolderForTierPrice(v);
                break;
            case 5:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_detail_variation_spinner, viewGroup, false);
                viewholder = new ViewHolderForAttributeVariations(v);
                break;
            case 6:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_detail_quantity_price, viewGroup, false);
                viewholder = new ViewHolderForQuantity(v);
                break;
            case 7:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_details_similar_items, viewGroup, false);
                viewholder = new ViewHolderForSimilar(v);
                break;
            case 8:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_details_similar_items, viewGroup, false);
                viewholder = new ViewHolderForTopSeller(v);
                break;
            case 9:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_detail_title, viewGroup, false);
                viewholder = new ViewHolderForPDPTitle(v);
                break;
            // Any type outside 0 to 9 returns a null holder. getItemViewType never produces one
            // for positions below LIST_SIZE.
            default:
                break;
        }
        return viewholder;
    }

    /**
     * Rebuilds the banner list with the primary image first. For example, media [A, B(primary), C]
     * gives [B, A, C] and primaryIndex 1: A is appended, B is inserted at 0, then C is appended.
     * If several images are primary, the last one ends up in front.
     */
    private void parseBanner() {
        int i = 0;
        bannerList.clear();
        for (Medium media : productData.product.media) {
            if (media.isPrimary) {
                primaryIndex = i;
                bannerList.add(0, StaticMapConstants.PDP_BASEURL + media.value);
            } else {
                bannerList.add(StaticMapConstants.PDP_BASEURL + media.value);
            }
            i++;
        }

    }

    /**
     * Called by the variation factory once every attribute is chosen. An empty TSIN means the
     * chosen combination is not available.
     */
    @Override
    public void onAllTSINSelected(String Tsin) {
        // Any seller switch is undone, so the new variation is priced from its first article.
        finalProductAttributes.ARCTICLE_INDEX = 0;
        if (!TextUtils.isEmpty(Tsin)) {
            int i = 0;
            for (Variation finalOne : productData.product.variations) {
                // Variations are matched by the TSIN of their first article only.
                if (finalOne.article.get(0).tsin.equals(Tsin)) {
                    TLog.d("The final selected product msrp is " + finalOne.msrp + " i is " + i);
                    finalProductAttributes.selectedTSIN = Tsin;
                    // Passing true lets tier prices set the unit price. setFinalAttributes also
                    // resets quantity to the variation's MOQ when one is given.
                    setFinalAttributes(i, true);
                    if (finalProductAttributes.isTierPriceExist && pdpTierPriceHorizontalAdapter != null)
                        pdpTierPriceHorizontalAdapter.updateData(finalProductAttributes.tierprice);
                    finalProductAttributes.areAllVariationsSelected = true;
                    break;
                }
                i++;
            }
            // The price is pushed and the list rebound even when no variation matched. In that
            // case the previous variation's values stay in place.
            mPriceNotifier.showPrice(String.valueOf(finalProductAttributes.quantity * finalProductAttributes.finalPrice));

            TrackerUtil.trackEvent("PDP", "PDP", "TSIN=" + Tsin, "Attribute Component");

            this.notifyDataSetChanged();
        } else {
            // Clearing the flag makes the next buy attempt fail with the variation error.
            finalProductAttributes.areAllVariationsSelected = false;
            BaseActivity.showToast(mContext.getString(R.string.some_variation_out_of_stock));
        }

    }


    @Override
    public void onItemQuantityOrTierChanged(int productId, int qty) {

    }

    /**
     * Shows the minimum-quantity warning while the requested quantity is below the MOQ, then
     * delegates. For example, with a MOQ of 5, a minus tap to 4 shows the warning, the stored
     * quantity becomes 5, and the rebind writes 5 back into the field. The warning stays visible
     * because handlingForQuantity hides it only above the MOQ.
     */
    private void onItemQuantityChanged(int qty, boolean moEngEnabled, ViewHolderForQuantity itemViewHolder) {
        if (qty < finalProductAttributes.moq_Quantity) {
            itemViewHolder.minQuantityTextView.setVisibility(View.VISIBLE);
            itemViewHolder.minQuantityTextView.setText(mContext.getString(R.string.min_quantity_limit, finalProductAttributes.moq_Quantity));
        } else {
            itemViewHolder.minQuantityTextView.setVisibility(View.GONE);
        }
        onItemQuantityOrTierChanged(qty, moEngEnabled);
    }

    @Override
    public void onItemQuantityOrTierChanged(int qty, boolean trackEvent) {
        if (trackEvent) {
            TrackerUtil.trackEvent("PDP", "PDP", "Telescopic Component", "qty/qty range="+qty);
        }

        if (qty < finalProductAttributes.moq_Quantity) {
            TrackerUtil.trackEvent("PDP", "PDP", "MOQ error", "" + qty);
            TLog.d("Quantity is lesser than MOQ, making it forcefully MOQ ");
            qty = finalProductAttributes.moq_Quantity;
        }
        finalProductAttributes.quantity = qty;
        // tierPriceList is null only when setFinalAttributes never ran, as for products without
        // variations. In that case only the quantity is stored, and no price or rebind follows.
        if (finalProductAttributes.tierPriceList != null) {
            double untprise = 0;
            Integer tierIndex = null;


            // An empty tier list means a flat price: the unit price is finalPrice and no tier is
            // highlighted.
            if (finalProductAttributes.tierPriceList.size() < 1) {
                untprise = finalProductAttributes.finalPrice;

            } else {
                // Quantities at or above the last tier's minimum take the last tier. For example,
                // with tiers 1→100, 10→90 and 50→80, a quantity of 60 gives 80, and the total
                // shown is 4800.0.
                if (qty >= finalProductAttributes.tierPriceList.get(finalProductAttributes.tierPriceList.size() - 1).quantity) {
                    tierIndex = finalProductAttributes.tierPriceList.get(finalProductAttributes.tierPriceList.size() - 1).quantity;
                    untprise = finalProductAttributes.tierPriceList.get(finalProductAttributes.tierPriceList.size() - 1).price;

                } else {

                    // Finds the tier whose range [min, next min) holds qty; a qty below the first
                    // min gets the first tier. Example: tiers 1→100, 10→90, 50→80 with qty 12
                    // give 90.
                    int i = 0;
                    for (i = 0; i < finalProductAttributes.tierPriceList.size() - 1; i++) {
                        if ((i == 0 || qty >= finalProductAttributes.tierPriceList.get(i).quantity) && qty < finalProductAttributes.tierPriceList.get(i + 1).quantity) {
                            break;
                        }
                    }
                    // tierIndex holds the tier's minimum quantity, not its position in the list.
                    // That value is what the tier adapter receives.
                    tierIndex = finalProductAttributes.tierPriceList.get(i).quantity;
                    untprise = finalProductAttributes.tierPriceList.get(i).price;

                }

            }
            if (tierIndex != null && pdpTierPriceHorizontalAdapter != null)
                pdpTierPriceHorizontalAdapter.setTierPriceFromQuantity(tierIndex);

            mPriceNotifier.showPrice(String.valueOf(qty * untprise));
            // The full rebind refreshes the title, tier and quantity rows from the updated state.
            this.notifyDataSetChanged();
            TrackerUtil.trackEvent("PDP", "PDP",productData.product.name+",id="+String.valueOf(finalProductAttributes.productId), "Quantity Change");

        }

    }

    /**
     * Records the notify-me outcome and rebinds only the title row, which always sits at position
     * 1. showNotifyMe then collapses the form and replays the response.
     */
    public void onNotifyMeResponse(boolean isSuccess, JSONObject responseObject) {
        mResponseMsgNotifyMe = responseObject;
        isNotifyMeSuccess = isSuccess ? 1 : 0;
        notifyItemChanged(1);
    }

    public void updateRatingReviews(RatingReviewsResponseModel ratingReviewsResponseModel) {
        this.ratingReviewsResponseModel = ratingReviewsResponseModel;
        notifyItemChanged(1);
    }

    /**
     * Rebinds position 5. That position holds the variation row only when tier prices exist.
     * Without them the variation row sits at position 4 (see getItemViewType).
     */
    public void showSizeChart(boolean sizeChart) {
        this.showSizeChart = sizeChart;
        notifyItemChanged(5);
    }

    /**
     * Binds by view type rather than position, so every row reads the current
     * FinalProductAttributes. Some parts are built once per holder and guarded by view tags, such
     * as the banner pager and the variation selectors. Other parts, such as click listeners, are
     * set again on every bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int itemPosition) {

        final int listViewItemType = getItemViewType(itemPosition);
        // A new horizontal layout manager is made on every bind, but only the first creation of
        // the tier carousel uses it.
        final AlterixCustomLinearLayoutManager layoutManager = new AlterixCustomLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false);

        // The pdp_banner tag marks a holder whose pager is already set up. Rebinding the same view
        // does not reset the pager or its indicator.
        if (listViewItemType == 0 && ((ViewHolderForImagePager) viewHolder).itemView.getTag(R.id.pdp_banner) == null) {
            TLog.d("The Banner list is " + bannerList.toString());

            ((ViewHolderForImagePager) viewHolder).autoScrollPager.setAdapter(new ImagePagerAdapter(mContext, bannerList));
            // The dot indicator is only meaningful with more than one image.
            if (bannerList.size() > 1) {
                ((ViewHolderForImagePager) viewHolder).circleIndicator.setVisibility(View.VISIBLE);
                ((ViewHolderForImagePager) viewHolder).circleIndicator
                        .setViewPager(((ViewHolderForImagePager) viewHolder).autoScrollPager);
            } else {
                ((ViewHolderForImagePager) viewHolder).circleIndicator.setVisibility(View.GONE);
            }
            ((ViewHolderForImagePager) viewHolder).autoScrollPager.stopAutoScroll();
            ((ViewHolderForImagePager) viewHolder).itemView.setTag(R.id.pdp_banner, true);
            ((ViewHolderForImagePager) viewHolder).viewOutofStock.setVisibility(View.GONE);
        }
        // Title row: it works out whether the product is unavailable and tells the out-of-stock
        // listener, then fills in price, discount, pack size, dispatch time, rating and the
        // wishlist state.
        if (listViewItemType == 1) {
            final boolean showNotifyMe;
            final ViewHolderForPDPTitle viewHolderForPDPTitle = (ViewHolderForPDPTitle) viewHolder;
            // With variations, the notify-me form shows only when everything is out of stock. An
            // unfinished choice reports "in stock" and hides the form. Without variations, the
            // form shows when the selected article has zero stock or is flagged as displayed out
            // of stock.
            if (finalProductAttributes.areVariations && (finalProductAttributes.isAllOOS || !finalProductAttributes.areAllVariationsSelected)) {
                if (finalProductAttributes.isAllOOS) {
                    productOutOfStockListner.onProductOutOfStockListner(finalProductAttributes.isAllOOS);
                    showNotifyMe = true;
                } else {
                    productOutOfStockListner.onProductOutOfStockListner(false);
                    showNotifyMe = false;
                }

            } else {
                showNotifyMe =
                        (finalProductAttributes.stockAvailability != null && finalProductAttributes.stockAvailability == 0)
                                ||
                                (finalProductAttributes.display_out_of_stock != null && finalProductAttributes.display_out_of_stock == 1);


                productOutOfStockListner.onProductOutOfStockListner(showNotifyMe);
            }

            // A price of 0, as set for products without variations, hides both the price line and
            // the pack line.
            if (finalProductAttributes.finalPrice == 0) {
                viewHolderForPDPTitle.priceLL.setVisibility(View.GONE);
                viewHolderForPDPTitle.itemInPackLL.setVisibility(View.GONE);
            } else {
                viewHolderForPDPTitle.priceLL.setVisibility(View.VISIBLE);
                viewHolderForPDPTitle.itemInPackLL.setVisibility(View.VISIBLE);
            }

            viewHolderForPDPTitle.productNameTV.setText(productData.product.name);
            viewHolderForPDPTitle.productPriceTV.setText(mContext.getString(R.string.rupee_sign, CommonCartUtil.formatDecimal(finalProductAttributes.finalPrice, 0)));
            viewHolderForPDPTitle.productStrikedPriceTV.setText(mContext.getString(R.string.rupee_sign, CommonCartUtil.formatDecimal(finalProductAttributes.msRPrice, 0)));
            viewHolderForPDPTitle.productStrikedPriceTV.setPaintFlags(viewHolderForPDPTitle.productStrikedPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The discount is the truncated percentage computed in setFinalAttributes. For
            // example, an MSRP of 1000 and a price of 833 give 16.
            viewHolderForPDPTitle.productDiscountTV.setText(mContext.getString(R.string.product_detail_discount, String.valueOf(finalProductAttributes.discount)) + "%");

            if (ratingReviewsResponseModel != null) {
                viewHolderForPDPTitle.llRatingReview.setVisibility(View.VISIBLE);
                // The percent aggregate is mapped to a 0–5 star value. Example: 90% gives 4.5. An
                // aggregate of 0 hides the bar.
                int aggr = ratingReviewsResponseModel.getResult().getPercentAggregate();
                float rating = (aggr * 5) / 100f;
                viewHolderForPDPTitle.rating.setRating(rating);
                if (rating == 0) {
                    viewHolderForPDPTitle.rating.setVisibility(View.GONE);
                } else {
                    viewHolderForPDPTitle.rating.setVisibility(View.VISIBLE);
                }
                if (ratingReviewsResponseModel.getResult().getCount() > 0) {
                    viewHolderForPDPTitle.tvReview.setText(ratingReviewsResponseModel.getResult().getCount() + " Reviews");
                } else
                    viewHolderForPDPTitle.tvReview.setText("Write a review");
            } else {
                viewHolderForPDPTitle.llRatingReview.setVisibility(View.GONE);
            }
            // The block is GONE while the rating model is null, so this handler only runs once
            // updateRatingReviews has supplied the model it reads.
            viewHolderForPDPTitle.llRatingReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TrackerUtil.trackEvent("Product Screen", "PDP", "Tap_Review & Rating", "Review & Rating");
                    if (ratingReviewsResponseModel.getResult().getCount() > 0) {
                        // Products with reviews open the review list. Products without any open
                        // the add-review screen. Both take the primary image as a thumbnail.
                        BaseFragment.addToBackStack(mContext, RatingReviewFragment.newInstance(ratingReviewsResponseModel, productData.product, bannerList.get(0)), RatingReviewFragment.getTagName());
                    } else
                        BaseFragment.addToBackStack(mContext, AddRatingReviewFragment.newInstance(productData.product, bannerList.get(0)), AddRatingReviewFragment.getTagName());

                }
            });
            // INVISIBLE rather than GONE keeps the row's layout fixed when the price equals the
            // MSRP.
            if (!(finalProductAttributes.finalPrice == finalProductAttributes.msRPrice)) {
                viewHolderForPDPTitle.productStrikedPriceTV.setVisibility(View.VISIBLE);
                viewHolderForPDPTitle.productDiscountTV.setVisibility(View.VISIBLE);
            } else {
                viewHolderForPDPTitle.productStrikedPriceTV.setVisibility(View.INVISIBLE);
                viewHolderForPDPTitle.productDiscountTV.setVisibility(View.INVISIBLE);
            }

            if (finalProductAttributes.itemsinPack == null) {
                viewHolderForPDPTitle.items_in_packTV.setVisibility(View.INVISIBLE);
            } else {
                viewHolderForPDPTitle.items_in_packTV.setVisibility(View.VISIBLE);
                viewHolderForPDPTitle.items_in_packTV.setText(mContext.getString(R.string.items_in_pack, String.valueOf(finalProductAttributes.itemsinPack)));
            }

            // A null or empty dispatch range hides the text but keeps its space.
            if (finalProductAttributes.disPatchRange == null || TextUtils.isEmpty(finalProductAttributes.disPatchRange)) {
                viewHolderForPDPTitle.dispatchInTv.setVisibility(View.INVISIBLE);
            } else {
                viewHolderForPDPTitle.dispatchInTv.setVisibility(View.VISIBLE);
                viewHolderForPDPTitle.dispatchInTv.setText(mContext.getString(R.string.dispatch_in) + " " + finalProductAttributes.disPatchRange);
            }

            // The wishlist heart is selected when the stored favorites contain parentProductID.
            // setFinalAttributes fills that ID from the categoryID passed to the constructor.
            if (DataStore.getFavorites(mContext) != null) {
                ArrayList<Integer> favourite = DataStore.getFavorites(mContext);
                TLog.d("fav==>" + new Gson().toJson(favourite));
                TLog.d("prodcutId==>" + String.valueOf(finalProductAttributes.parentProductID));
                if (favourite != null && favourite.contains(finalProductAttributes.parentProductID)) {
                    viewHolderForPDPTitle.btn_add_to_wishlist.setSelected(true);
                    viewHolderForPDPTitle.btn_add_to_wishlist.invalidate();
                } else {
                    viewHolderForPDPTitle.btn_add_to_wishlist.setSelected(false);
                    viewHolderForPDPTitle.btn_add_to_wishlist.invalidate();
                }
            }

            ((ViewHolderForPDPTitle) viewHolder).itemView.setTag(R.id.pdp_header, true);
            // A tap toggles the wishlist entry for a logged-in user. A logged-out user is offered
            // a login that can finish the add afterwards.
            viewHolderForPDPTitle.btn_add_to_wishlist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    if (DataStore.getUser(mContext) != null) {
                        if (!viewHolderForPDPTitle.btn_add_to_wishlist.isSelected()) {
                            if (moveToWishListListner != null) {
                                // The second argument of -1 marks a direct add. refreshWishList
                                // passes 1 for an add that was deferred until after login.
                                moveToWishListListner.onMoveToWishList(finalProductAttributes.parentProductID, -1);
                                viewHolderForPDPTitle.btn_add_to_wishlist.setSelected(true);
                                viewHolderForPDPTitle.btn_add_to_wishlist.invalidate();
                                YoYo.with(Techniques.Pulse)
                                        .duration(800)
                                        .interpolate(new AccelerateDecelerateInterpolator())
                                        .playOn(((ViewHolderForPDPTitle) viewHolder).btn_add_to_wishlist);
                                MoEngEventTracker.trackWishlistEvent(mContext, finalProductAttributes.productId, productData.product.name, String.valueOf(finalProductAttributes.finalPrice), true);
                            }

                        } else {
                            // Removal needs the stored wishlist ID, parsed as an int. Without a
                            // listener or an ID, the tap changes nothing but still disables the
                            // button briefly.
                            if (itemRemovedListner != null && DataStore.getWishListID(mContext) != null) {
                                itemRemovedListner.onItemRemoved(finalProductAttributes.parentProductID, Integer.parseInt(DataStore.getWishListID(mContext)));
                                viewHolderForPDPTitle.btn_add_to_wishlist.setSelected(false);
                                viewHolderForPDPTitle.btn_add_to_wishlist.invalidate();
                                MoEngEventTracker.trackWishlistEvent(mContext, finalProductAttributes.productId, productData.product.name, String.valueOf(finalProductAttributes.finalPrice), false);
                            }
                        }

                        // Disabling the button for 800 ms swallows repeat taps while the add or
                        // remove request is under way.
                        v.setEnabled(false);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 800);


                    } else {
                        // The ID is remembered before the dialog is shown. refreshWishList then
                        // adds it once login has completed.
                        prevProductId = finalProductAttributes.parentProductID;
                        DialogUtil.showAlertDialog(mContext, true, mContext.getString(R.string.already_have_an_acc), mContext.getString(R.string.add_to_wishlist_alert), mContext.getString(R.string.login),
                                mContext.getString(R.string.cancel), null, new DialogListener() {

                                    @Override
                                    public void onPositiveButton(DialogInterface dialog) {
                                        // The login screen is opened with REFRESH_WISH_LIST_PDP,
                                        // so the wishlist refresh can be triggered after login.
                                        BaseFragment.addToBackStack(mContext, LoginFragment.newInstance(false, EventConstants.REFRESH_WISH_LIST_PDP), LoginFragment.getTagName());
                                    }
                                });


                    }


                }
            });
            // The same flag is passed as both arguments. The out-of-stock styling and the
            // notify-me form therefore appear or hide together.
            if (showNotifyMe) {
                showNotifyMe(viewHolderForPDPTitle, true, true);
            } else {
                showNotifyMe(viewHolderForPDPTitle, false, false);
            }
        }

        // Product info row: a tap opens the specification screen with the product's attributes, a
        // key-features heading and the primary image.
        if (listViewItemType == 2) {
            ((ViewHolderForPDPInfoNTotalPrice) viewHolder).priceLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Attribute> attrList = productData.product.attributes;
                    TrackerUtil.trackEvent("Product Screen", "PDP", "Tap_Product Info", productData.product.name);
                    BaseFragment.addToBackStack(mContext, ProductSpecificationFragment.newInstance(attrList, new Attribute("", mContext.getString(R.string.key_features), productData.product.name), productData.product, bannerList.get(0)), ProductSpecificationFragment.getTagName());
                }
            });
        }
        if (listViewItemType == 3) {
            handlingForPincode((ViewHolderForPinCodeCheck) viewHolder);
        }

        // Tier price row: it collapses when the notify-me form applies, using the same rule as the
        // title row. It also builds the tier carousel once.
        if (listViewItemType == 4) {
            final boolean showNotifyMe;
            if (finalProductAttributes.areVariations && (finalProductAttributes.isAllOOS || !finalProductAttributes.areAllVariationsSelected)) {
                showNotifyMe = finalProductAttributes.isAllOOS;
            } else {
                showNotifyMe =
                        (finalProductAttributes.stockAvailability != null && finalProductAttributes.stockAvailability == 0)
                                ||
                                (finalProductAttributes.display_out_of_stock != null && finalProductAttributes.display_out_of_stock == 1);

            }
            // Setting the params to 0×0 hides the row without changing the item count.
            if (showNotifyMe) {
                ((ViewHolderForTierPrice) viewHolder).itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            } else
                ((ViewHolderForTierPrice) viewHolder).itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The carousel is built on the first bind only, with the current tier list, the MOQ
            // and this adapter as its listener. Later binds just refresh it.
            if (pdpTierPriceHorizontalAdapter == null) {
                ((ViewHolderForTierPrice) viewHolder).tierRV.setLayoutManager(layoutManager);
                pdpTierPriceHorizontalAdapter = new PdpTierPriceHorizontalAdapter(((ViewHolderForTierPrice) viewHolder).tierRV, finalProductAttributes.tierprice, finalProductAttributes.moq_Quantity, this);
                ((ViewHolderForTierPrice) viewHolder).tierRV.setAdapter(pdpTierPriceHorizontalAdapter);
                // Posting defers the price calculation until after the bind. That calculation
                // calls notifyDataSetChanged, which RecyclerView rejects during layout. By then
                // the new tier adapter also exists to receive setTierPriceFromQuantity.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        onItemQuantityOrTierChanged(finalProductAttributes.quantity, false);
                    }
                });

            } else {
                pdpTierPriceHorizontalAdapter.notifyDataSetChanged();
            }
            // Shows the "not available" text when the selected article has no tier prices.
            if (finalProductAttributes.tierprice.size() == 0) {
                ((ViewHolderForTierPrice) viewHolder).notAvblTierTV.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderForTierPrice) viewHolder).notAvblTierTV.setVisibility(View.GONE);
            }
        }
        // Variation row: it collapses when everything is out of stock, shows the size-chart link
        // on request, builds the selectors once, and plays any pending error shake.
        if (listViewItemType == 5) {
            if (finalProductAttributes.isAllOOS)
                ((ViewHolderForAttributeVariations) viewHolder).itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

            if (showSizeChart) {
                ((ViewHolderForAttributeVariations) viewHolder).tvSizeChart.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderForAttributeVariations) viewHolder).tvSizeChart.setVisibility(View.GONE);
            }

            ((ViewHolderForAttributeVariations) viewHolder).variationLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The variation_created tag keeps selectors from being added again on every rebind of
            // the same holder.
            if (((ViewHolderForAttributeVariations) viewHolder).variationLL.getTag(R.id.variation_created) == null) {
                if (productData.productConfigurableAttributes != null && productData.productConfigurableAttributes.size() > 0) {
                    ((ViewHolderForAttributeVariations) viewHolder).variationLL.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderForAttributeVariations) viewHolder).variationLL.setVisibility(View.GONE);
                }
            for (ProductConfigurableAttribute productConfigAttibute : productData.productConfigurableAttributes) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.spinneritem, null, false);
                    TextView tv = (TextView) v.findViewById(R.id.spinner_title);
                    // An attribute with a single value needs no choice, so it gets no label and no
                    // selector.
                    if (productConfigAttibute.values.size() > 1) {
                        tv.setText(mContext.getString(R.string.temp_select_your, productConfigAttibute.label));
                        tv.setTextColor(mContext.getResources().getColor(R.color.sp_text_content_color));
                        ((ViewHolderForAttributeVariations) viewHolder).variationLL.addView(tv);
                        // The factory builds the selector list for this attribute. It later
                        // reports the resolved TSIN through onAllTSINSelected.
                        RecyclerView recyclerView = productDetailAdapterFactory.addRecyelerView(mContext, productConfigAttibute.code, productConfigAttibute);
                        ((ViewHolderForAttributeVariations) viewHolder).variationLL.addView(recyclerView);
                    }
                }
                ((ViewHolderForAttributeVariations) viewHolder).variationLL.setTag(R.id.variation_created, true);
            }

            try {
                // The shake plays on the first bind after a failed buy attempt. The flag is then
                // cleared, so the shake does not repeat.
                if (showVariataionErrror) {
                    Animation animShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                    ((ViewHolderForAttributeVariations) viewHolder).variationLL.startAnimation(animShake);
                    showVariataionErrror = false;
                }
            } catch (Exception ex) {
                TLog.d("There is exception " + ex);
            }
        }
        // Quantity row: it uses the same notify-me rule as the tier row to collapse, then wires
        // the plus, minus and text entry.
        if (listViewItemType == 6) {
            final boolean showNotifyMe;
            if (finalProductAttributes.areVariations && (finalProductAttributes.isAllOOS || !finalProductAttributes.areAllVariationsSelected)) {
                showNotifyMe = finalProductAttributes.isAllOOS;
            } else {
                showNotifyMe =
                        (finalProductAttributes.stockAvailability != null && finalProductAttributes.stockAvailability == 0)
                                ||
                                (finalProductAttributes.display_out_of_stock != null && finalProductAttributes.display_out_of_stock == 1);

            }
            if (showNotifyMe) {
                ((ViewHolderForQuantity) viewHolder).itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            } else
                ((ViewHolderForQuantity) viewHolder).itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            handlingForQuantity((ViewHolderForQuantity) viewHolder);
        }
        // Similar-products row: it is hidden entirely when the pdp_similar_products feature is off
        // or there is no data yet.
        if (listViewItemType == 7) {
            if (!FeatureMapUtil.isFeatureEnabled("pdp_similar_products")) {
                ((ViewHolderForSimilar) viewHolder).similatTV.setVisibility(View.GONE);
                ((ViewHolderForSimilar) viewHolder).itemView.setLayoutParams(inVisibleParams);
            } else {
                ((ViewHolderForSimilar) viewHolder).similatTV.setVisibility(View.VISIBLE);
                if (similarProductList != null && similarProductList.size() > 0) {
                    ((ViewHolderForSimilar) viewHolder).similatTV.setVisibility(View.VISIBLE);
                    ((ViewHolderForSimilar) viewHolder).itemView.setLayoutParams(visibleParams);
                } else {
                    ((ViewHolderForSimilar) viewHolder).similatTV.setVisibility(View.GONE);
                    ((ViewHolderForSimilar) viewHolder).itemView.setLayoutParams(inVisibleParams);
                }

                ((ViewHolderForSimilar) viewHolder).similatTV.setText(mContext.getString(R.string.people_also_viewd));
                ((ViewHolderForSimilar) viewHolder).similarRV.setLayoutManager(new AlterixCustomLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
                // The adapter is created on the first bind with whatever list is present, which
                // may be null. Data that arrives later reaches it through setSimilarListData.
                if (pdpSimilarProductHorizontalAdapter == null) {
                    pdpSimilarProductHorizontalAdapter = new PDPSimilarProductHorizontalAdapter(mContext, similarProductList);

                    ((ViewHolderForSimilar) viewHolder).similarRV.setAdapter(pdpSimilarProductHorizontalAdapter);
                } else {
                    // setSimilarListData only acts while the stored list is null. Once data is
                    // stored, rebinding keeps the adapter's current contents.
                    setSimilarListData(similarProductList);
                }
            }
            ((ViewHolderForSimilar) viewHolder).itemView.setTag(R.id.similar_products, true);
        }

        // Top-seller row: it mirrors the similar row, but uses the top_similar_products feature
        // flag and the top-seller list.
        if (listViewItemType == 8) {
            if (!FeatureMapUtil.isFeatureEnabled("top_similar_products")) {
                ((ViewHolderForTopSeller) viewHolder).similatTV.setVisibility(View.GONE);
                ((ViewHolderForTopSeller) viewHolder).itemView.setLayoutParams(inVisibleParams);
            } else {
                ((ViewHolderForTopSeller) viewHolder).similatTV.setVisibility(View.VISIBLE);
                if (topSellerProductList != null && topSellerProductList.size() > 0) {
                    ((ViewHolderForTopSeller) viewHolder).similatTV.setVisibility(View.VISIBLE);
                    ((ViewHolderForTopSeller) viewHolder).itemView.setLayoutParams(visibleParams);
                } else {
                    ((ViewHolderForTopSeller) viewHolder).similatTV.setVisibility(View.GONE);
                    ((ViewHolderForTopSeller) viewHolder).itemView.setLayoutParams(inVisibleParams);
                }

                ((ViewHolderForTopSeller) viewHolder).similatTV.setText(mContext.getString(R.string.pdp_top_seller_title));
                ((ViewHolderForTopSeller) viewHolder).similarRV.setLayoutManager(new AlterixCustomLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
                if (pdpTopSellerProductHorizontalAdapter == null) {
                    pdpTopSellerProductHorizontalAdapter = new PDPSimilarProductHorizontalAdapter(mContext, topSellerProductList);

                    ((ViewHolderForTopSeller) viewHolder).similarRV.setAdapter(pdpTopSellerProductHorizontalAdapter);
                } else {
                    setTopSellerListData(topSellerProductList);
                }
            }
            ((ViewHolderForTopSeller) viewHolder).itemView.setTag(R.id.top_seller_product, true);
        }
        // The last row reuses the title layout but is hidden and sized to 0×0.
        if (listViewItemType == 9) {
            final ViewHolderForPDPTitle viewHolderForPDPTitle = (ViewHolderForPDPTitle) viewHolder;
            viewHolderForPDPTitle.itemView.setVisibility(View.INVISIBLE);
            viewHolderForPDPTitle.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        }
    }

    /**
     * Styles the title row for out of stock, prepares the notify-me form, and decides whether that
     * form is expanded. Once a response is known, the form collapses and the response is replayed
     * to the view model a limited number of times.
     */
    private void showNotifyMe(ViewHolderForPDPTitle viewHolderForPDPTitle, boolean showNotifyMe, boolean isOOS) {
        // Out of stock hides the price and dispatch time, and reuses the pack line to show the
        // out-of-stock message in red.
        if (isOOS) {
            viewHolderForPDPTitle.priceLL.setVisibility(View.GONE);
            viewHolderForPDPTitle.itemInPackLL.setVisibility(View.VISIBLE);
            viewHolderForPDPTitle.dispatchInTv.setVisibility(View.GONE);
            viewHolderForPDPTitle.items_in_packTV.setTextColor(Color.RED);
            viewHolderForPDPTitle.items_in_packTV.setText(mContext.getString(R.string.pdp_out_of_stock_message));
        }

        // The view model is attached to the holder on every bind, because holders can be recycled.
        notifyView.setupView(viewHolderForPDPTitle);
        if (showNotifyMe) {
            if (mResponseMsgNotifyMe == null) {
                viewHolderForPDPTitle.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                viewHolderForPDPTitle.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                // The counter increments on each bind after a response. For example, success (1)
                // replays once: 1 becomes 2, then 2<2 fails. Failure (0) replays twice. A response
                // that came only from the constructor leaves the counter at -1 and is never
                // replayed.
                if (isNotifyMeSuccess > -1 && isNotifyMeSuccess++ < 2) {

                    notifyView.onSubmitResponse(mResponseMsgNotifyMe);
                }
            }
        } else {
            viewHolderForPDPTitle.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    /**
     * Fills the pincode row from the stored PDP pincode and sets isServiceable, which
     * onBuyButtonAddtoCartClick reads. That flag only changes when this row binds. It also wires
     * the seller-switch and pincode-submit buttons and plays any pending serviceability shake.
     */
    private void handlingForPincode(final ViewHolderForPinCodeCheck itemViewHolder) {
        if (DataStore.getPincodePDP(mContext) != null) {
            itemViewHolder.pincodeET.setText(DataStore.getPincodePDP(mContext));
            itemViewHolder.pinHint.setVisibility(View.GONE);
            itemViewHolder.pinstatusTV.setVisibility(View.GONE);
            // The status line stays hidden when the pincode is serviceable, even though its text
            // is set. It becomes visible only in the "can't" branch.
            if (finalProductAttributes.isServicable) {
                itemViewHolder.pinstatusTV.setText(mContext.getString(R.string.pdp_pincode_status, "can"));
                itemViewHolder.codavblTV.setVisibility(View.VISIBLE);
                isServiceable = true;
                // Cash on delivery from the first seller shows a green tick and no switch button.
                if (finalProductAttributes.isCodAvailable && finalProductAttributes.ARCTICLE_INDEX == 0) {
                    itemViewHolder.codavblTV.setText(mContext.getString(R.string.pdp_cod_available_for_pincode));
                    itemViewHolder.revertSellerBT.setVisibility(View.GONE);
                    Drawable img = mContext.getResources().getDrawable(R.drawable.green_tick);
                    itemViewHolder.codavblTV.setTextColor(mContext.getResources().getColor(R.color.shadow_green));
                    itemViewHolder.codavblTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    isServiceable = true;
                } else if (finalProductAttributes.isSecondProductAvlbl && finalProductAttributes.isSecondProductServicable && finalProductAttributes.isSecondProductCodAvailable) {
                    // The first seller lacks cash on delivery, but a second seller is serviceable
                    // and offers it, so a switch button is offered. Its wording depends on which
                    // seller is currently selected.
                    itemViewHolder.codavblTV.setVisibility(View.VISIBLE);
                    itemViewHolder.revertSellerBT.setVisibility(View.VISIBLE);
                    Drawable img = mContext.getResources().getDrawable(R.drawable.green_tick);
                    itemViewHolder.codavblTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    itemViewHolder.codavblTV.setTextColor(mContext.getResources().getColor(R.color.shadow_green));
                    if (finalProductAttributes.ARCTICLE_INDEX == 0) {
                        itemViewHolder.codavblTV.setText(mContext.getString(R.string.pdp_cod_not_available_for_pincode));
                        itemViewHolder.revertSellerBT.setText(mContext.getString(R.string.pdp_update_product_button));
                    } else {
                        itemViewHolder.codavblTV.setText(mContext.getString(R.string.pdp_cod_available_for_pincode_revert_price));
                        itemViewHolder.revertSellerBT.setText(mContext.getString(R.string.pdp_revert_price_change));
                    }


                } else {
                    // Neither seller offers cash on delivery here, so a red cross is shown with no
                    // switch button.
                    itemViewHolder.codavblTV.setVisibility(View.VISIBLE);
                    itemViewHolder.revertSellerBT.setVisibility(View.GONE);
                    itemViewHolder.codavblTV.setText(mContext.getString(R.string.cod_not_available_for_pincode));
                    Drawable img = mContext.getResources().getDrawable(R.drawable.red_cross);
                    itemViewHolder.codavblTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                    itemViewHolder.codavblTV.setTextColor(mContext.getResources().getColor(R.color.shadow_red));
                    itemViewHolder.codavblTV.setText(mContext.getString(R.string.cod_not_available_for_pincode));

                }

            } else {
                // An unserviceable pincode blocks buying. onBuyButtonAddtoCartClick checks the
                // flag and scrolls back to this row.
                isServiceable = false;
                itemViewHolder.pinstatusTV.setText(mContext.getString(R.string.pdp_pincode_status, "can't"));
                itemViewHolder.codavblTV.setVisibility(View.GONE);
                itemViewHolder.revertSellerBT.setVisibility(View.GONE);
                itemViewHolder.pinstatusTV.setVisibility(View.VISIBLE);
                Drawable img = mContext.getResources().getDrawable(R.drawable.red_cross);
                itemViewHolder.pinstatusTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                itemViewHolder.pinstatusTV.setTextColor(mContext.getResources().getColor(R.color.shadow_red));

            }

        } else {
            // With no stored pincode, buying is allowed without a check.
            itemViewHolder.pinstatusTV.setVisibility(View.GONE);
            itemViewHolder.pinHint.setVisibility(View.VISIBLE);
            isServiceable = true;
        }


        // Toggles between the first and second seller article, then reprices the selected
        // variation from that seller.
        itemViewHolder.revertSellerBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between 0 and 1. setFinalAttributes then reads article 1 for the second
                // seller.
                finalProductAttributes.ARCTICLE_INDEX = finalProductAttributes.ARCTICLE_INDEX == 0 ? 1 : 0;
                if (finalProductAttributes.ARCTICLE_INDEX == 0) {
                    TrackerUtil.trackEvent("Product Screen", "NSA", "Tap_Update Seller", "Seller Updated");

                } else {
                    TrackerUtil.trackEvent("Product Screen", "NSA", "Tap_Revert Price", "Price Reverted");
                }
                // Other screens are told a seller change happened through the event bus.
                AlterixEventBus.getInstance().postEvent(EventConstants.COD_ANOTHER_SELLER);
                int i = 0;
                // With more than one variation, the index of the selected TSIN is found by
                // scanning. Otherwise index 0 is used.
                if (productData.product.variations.size() > 1) {
                    for (Variation finalOne : productData.product.variations) {
                        if (finalOne.article.get(0).tsin.equals(finalProductAttributes.selectedTSIN)) {
                            break;
                        }
                        i++;
                    }
                }
                TLog.d("The minimum index is " + i);
                // Passing true lets tier prices apply. This call also resets quantity to the new
                // article's MOQ when it has one.
                setFinalAttributes(i, true);
                if (finalProductAttributes.isTierPriceExist && pdpTierPriceHorizontalAdapter != null)
                    pdpTierPriceHorizontalAdapter.updateData(finalProductAttributes.tierprice);
                notifyDataSetChanged();
                // The quantity recalculation is posted so it runs after the rebind, for the same
                // reason as the first tier-row bind.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        onItemQuantityOrTierChanged(finalProductAttributes.quantity, false);
                    }
                });

            }
        });

        // A new pincode is stored and broadcast. Submitting the same pincode again does nothing
        // beyond hiding the keypad.
        itemViewHolder.pincodeSubmitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anything shorter than 6 characters is rejected with a toast, including an empty
                // field.
                if (itemViewHolder.pincodeET.length() == 0 || itemViewHolder.pincodeET.length() < 6) {
                    Toast.makeText(mContext, "Please Enter Complete Pincode", Toast.LENGTH_SHORT).show();
                } else {
                    String pinCode = itemViewHolder.pincodeET.getText().toString();
                    TrackerUtil.trackEvent("Product Screen", "NSA", "Tap_Check", pinCode);
                    KeypadUtils.hideSoftKeypad(mContext);

                    if (DataStore.getPincodePDP(mContext) == null || !DataStore.getPincodePDP(mContext).equals(pinCode)) {
                        DataStore.setPincodePDP(mContext, pinCode);
                        DataStore.setUserEditedPincode(mContext);
                        // Other screens are told about the new pincode through the PINCODE_PDP
                        // event.
                        AlterixEventBus.getInstance().postEvent(EventConstants.PINCODE_PDP, true);
                    }
                }


            }
        });

        // The shake plays on the first bind after a failed buy attempt, then the flag is cleared.
        try {
            if (showServiceabilityError) {
                Animation animShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                itemViewHolder.pincodeET.startAnimation(animShake);
                showServiceabilityError = false;
            }
        } catch (Exception ex) {
            TLog.d("There is exception " + ex);
        }
    }

    /**
     * Wires the quantity row. The plus and minus buttons step by one within 1 to 100. Typed values
     * from 2 to 100 are accepted, and anything else is replaced by the MOQ. Every accepted value
     * goes through onItemQuantityChanged.
     */
    private void handlingForQuantity(final ViewHolderForQuantity itemViewHolder) {
        itemViewHolder.etQuantity.setText(String.valueOf(finalProductAttributes.quantity));
        // The warning is only hidden when the quantity is above the MOQ. At exactly the MOQ it
        // keeps whatever visibility it last had.
        if (finalProductAttributes.quantity > finalProductAttributes.moq_Quantity)
            itemViewHolder.minQuantityTextView.setVisibility(View.GONE);
        itemViewHolder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cleared field steps from the quantity last set.
                int quantity = TextUtils.isEmpty(itemViewHolder.etQuantity.getText()) ? finalProductAttributes.quantity : Integer.parseInt(itemViewHolder.etQuantity.getText().toString());
                // Plus stops at 100: a value of 99 becomes 100, and a value of 100 is left alone.
                if (quantity <= 99) {
                    itemViewHolder.etQuantity.setText(String.valueOf(++quantity));
                    onItemQuantityChanged(quantity, true, itemViewHolder);
                }

            }
        });

        itemViewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = TextUtils.isEmpty(itemViewHolder.etQuantity.getText()) ? finalProductAttributes.quantity : Integer.parseInt(itemViewHolder.etQuantity.getText().toString());
                // Minus stops at 1, even below the MOQ. For example, with a MOQ of 5, going from 5
                // to 4 shows the warning while the stored quantity stays 5.
                if (quantity > 1) {
                    itemViewHolder.etQuantity.setText(String.valueOf(--quantity));
                    onItemQuantityChanged(quantity, true, itemViewHolder);
                }
            }
        });

        // This snapshot lets the keyboard-back handler tell whether the user actually changed the
        // text.
        oldText = itemViewHolder.etQuantity.getText().toString();
        itemViewHolder.etQuantity.setOnEditTextImeBackListener(new EditTextImeBackListener() {

                                                                   @Override
                                                                   public void onImeBack(NumberPickerEditText ctrl, String text) {
                                                                       // On keyboard back, blank text is reset to "1"
                                                                       // without recalculating. Unchanged text just drops
                                                                       // focus. Changed text is parsed and applied.
                                                                       if (!TextUtils.isEmpty(text.trim())) {
                                                                           if (oldText != null && !oldText.equalsIgnoreCase(text)) {
                                                                               itemViewHolder.etQuantity.clearFocus();
                                                                               int quantity = Integer.parseInt(text);
                                                                               // A typed 1 falls outside this range and is replaced
                                                                               // by the MOQ. For example, a MOQ of 3 turns a typed
                                                                               // 1 into 3, and a typed 150 also becomes 3.
                                                                               if (quantity > 1 && quantity <= 100) {
                                                                                   itemViewHolder.etQuantity.setText(String.valueOf(quantity));
                                                                                   onItemQuantityChanged(quantity, true, itemViewHolder);

                                                                               } else {
                                                                                   itemViewHolder.etQuantity.setText(String.valueOf(finalProductAttributes.moq_Quantity));
                                                                                   onItemQuantityChanged(finalProductAttributes.moq_Quantity, true, itemViewHolder);

                                                                               }
                                                                           } else {
                                                                               itemViewHolder.etQuantity.clearFocus();
                                                                           }
                                                                       } else
                                                                           itemViewHolder.etQuantity.setText("1");
                                                                   }

                                                               }

        );
        // The Done key hides the keyboard and applies the same rules as keyboard back. Unlike that
        // handler, it does not compare against oldText.
        itemViewHolder.etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                                @Override
                                                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                                                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                                                        itemViewHolder.etQuantity.clearFocus();
                                                                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                                                        if (!TextUtils.isEmpty(itemViewHolder.etQuantity.getText().toString())) {
                                                                            int quantity = Integer.parseInt(itemViewHolder.etQuantity.getText().toString());
                                                                            if (quantity > 1 && quantity <= 100) {
                                                                                itemViewHolder.etQuantity.setText(String.valueOf(quantity));
                                                                                onItemQuantityChanged(quantity, true, itemViewHolder);

                                                                            } else {
                                                                                itemViewHolder.etQuantity.setText(String.valueOf(finalProductAttributes.moq_Quantity));
                                                                                onItemQuantityChanged(finalProductAttributes.moq_Quantity, true, itemViewHolder);

                                                                            }
                                                                        } else
                                                                            itemViewHolder.etQuantity.setText("1");

                                                                    }
                                                                    // Returning false leaves the editor action
                                                                    // unconsumed, so default handling still runs.
                                                                    return false;
                                                                }
                                                            }

        );
    }

    /**
     * Returns 8, 9 or 10, as set by generateFeatureMap.
     */
    @Override
    public int getItemCount() {
        return LIST_SIZE;
    }

    /**
     * Only the first list is kept; later calls are ignored once one is stored. The list must be an
     * ArrayList, because it is cast. If the carousel adapter already exists, it is updated
     * straight away.
     */
    public void setSimilarListData(List<Datum> similarData) {

        if (similarProductList == null) {
            TLog.d("I have got the similar Data " + similarData);
            similarProductList = (ArrayList<Datum>) similarData;

            if (pdpSimilarProductHorizontalAdapter != null) {
                pdpSimilarProductHorizontalAdapter.updateData(similarProductList);
            }
        }
    }

    /**
     * Works like setSimilarListData, but for the top-seller carousel: only the first list is kept,
     * and it must be an ArrayList.
     */
    public void setTopSellerListData(List<Datum> topSeller) {
        if (topSellerProductList == null) {
            TLog.d("I have got the top seller Data " + topSeller);
            topSellerProductList = (ArrayList<Datum>) topSeller;
            if (pdpTopSellerProductHorizontalAdapter != null) {
                pdpTopSellerProductHorizontalAdapter.updateData(topSellerProductList);
            }
        }
    }

    /**
     * Holds the banner pager, its dot indicator and an out-of-stock overlay. The bind hides that
     * overlay.
     */
    public static class ViewHolderForImagePager extends BaseViewHolder {
        private AutoScrollPager autoScrollPager;
        private CircleIndicator circleIndicator;
        private View viewOutofStock;

        public ViewHolderForImagePager(View itemView) {
            super(itemView);
            autoScrollPager = (AutoScrollPager) itemView.findViewById(R.id.pdp_cover_pager);
            circleIndicator = (CircleIndicator) itemView.findViewById(R.id.pdp_cir_indicator);
            viewOutofStock = itemView.findViewById(R.id.view_out_of_stock);
        }
    }

    public static class ViewHolderForPDPInfoNTotalPrice extends BaseViewHolder {
        private TextView productInfo;
        private LinearLayout priceLL;

        public ViewHolderForPDPInfoNTotalPrice(View view) {
            super(view);
            productInfo = (TextView) view.findViewById(R.id.product_details);
            priceLL = (LinearLayout) view.findViewById(R.id.priceLL);

        }
    }

    /**
     * Holds the pincode field, its clear icon and the serviceability and cash-on-delivery texts.
     */
    public class ViewHolderForPinCodeCheck extends BaseViewHolder {
        private EditText pincodeET;
        private TextView pincodeSubmitBT;
        private TextView revertSellerBT;
        private TextView pinstatusTV;
        private TextView updatedSellerPriceTextTV;
        private TextView codavblTV;
        private TextView pinHint;

        public ViewHolderForPinCodeCheck(View itemView) {
            super(itemView);
            pincodeET = (EditText) itemView.findViewById(R.id.pdpPinEdit);
            pincodeSubmitBT = (TextView) itemView.findViewById(R.id.pdp_pin_check);
            revertSellerBT = (TextView) itemView.findViewById(R.id.revert_seller_btn);
            pinstatusTV = (TextView) itemView.findViewById(R.id.serviceable);
            updatedSellerPriceTextTV = (TextView) itemView.findViewById(R.id.updated_selled_price);
            codavblTV = (TextView) itemView.findViewById(R.id.cod_available);
            pinHint = (TextView) itemView.findViewById(R.id.pin_hint);
            // A tap on the right-hand icon clears the pincode and resets the hint and status
            // texts.
            pincodeET.setOnTouchListener(new View.OnTouchListener() {
                final int DRAWABLE_LEFT = 0;
                final int DRAWABLE_TOP = 1;
                final int DRAWABLE_RIGHT = 2;
                final int DRAWABLE_BOTTOM = 3;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        try {
                            // The icon's left edge is the field's right edge minus the icon's
                            // width. Taps at or past that point count as a tap on the icon.
                            int leftEdgeOfRightDrawable = pincodeET.getRight() - pincodeET.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width();
                            if (event.getRawX() >= leftEdgeOfRightDrawable) {
                                pincodeET.setText("");
                                pinHint.setVisibility(View.VISIBLE);
                                codavblTV.setVisibility(View.GONE);
                                updatedSellerPriceTextTV.setVisibility(View.GONE);
                                pinstatusTV.setVisibility(View.GONE);
                                return true;
                            }
                        } catch (Exception e) {
                            // With an empty field, afterTextChanged has removed the icon. The
                            // lookup then throws, and this branch resets the texts and focuses the
                            // field instead.
                            pinHint.setVisibility(View.VISIBLE);
                            codavblTV.setVisibility(View.GONE);
                            updatedSellerPriceTextTV.setVisibility(View.GONE);
                            pinstatusTV.setVisibility(View.GONE);
                            pincodeET.requestFocus();
                            return false;
                        }

                    }

                    return false;
                }
            });

            pincodeET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear icon is shown only while the field has text. That is also what
                    // makes the touch lookup above succeed.
                    if (TextUtils.isEmpty(s.toString())) {
                        pincodeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        pincodeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.un_filled_circle, 0);
                    }
                }
            });
        }
    }

    public class ViewHolderForTierPrice extends BaseViewHolder {
        private ObservableRecyclerView tierRV;
        private TextView titleTV;
        private TextView notAvblTierTV;

        public ViewHolderForTierPrice(View itemView) {
            super(itemView);
            tierRV = (ObservableRecyclerView) itemView.findViewById(R.id.pdpTierPriceRV);
            titleTV = (TextView) itemView.findViewById(R.id.tierPriceTitle);
            notAvblTierTV = (TextView) itemView.findViewById(R.id.pdp_tier_na);
        }
    }

    /**
     * Holds the container that onBindViewHolder fills with selectors, plus the size-chart link.
     */
    public class ViewHolderForAttributeVariations extends BaseViewHolder {
        private LinearLayout variationLL;
        private final TextView tvSizeChart;

        public ViewHolderForAttributeVariations(View itemView) {
            super(itemView);
            variationLL = (LinearLayout) itemView.findViewById(R.id.variatoinLL);
            tvSizeChart = (TextView) itemView.findViewById(R.id.tv_size_chart);
            // The size-chart tap is only broadcast through the event bus. Another component opens
            // the chart.
            tvSizeChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerUtil.trackEvent("Product Screen", "PDP", "Tap_Size Chart", "Size Chart");
                    AlterixEventBus.getInstance().postEvent(EventConstants.OPEN_SIZE_CHART);
                }
            });
        }
    }

    /**
     * Holds the minus and plus buttons, the quantity field and the minimum-quantity warning.
     */
    public static class ViewHolderForQuantity extends BaseViewHolder {
        private ImageView btnMinus;
        private ImageView btnPlus;
        private NumberPickerEditText etQuantity;
        private View touchInterceptor;
        private TextView minQuantityTextView;

        public ViewHolderForQuantity(View itemView) {
            super(itemView);
            btnMinus = (ImageView) itemView.findViewById(R.id.btn_minus);
            btnPlus = (ImageView) itemView.findViewById(R.id.btn_plus);
            etQuantity = (NumberPickerEditText) itemView.findViewById(R.id.et_quantity);
            touchInterceptor = itemView.findViewById(R.id.touchInterceptor);
            minQuantityTextView = (TextView) itemView.findViewById(R.id.pdp_min_quantity);
        }
    }

    /**
     * Holds the carousel, its title and a card layout. The title text is set at bind time.
     */
    public static class ViewHolderForSimilar extends BaseViewHolder {
        private ObservableRecyclerView similarRV;
        private TextView similatTV;
        private LinearLayout cardView;

        public ViewHolderForSimilar(View itemView) {
            super(itemView);
            similarRV = (ObservableRecyclerView) itemView.findViewById(R.id.pdpSimilarRV);
            similatTV = (TextView) itemView.findViewById(R.id.similar_tv);
            cardView = (LinearLayout) itemView.findViewById(R.id.pdp_header_card_layout);
        }
    }

    /**
     * Same layout and fields as the similar holder, kept as its own type for view type 8.
     */
    public static class ViewHolderForTopSeller extends BaseViewHolder {
        private ObservableRecyclerView similarRV;
        private TextView similatTV;
        private LinearLayout cardView;

        public ViewHolderForTopSeller(View itemView) {
            super(itemView);
            similarRV = (ObservableRecyclerView) itemView.findViewById(R.id.pdpSimilarRV);
            similatTV = (TextView) itemView.findViewById(R.id.similar_tv);
            cardView = (LinearLayout) itemView.findViewById(R.id.pdp_header_card_layout);
        }
    }

    /**
     * Used when the product has no variations. Price and quantity become 0, which hides the price
     * line. Stock becomes 0, which makes the title row show the notify-me form.
     */
    private void setNonVariationProducts() {
        finalProductAttributes.parentProductID = mCategoryID;
        finalProductAttributes.finalPrice = 0;
        finalProductAttributes.msRPrice = 0;
        finalProductAttributes.discount = 0;
        finalProductAttributes.itemsinPack = "0";
        finalProductAttributes.productId = 0;
        finalProductAttributes.stockAvailability = 0;
        finalProductAttributes.quantity = 0;
    }

    /**
     * Picks the variation shown first. By default that is the first one. When there are no tier
     * prices, it is the cheapest in-stock variation that is cheaper than the first.
     */
    private void setFinalProductAttributeFirstTime(int MinIndex) {

        // Prices are parsed from strings. The first variation's price is the starting minimum even
        // when it is out of stock.
        double min = Double.valueOf(productData.product.variations.get(0).article.get(0).recommendedPrice);
        int i = 0;
        // For example, with prices 500, 450 (no stock) and 480 (stock 3), index 2 is chosen. 450
        // is skipped for lack of stock, and 480 is lower than 500.
        if (!finalProductAttributes.isTierPriceExist) {
            for (int count = 0; count < productData.product.variations.size(); count++) {
                if (Double.valueOf(productData.product.variations.get(count).article.get(0).recommendedPrice) < min && productData.product.variations.get(count).article.get(0).stock > 0) {
                    min = Double.valueOf(productData.product.variations.get(count).article.get(0).recommendedPrice);
                    i = count;
                }
            }
        }
        // The variation shown first counts as selected, so switching seller before a choice keeps
        // it.
        finalProductAttributes.selectedTSIN = productData.product.variations.get(i).article.get(0).tsin;
        setFinalAttributes(i, finalProductAttributes.isTierPriceExist);
    }


    /**
     * Copies variation i's price, MSRP, MOQ, stock, tier and service data into the shared
     * attributes. It reads the article at ARCTICLE_INDEX, so the chosen variation must have that
     * many seller articles.
     */
    private void setFinalAttributes(int i, boolean isTierPrice) {
        finalProductAttributes.parentProductID = mCategoryID;

        // The first tier's value becomes the displayed price only when the caller allows tier
        // pricing and this article has tiers. Otherwise the recommended price is used.
        if (productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).tierprice.size() > 0 & isTierPrice) {
            finalProductAttributes.finalPrice = Double.valueOf(productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).tierprice.get(0).value);
        } else {
            finalProductAttributes.finalPrice = Double.valueOf(productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).recommendedPrice);
        }

        if (productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).moq != null) {
            finalProductAttributes.moq_Quantity = Integer.valueOf(productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).moq);
        }
        finalProductAttributes.msRPrice = Double.valueOf(productData.product.variations.get(i).msrp);
        // The discount is truncated to a whole percent. For example, an MSRP of 1000 and a price
        // of 850 give 15. An MSRP equal to the price gives 0.
        finalProductAttributes.discount = (int) (((finalProductAttributes.msRPrice - finalProductAttributes.finalPrice) / finalProductAttributes.msRPrice) * 100);
        finalProductAttributes.itemsinPack = productData.product.variations.get(i).numberOfItems != null ? productData.product.variations.get(i).numberOfItems : null;
        finalProductAttributes.disPatchRange = productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).dispatchRange != null ? productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).dispatchRange : null;
        // An article without tiers gets an empty list, so callers can use size() without null
        // checks.
        finalProductAttributes.tierprice = productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).tierprice.size() > 0 ? (ArrayList<Tierprice>) productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).tierprice : new ArrayList<Tierprice>();
        finalProductAttributes.productId = productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).idProduct;
        finalProductAttributes.TSIN = productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).tsin;
        // Converting the tiers here keeps onItemQuantityOrTierChanged in step with every seller or
        // variation change.
        finalProductAttributes.tierPriceList = generateTierPriceList(finalProductAttributes.tierprice);

        finalProductAttributes.stockAvailability = productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).stock != null ? Integer.valueOf(productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).stock) : null;
        // A new variation or seller resets the quantity to its MOQ. Without a MOQ, the previous
        // quantity is kept.
        if (productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).moq != null) {
            finalProductAttributes.quantity = Integer.valueOf(productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).moq);
        }
        finalProductAttributes.isServicable = productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).isServiceable == 1;
        finalProductAttributes.isCodAvailable = productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).isCodAvailable == 1;
        // The second seller is only considered when the variation has at least two articles.
        finalProductAttributes.isSecondProductAvlbl = productData.product.variations.get(i).article.size() > 1 && productData.product.variations.get(i).article.get(1) != null;
        finalProductAttributes.isSecondProductServicable = finalProductAttributes.isSecondProductAvlbl && productData.product.variations.get(i).article.get(1).isServiceable == 1;
        finalProductAttributes.isSecondProductCodAvailable = finalProductAttributes.isSecondProductAvlbl && productData.product.variations.get(i).article.get(1).isCodAvailable == 1;

        // A value of 1 makes the title, tier and quantity rows treat the article as out of stock.
        finalProductAttributes.display_out_of_stock = productData.product.variations.get(i).article.get(finalProductAttributes.ARCTICLE_INDEX).displayOutOfStock;


    }

    /**
     * Runs the serviceability check first and the variation check second. Each failure rebinds,
     * shows a toast, flags a one-shot shake and scrolls to the row at fault. Only when both pass
     * is the id routed to buy-now or add-to-cart.
     */
    public void onBuyButtonAddtoCartClick(int id) {
        KeypadUtils.hideSoftKeypad(mContext);
        if (!isServiceable) {
            notifyDataSetChanged();
            Toast.makeText(mContext, mContext.getString(R.string.pdp_service_availability_msg, DataStore.getPincodePDP(mContext)), Toast.LENGTH_SHORT).show();
            showServiceabilityError = true;
            // Position 3 is always the pincode row. Row 3's next bind consumes the flag and shakes
            // the pincode field.
            productDetailRV.smoothScrollToPosition(3);
        } else if (finalProductAttributes.areVariations && !finalProductAttributes.areAllVariationsSelected) {
            notifyDataSetChanged();
            Toast.makeText(mContext, mContext.getString(R.string.pdp_variation_error_show), Toast.LENGTH_SHORT).show();
            showVariataionErrror = true;
            // Position 5 holds the variation row only when tier prices exist. Without them, the
            // variation row is at position 4.
            productDetailRV.smoothScrollToPosition(5);
        } else {
            if (showVariataionErrror)
                showVariataionErrror = false;
            if (showServiceabilityError)
                showServiceabilityError = false;
            // A successful hand-off clears the selection flag. The next buy attempt with
            // variations therefore fails until onAllTSINSelected runs again.
            finalProductAttributes.areAllVariationsSelected = false;
            // An id other than the two buttons still clears the flags but adds nothing.
            if( id== R.id.buyButton) {
                mAddToCartListner.onBuyButtonClick(finalProductAttributes.productId, finalProductAttributes.quantity);
                MoEngEventTracker.trackAddToCartEvent(productData.product.name, finalProductAttributes.productId, mParentCategoryId, finalProductAttributes.finalPrice, finalProductAttributes.quantity, mContext);
            }
            if(id == R.id.addToCartLL ) {
                mAddToCartListner.onItemAdded(finalProductAttributes.productId, finalProductAttributes.quantity);
                MoEngEventTracker.trackAddToCartEvent(productData.product.name, finalProductAttributes.productId, mParentCategoryId, finalProductAttributes.finalPrice, finalProductAttributes.quantity, mContext);
            }

        }
    }

    /**
     * Turns the API's tier list into pairs of minimum quantity and unit price. An empty input
     * gives an empty list.
     */
    private ArrayList<CustomTier> generateTierPriceList(ArrayList<Tierprice> tierprice) {
        ArrayList<CustomTier> tierPriceList = new ArrayList<CustomTier>();
        if (tierprice.size() != 0) {
            for (Tierprice tier : tierprice) {
                // The minimum is parsed as a double and then truncated. For example, "10.0"
                // becomes 10 and "9.9" becomes 9.
                tierPriceList.add(new CustomTier(Double.valueOf(tier.min).intValue(), Double.valueOf(tier.value)));
            }

        }
        return tierPriceList;
    }

    public void setMoveToWishListListner(MoveToWishListListner moveToWishListListner) {
        this.moveToWishListListner = moveToWishListListner;
    }

    public void setItemRemovedListner(ItemRemovedListner itemRemovedListner) {
        this.itemRemovedListner = itemRemovedListner;
    }

    /**
     * Completes a wishlist add that was postponed by the login prompt. It does nothing if the user
     * is still logged out or nothing is pending.
     */
    public void refreshWishList() {
        if (DataStore.getUser(mContext) != null && moveToWishListListner != null && prevProductId != -1) {
            moveToWishListListner.onMoveToWishList(prevProductId, 1);
        }
    }

    /**
     * For example, with no tier prices but with variations, positions 4 to 8 map to types 5 to 9.
     * With neither, positions 4 to 7 map to types 6 to 9. In both cases the shift matches the
     * shortened LIST_SIZE.
     */
    @Override
    public int getItemViewType(int position) {

        // Rows after the missing tier price / variation rows are shifted to the following view types
        int skipVariation = 0, skipTier = 0, skipBoth = 0;
        if (!finalProductAttributes.isTierPriceExist && !finalProductAttributes.areVariations) {
            skipBoth = 2;
        } else if (!finalProductAttributes.isTierPriceExist) {
            skipTier = 1;
        } else if (!finalProductAttributes.areVariations) {
            skipVariation = 1;
        }
        switch (position) {
            case 0:
                return PDPViewType.FRONT_IMG_PAGER.ordinal();
            case 1:
                return PDPViewType.PDP_TITLE_VIEW.ordinal();
            case 2:
                return PDPViewType.PRODUCT_INFO.ordinal();
            case 3:
                return PDPViewType.PINCODE_CHECK.ordinal();
            case 4:
                // Skipping one or two rows moves this position onto the variation or quantity
                // type.
                return PDPViewType.PDP_TIER_PRICE_VIEW.ordinal() + skipTier + skipBoth;
            case 5:
                return PDPViewType.PDP_VARIATION_VIEW.ordinal() + skipTier + skipVariation + skipBoth;
            case 6:
                return PDPViewType.PDP_QUANTITY_VIEW.ordinal() + skipTier + skipVariation + skipBoth;
            case 7:
                return PDPViewType.SIMILAR_PRODUCT.ordinal() + skipTier + skipVariation + skipBoth;
            case 8:
                return PDPViewType.TOP_SELLER.ordinal() + skipTier + skipVariation + skipBoth;
            case 9:
                // This position exists only when LIST_SIZE is 10, that is, when both tier prices
                // and variations exist.
                return PDPViewType.TOTAL_PRICE.ordinal() + skipTier + skipVariation + skipBoth;


            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * The shared selection and pricing state read by every row and rewritten by
     * setFinalAttributes, the quantity methods and the seller switch.
     */
    public class FinalProductAttributes {
        private Integer productId;
        private String disPatchRange;
        private double finalPrice;
        private String TSIN;
        private double msRPrice;
        private Integer parentProductID;
        private int discount;
        private String itemsinPack;
        /**
         * The quantity sent to the cart. It is never below the MOQ after
         * onItemQuantityOrTierChanged, but can be 0 for products without variations.
         */
        public int quantity = 1;
        private int moq_Quantity = 1;
        /**
         * Selects the seller article: 0 for the first seller, 1 for the second. Only the
         * seller-switch button sets it to 1, and onAllTSINSelected resets it to 0.
         */
        private int ARCTICLE_INDEX = 0;
        /**
         * True only when the product has more than one variation.
         */
        private boolean areVariations;
        /**
         * Set by a resolved variation choice, and cleared by an empty choice or a completed
         * purchase hand-off.
         */
        private boolean areAllVariationsSelected;
        public Integer display_out_of_stock;
        private boolean isTierPriceExist;
        private ArrayList<Tierprice> tierprice;
        /**
         * The TSIN of the chosen variation's first article. The seller switch uses it to find the
         * variation again.
         */
        private String selectedTSIN;
        /**
         * Minimum quantity and price pairs built from tierprice. It stays null until
         * setFinalAttributes runs.
         */
        private ArrayList<CustomTier> tierPriceList;
        private boolean isServicable;
        private boolean isCodAvailable;
        private Integer stockAvailability;
        private boolean isSecondProductServicable;
        private boolean isSecondProductAvlbl;
        private boolean isSecondProductCodAvailable;
        /**
         * True when the product is disabled or no variation's first article has stock.
         */
        private boolean isAllOOS;
    }

    /**
     * One tier: quantity is the tier's minimum order quantity, and price is the unit price from
     * that quantity upwards.
     */
    class CustomTier {
        int quantity;
        Double price;

        public CustomTier(int quantity, Double price) {
            this.quantity = quantity;
            this.price = price;
        }
    }

    /**
     * The ordinals double as view type numbers, so their order must match the cases in
     * onCreateViewHolder.
     */
    enum PDPViewType {
        FRONT_IMG_PAGER, PDP_TITLE_VIEW, PRODUCT_INFO, PINCODE_CHECK, PDP_TIER_PRICE_VIEW, PDP_VARIATION_VIEW, PDP_QUANTITY_VIEW, SIMILAR_PRODUCT, TOP_SELLER, TOTAL_PRICE;

    }

    /**
     * Holds the title, price, rating and wishlist views, plus the notify-me form. This same holder
     * also backs the hidden last row.
     */
    public class ViewHolderForPDPTitle extends BaseViewHolder {
        private TextView productNameTV;
        private TextView productPriceTV;
        private TextView productStrikedPriceTV;
        private TextView productDiscountTV;
        private TextView items_in_packTV;
        private TextView dispatchInTv;
        private ImageView btn_add_to_wishlist;
        private LinearLayout priceLL;
        private LinearLayout itemInPackLL;
        private TextView tvReview;
        private RatingBar rating;
        private LinearLayout llRatingReview;
        public EditText edName;
        public EditText edMobile;
        public EditText edEmail;
        public TextView tvSubmit;
        /**
         * rootLayout is what showNotifyMe sizes to 0×0 to collapse the form, or to wrap content to
         * show it.
         */
        public View rootLayout;
        private NetworkImageView ivFbt;

        public ViewHolderForPDPTitle(View itemView) {
            super(itemView);
            productNameTV = (TextView) itemView.findViewById(R.id.pdp_name);
            productPriceTV = (TextView) itemView.findViewById(R.id.final_price);
            productStrikedPriceTV = (TextView) itemView.findViewById(R.id.strikedOffPrice);
            productDiscountTV = (TextView) itemView.findViewById(R.id.discount_offer);
            items_in_packTV = (TextView) itemView.findViewById(R.id.items_in_pack);
            dispatchInTv = (TextView) itemView.findViewById(R.id.dispatch_in);
            btn_add_to_wishlist = (ImageView) itemView.findViewById(R.id.btn_add_to_wishlist);
            priceLL = (LinearLayout) itemView.findViewById(R.id.pdp_revamp_ll);
            itemInPackLL = (LinearLayout) itemView.findViewById(R.id.pdp_revamp_ll_pack);
            tvReview = (TextView) itemView.findViewById(R.id.tv_noreview);
            rating = (RatingBar) itemView.findViewById(R.id.rating);
            llRatingReview = (LinearLayout) itemView.findViewById(R.id.llRatingReview);
            edName = (EditText) itemView.findViewById(R.id.edName);
            edMobile = (EditText) itemView.findViewById(R.id.edMobile);
            edEmail = (EditText) itemView.findViewById(R.id.edEmail);
            tvSubmit = (TextView) itemView.findViewById(R.id.tvSubmit);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            ivFbt = (NetworkImageView) itemView.findViewById(R.id.iv_fbt);

        }
    }
}
