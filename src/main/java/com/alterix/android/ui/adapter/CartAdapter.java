/*
 * Drives the cart screen's list: a shipping-message row, one row per cart item, a value-images
 * row, a coupon row and a price summary, each found by its offset from the item count. Data
 * arrives whole through updateCartItem, which works out whether checkout may proceed and then
 * rebinds every row. Item rows turn user actions into callbacks: quantity picks pass through
 * updateQuantity to the quantity listener, and removal or move-to-wishlist pass through a dialog
 * to the removal listener or the event bus. Coupon apply and remove go to the coupon listener.
 * When refreshed data comes back through updateCartItem, the list scrolls to the row whose
 * quantity was last requested.
 */
package com.alterix.android.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.payu.custombrowser.R;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.AlterixApplication;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.eventbus.EventConstants;
import com.alterix.android.listener.CouponChangeListner;
import com.alterix.android.listener.ErrorOnCartListner;
import com.alterix.android.listener.IsItemEnableListner;
import com.alterix.android.listener.ItemQuantityChangeListener;
import com.alterix.android.listener.ItemRemovedListner;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.productdetail.PDPQuantityAdapter;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.user.login.LoginFragment;
import com.alterix.android.ui.model.cart.CartDetail;
import com.alterix.android.ui.model.cart.Data;
import com.alterix.android.utility.CommonCartUtil;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;
import com.alterix.android.utility.featuremap.FeatureMapUtil;
import com.alterix.eventbus.AlterixEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives errorOnCart calls, which name a cart item by its data index, and turns them into a
 * scroll to that item's row.
 */
public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ErrorOnCartListner {

    /**
     * Read by callers to decide whether checkout may go on; updateCartItem recomputes it on every
     * refresh and sets it false if any item carries an error message.
     */
    public boolean canProceed = false;
    /**
     * Data index, not adapter position, of the first item with an error, or -1 when there is none;
     * add 1 to get its row because of the message row on top.
     */
    public int inValidProductposition = -1;
    private CartFragment mContext;
    private LayoutInflater mInflater;
    private final ImageLoader imageLoader;
    private RecyclerView mRecyclerView;
    private View footerView;
    /**
     * Product id remembered when a guest picks "Move to Wishlist", so refreshWishList can post it
     * after login; -1 means nothing is pending.
     */
    private int prevProductId = -1;
    /**
     * Adapter position (data index plus 1) of the last item whose quantity change was sent;
     * updateCartItem scrolls to it once and puts it back to -1.
     */
    private int updatedItemPosition = -1;
    private ItemRemovedListner onCartItemRemovedListner;
    private ItemQuantityChangeListener onItemQuantityChangeListenr;
    private Data data;
    private String coupon;
    private CouponChangeListner couponChangeListner;
    IsItemEnableListner isItemEnableListner;
    /**
     * Together with the +2 in getItemCount this gives four non-item rows: value images, coupon,
     * summary, plus the message row counted separately below.
     */
    private int ITEM_COUNT = 2;
    /**
     * Used only to inflate the view of the more-quantity dialog; rows are inflated with mInflater.
     */
    private final LayoutInflater inflater;

    /**
     * The fragment supplies context, resources and the activity; the footer's height pads the
     * summary row and the RecyclerView is the target of every scroll this adapter makes.
     */
    public CartAdapter(CartFragment context, View footerView, RecyclerView recyclerView) {
        mInflater = LayoutInflater.from(context.getContext());
        imageLoader = ImageRequestManager.getInstance(context.getContext()).getImageLoader();
        mContext = context;
        this.footerView = footerView;
        this.mRecyclerView = recyclerView;
        inflater = (LayoutInflater) mContext.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setIsItemEnableListner(IsItemEnableListner isItemEnableListner) {
        this.isItemEnableListner = isItemEnableListner;
    }
    public void setCouponChangeListner(CouponChangeListner couponChangeListner) {
        this.couponChangeListner = couponChangeListner;
    }

    @Override
    public int getItemViewType(int position) {
        // With two items (n = 2): row 0 is the message, rows 1 and 2 are items, 3 is value images,
        // 4 is coupon and 5 is summary; any row not matched by an offset is an item.
        return (position == 0) ? HolderType.VIEW_CART_MSG.ordinal() : (position == getCartList().size() + 1) ? HolderType.VIEW_CART_VALUE_IMAGES.ordinal() : (position == getCartList().size() + 2) ? HolderType.VIEW_CART_COUPON.ordinal() : (position == getCartList().size() + 3) ? HolderType.VIEW_CART_SUMMERY.ordinal() : HolderType.VIEW_ITEM.ordinal();
    }

    @Override
    public int getItemCount() {
        // With n items this gives n + 4 rows, the last index being n + 3, which is the summary in
        // getItemViewType.
        return getCartList().size() + ITEM_COUNT + 2;//Optional items + required items
    }

    public List<CartDetail> getCartList() {
        // data is null until updateCartItem has run, so the count and view types can only be asked
        // for after that first call.
        return data.getCartDetails();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type returned by getItemViewType has a branch here; the null at the end is reached
        // only for a type outside that set.
        return viewType == HolderType.VIEW_CART_MSG.ordinal() ? new CartMessageViewHolder(mInflater.inflate(R.layout.shipment_message, parent, false)) : viewType == HolderType.VIEW_ITEM.ordinal() ? new ItemViewHolder(mInflater.inflate(R.layout.cart_row_item, parent, false)) : viewType == HolderType.VIEW_CART_SUMMERY.ordinal() ? new SummeryViewHolder(mInflater.inflate(R.layout.cart_summery_view, parent, false)) : viewType == HolderType.VIEW_CART_COUPON.ordinal() ? new CouponViewHolder(mInflater.inflate(R.layout.cart_coupon_layout, parent, false)) : viewType == HolderType.VIEW_CART_VALUE_IMAGES.ordinal() ? new CartValueImagesViewHolder(mInflater.inflate(R.layout.cart_value_images, parent, false)) : null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CartMessageViewHolder) {
            CartMessageViewHolder cartMessageViewHolder = (CartMessageViewHolder) holder;
            // With no message list the row is collapsed to zero size instead of being removed, so
            // the row count and every offset stay fixed.
            if (data.getShippingMessage() != null) {
                for (String msg : data.getShippingMessage()) {
                    if (data.getShippingMessage().size() > 1) {
                        cartMessageViewHolder.tvFreeShipping.setText(msg + "\n");
                    } else {
                        cartMessageViewHolder.tvFreeShipping.setText(msg);
                    }

                }
                // An empty list also collapses the row; a non-empty one sets full width and wrap
                // height again, which undoes a collapse left on a recycled holder.
                if (data.getShippingMessage().size() < 1) {
                    cartMessageViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                } else {
                    cartMessageViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            } else {
                cartMessageViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }
        } else {

            if (holder instanceof ItemViewHolder) {
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Adapter row 1 is data index 0, so row 3 binds cartDetails.get(2).
                final int pos = position - 1;//Because we have one item of cart message. So, position will be  pos+1
                final CartDetail cartDetail = data.getCartDetails().get(pos);
                itemViewHolder.outOfStock.setVisibility(View.GONE);
                itemViewHolder.tvProductName.setText(cartDetail.getName());
                itemViewHolder.tvDispatchIn.setText(cartDetail.getDispatch_days());
                itemViewHolder.tvDispatchIn.setVisibility(View.GONE);
                String price = CommonCartUtil.formatDecimal(cartDetail.getPrice(), 0);
                itemViewHolder.tvProductPrice.setText(AlterixApplication.getInstance().getString(R.string.rupees_sign_with_string, price));
                itemViewHolder.tvMsrp.setText(AlterixApplication.getInstance().getString(R.string.rupees_sign_with_string, cartDetail.getMsrp()));
                itemViewHolder.tvMsrp.setPaintFlags(itemViewHolder.tvMsrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The unit price string is parsed as a float and multiplied by the quantity, e.g.
                // "499" with quantity 3 gives 1497.0, which is passed as a string to formatDecimal
                // with 0.
                itemViewHolder.tvTotalPrice.setText(AlterixApplication.getInstance().getString(R.string.rupees_sign_with_string, CommonCartUtil.formatDecimal(Float.parseFloat(cartDetail.getPrice()) * cartDetail.getQuantity() + "", 0)));

                try {
                    // Both values must parse as whole numbers; a value such as "499.50", or an MRP
                    // of 0 in the division, throws, the catch prints it and tvDiscount keeps
                    // whatever visibility it had.
                    int discPrice = Integer.parseInt(cartDetail.getPrice());
                    int totalPrice = Integer.parseInt(cartDetail.getMsrp());

                    // Integer arithmetic truncates: MRP 1000 and price 750 give (250 * 100) / 1000
                    // = 25, shown as "25%"; MRP 999 and price 500 give 49900 / 999 = 49.
                    int discount = ((totalPrice - discPrice) * 100) / totalPrice;
                    if (discount > 0) {
                        itemViewHolder.tvDiscount.setVisibility(View.VISIBLE);
                        itemViewHolder.tvDiscount.setText(discount + "%");
                    } else {
                        itemViewHolder.tvDiscount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                itemViewHolder.ivProductThumb.setDefaultImageResId(R.drawable.default_product);
                // Both branches request a resized image at half the app's width and height; for
                // the "no_selection" image one trailing "/" is first removed from the base URL
                // before the name is appended.
                if (!cartDetail.getImage().equals("no_selection")) {
                    itemViewHolder.ivProductThumb.setImageUrl(StaticMapConstants.PDP_BASEURL + cartDetail.getImage() + "?resize=1&q=98&w=" + AlterixApplication.width / 2 + "&h=" + AlterixApplication.height / 2 + "&zc=2", imageLoader);
                } else {
                    String baseUrl = StaticMapConstants.PDP_BASEURL;
                    baseUrl = baseUrl.substring(0, baseUrl.length() - (baseUrl.endsWith("/") ? 1 : 0));
                    itemViewHolder.ivProductThumb.setImageUrl(baseUrl + cartDetail.getImage() + "?resize=1&q=98&w=" + AlterixApplication.width / 2 + "&h=" + AlterixApplication.height / 2 + "&zc=2", imageLoader);
                }
                // Items whose SKU type is "FBT", in any case, show a badge whose image loads only
                // when a URL is configured; tapping it shows a toast placed near the row.
                if (cartDetail.getSku_item_type().equalsIgnoreCase("FBT")) {
                    itemViewHolder.ivfbt.setVisibility(View.VISIBLE);
                    if (null != StaticMapConstants.FBT_IMG_URL)
                        itemViewHolder.ivfbt.setImageUrl(StaticMapConstants.FBT_IMG_URL, imageLoader);

                    itemViewHolder.ivfbt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFbtPopUpView(view);
                        }
                    });
                } else {
                    itemViewHolder.ivfbt.setVisibility(View.GONE);
                }

                // The data index is stored on the clickable views so their listeners read the
                // position at click time rather than capturing it.
                itemViewHolder.ivProductThumb.setTag(pos);
                itemViewHolder.tvProductName.setTag(pos);

                itemViewHolder.ic_close.setTag(pos);

                // For minQty 3 the entries are "3", "4", "5", "6", "More.."; a current quantity of
                // 8 is not among them, so currentSelection is -1.
                final ArrayList<String> list = getqtItems(cartDetail.getMinQty());
                final int currentQty = cartDetail.getQuantity();
                final int currentSelection = getCurrentSelection(currentQty, list);

                PDPQuantityAdapter qtSpinnerAdapter = new PDPQuantityAdapter(mContext.getContext(), R.layout.qt_spinner_view, list,currentQty);
                qtSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                itemViewHolder.qtSpinner.setAdapter(qtSpinnerAdapter);
                // When the current quantity is not in the list, the index after the last entry is
                // selected, so that no entry is and any entry picked counts as a change (the closed
                // spinner shows the quantity itself either way).
                if (currentSelection != -1) {
                    itemViewHolder.qtSpinner.setSelection(currentSelection);
                } else {
                    itemViewHolder.qtSpinner.setSelection(list.size());
                }

                // A new listener is made on every bind; its userSelect flag, set only by a touch,
                // keeps selections made by setSelection during binding from sending a request.
                SpinnerInteractionListener spinnerInteractionListener = new SpinnerInteractionListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int selectedIndex, long id) {
                        if (userSelect) {
                            String qty = (String) adapterView.getItemAtPosition(selectedIndex);
                            if (!qty.contains("More")) {
                                int q = Integer.parseInt(qty);
                                // Picking the quantity already in the cart sends nothing.
                                if (currentQty != q)
                                    updateQuantity(q, pos);
                            } else {
                                // The spinner is reset to its bound selection before the dialog
                                // opens so that "More.." does not stay selected. A choice equal
                                // to the current quantity sends no request.
                                itemViewHolder.qtSpinner.setSelection(currentSelection != -1 ? currentSelection : list.size());
                                showMoreQuantityDialog(pos);
                            }

                            // Cleared after handling so that the next programmatic setSelection,
                            // including the reset just above, is ignored until the user touches
                            // again.
                            userSelect = false;
                        }
                    }
                };
                itemViewHolder.qtSpinner.setOnTouchListener(spinnerInteractionListener);
                itemViewHolder.qtSpinner.setOnItemSelectedListener(spinnerInteractionListener);

                //Product Detail click
                itemViewHolder.ivProductThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        String productName = data.getCartDetails().get(position).getName();
                        // The item id is a string in the model and is parsed to an int here; the
                        // same parse is used for every product id in this adapter.
                        int productId = Integer.parseInt(data.getCartDetails().get(position).getId());
                        BaseFragment.addToBackStack(mContext.getContext(), ProductDetailFragment.newInstance(productId, productName), ProductDetailFragment.getTagName());
                        TrackerUtil.trackEvent(CartFragment.getTagName(), "Cart", "Product Selection");
                    }
                });

                itemViewHolder.tvProductName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        String productName = data.getCartDetails().get(position).getName();
                        int productId = Integer.parseInt(data.getCartDetails().get(position).getId());
                        BaseFragment.addToBackStack(mContext.getContext(), ProductDetailFragment.newInstance(productId, productName), ProductDetailFragment.getTagName());
                        TrackerUtil.trackEvent(CartFragment.getTagName(), "Cart", "Product Selection");
                    }
                });


                itemViewHolder.ic_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        int productId = Integer.parseInt(data.getCartDetails().get(position).getId());
                        showAlertDialog(productId, data.getCartDetails().get(position).getName(), position);

                    }
                });
                // An item with an error message shows it; updateCartItem has already blocked
                // checkout for it.
                if (cartDetail.getError() != null && cartDetail.getError().getError_message() != null) {
                    itemViewHolder.tvError.setVisibility(View.VISIBLE);
                    itemViewHolder.tvError.setText(cartDetail.getError().getError_message());
                } else {
                    itemViewHolder.tvError.setVisibility(View.GONE);
                }

            }

            if (holder instanceof CouponViewHolder) {
                final CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
                // With the "cart_coupon_code_bar" feature off the row is collapsed to zero size,
                // and no text or listeners are set on it.
                if (!FeatureMapUtil.isFeatureEnabled("cart_coupon_code_bar")) {
                    couponViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                } else {
                    // A coupon already on the cart puts the row in remove mode: the code is shown
                    // read-only and the entry panel is expanded.
                    if (data.getCouponCode() != null) {
                        couponViewHolder.btnApplyCoupon.setText(mContext.getResources().getString(R.string.remove_coupon_txt));
                        couponViewHolder.etCouponCode.setText(data.getCouponCode());
                        couponViewHolder.etCouponCode.setEnabled(false);
                        couponViewHolder.llPromoCode.setVisibility(View.VISIBLE);
                    } else {
                        couponViewHolder.btnApplyCoupon.setText(mContext.getResources().getString(R.string.apply_coupon_txt));
                        couponViewHolder.etCouponCode.setText("");
                        couponViewHolder.etCouponCode.setEnabled(true);
                        couponViewHolder.etCouponCode.setFocusableInTouchMode(true);
                    }
                    couponViewHolder.btnApplyCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KeypadUtils.hideSoftKeypad(mContext.getActivity());
                            // The button's current label decides the action, so the label set
                            // during binding is what switches between apply and remove.
                            if (couponViewHolder.btnApplyCoupon.getText().equals(mContext.getResources().getString(R.string.apply_coupon_txt))) {
                                String text = couponViewHolder.etCouponCode.getText().toString().trim();
                                // Blank or whitespace-only input sends nothing to the listener.
                                if (!TextUtils.isEmpty(text)) {
                                    if (couponChangeListner != null) {
                                        couponChangeListner.onCouponApply(text);
                                    }
                                }
                            } else {
                                String text = couponViewHolder.etCouponCode.getText().toString().trim();
                                if (!TextUtils.isEmpty(text)) {
                                    if (couponChangeListner != null) {
                                        couponChangeListner.onCouponRemove(text);
                                    }
                                }
                            }
                        }
                    });

                    // Tapping the header toggles the entry panel and its arrow icon; only opening
                    // it scrolls the list.
                    couponViewHolder.llApplyCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (couponViewHolder.llPromoCode.getVisibility() == View.VISIBLE) {
                                couponViewHolder.llPromoCode.setVisibility(View.GONE);
                                couponViewHolder.icToggle.setImageResource(R.drawable.ic_arrow_grey_down);
                            } else {
                                couponViewHolder.llPromoCode.setVisibility(View.VISIBLE);
                                couponViewHolder.icToggle.setImageResource(R.drawable.ic_arrow_grey_up);
                                // Scrolls to the summary row.
                                scrollRecyclerViewToPosition(getCartList().size() + 3);
                            }
                        }
                    });

                }

            } else if (holder instanceof SummeryViewHolder) {
                final SummeryViewHolder summeryViewHolder = (SummeryViewHolder) holder;
                // The bottom padding equals the footer's height so the last totals are not hidden
                // under the footer.
                summeryViewHolder.itemView.setPadding(10, 10, 10, footerView.getHeight());
                summeryViewHolder.tvCartTotal.setText("Rs. " + data.getSubTotal());
                // The coupon discount line appears only when the discount, formatted with 0, is
                // not "0".
                if (!CommonCartUtil.formatDecimal(data.getDiscountAmount().floatValue(), 0).equalsIgnoreCase("0")) {
                    summeryViewHolder.llCouponDiscount.setVisibility(View.VISIBLE);
                    summeryViewHolder.tvDiscount.setText("(Rs. " + CommonCartUtil.formatDecimal(data.getDiscountAmount().floatValue(), 0) + ")");
                } else {
                    summeryViewHolder.llCouponDiscount.setVisibility(View.GONE);
                }
                // intValue truncates, so any shipping amount below 1 is shown as "Free".
                if (data.getShipping().intValue() == 0)
                    summeryViewHolder.tvShipping.setText("Free");
                else
                    summeryViewHolder.tvShipping.setText("Rs. " + data.getShipping());
                summeryViewHolder.tvTotalPayable.setText("Rs. " + data.getGrandTotal());
                summeryViewHolder.tvTax.setText("Rs. " + data.getTax());
                // The tax line is hidden when the tax truncates to 0, even though its text was set
                // just above.
                if (data.getTax().intValue() == 0) {
                    summeryViewHolder.lltax.setVisibility(View.GONE);
                } else {
                    summeryViewHolder.lltax.setVisibility(View.VISIBLE);
                }

            } else if (holder instanceof CartValueImagesViewHolder) {
                // The row's images and texts are fixed when the holder is created; binding only
                // collapses it when the "cart_value_images" feature is off.
                if (!FeatureMapUtil.isFeatureEnabled("cart_value_images")) {
                    holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }

            }
        }
    }

    /**
     * Places the FBT toast over the tapped badge's parent: Gravity.CENTER puts it at the screen
     * centre, and the offsets move it from there toward the parent's visible centre.
     */
    private void showFbtPopUpView(View view) {
        int xOffset = 0;
        int yOffset = 0;
        Rect gvr = new Rect();
        View parent = (View) view.getParent();

        // If the parent has no visible rectangle, both offsets stay 0 and the toast appears at the
        // centre of the screen.
        if (parent.getGlobalVisibleRect(gvr)) {
            View root = view.getRootView();
            int halfwayWidth = root.getRight() / 2;
            int halfwayHeight = root.getBottom() / 2;
            int parentCenterX = ((gvr.right - gvr.left) / 2) + gvr.left;
            int parentCenterY = ((gvr.bottom - gvr.top) / 2) + gvr.top;
            // Both branches come to parentCenterY - halfwayHeight: with a root bottom of 1920
            // (half 960) and a parent centred at 400, yOffset is -560, moving the toast up.
            if (parentCenterY <= halfwayHeight) {
                yOffset = -(halfwayHeight - parentCenterY);
            } else {
                yOffset = (parentCenterY - halfwayHeight);
            }
            // The toast moves sideways only for a parent left of the middle, e.g. a centre at 300
            // on a 1080-wide root gives 300 - 540 = -240.
            if (parentCenterX < halfwayWidth) {
                xOffset = parentCenterX - halfwayWidth;
            }
        }
        Toast toast = Toast.makeText(mContext.getContext(), StaticMapConstants.FBT_TEXT, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        toast.show();
    }


    /**
     * Replaces the whole data set. Any item with an error, bound or not, sets canProceed to false,
     * and the first one is kept in inValidProductposition. After the refresh, the list scrolls to
     * the row whose quantity was changed last, if there is one.
     */
    public void updateCartItem(Data data) {
        canProceed = true;//True by default; an item error in the response sets it to false.
        inValidProductposition = -1;
        // Every item is checked, bound or not, so an error on a row off screen still blocks
        // checkout; only the first error's index is kept.
        for (int i = 0; i < data.getCartDetails().size(); i++) {
            CartDetail cartDetail = data.getCartDetails().get(i);
            if (cartDetail.getError() != null && cartDetail.getError().getError_message() != null) {
                canProceed = false;
                if (inValidProductposition == -1) {
                    inValidProductposition = i;
                }
            }
        }
        // The new data must be assigned before notifyDataSetChanged, because every count and bind
        // reads from it.
        this.data = data;
        notifyDataSetChanged();
        // Scrolling happens after the refresh so the target row exists in the new data; the
        // position is cleared so later refreshes without a quantity change do not scroll.
        if (updatedItemPosition != -1) {
            scrollRecyclerViewToPosition(updatedItemPosition);
            updatedItemPosition = -1;
        }

    }

    /**
     * Builds four consecutive quantities starting at the minimum, then the "More.." entry, which
     * the spinner listener recognises by the word "More".
     */
    private ArrayList<String> getqtItems(int minQty) {
        ArrayList<String> qtItems = new ArrayList<>();
        int startItem = minQty;
        // A minimum of 0 starts the list at 1, giving "1" to "4".
        if (startItem == 0) {
            startItem = 1;
        }
        for (int i = startItem; i < startItem + 4; i++) {
            qtItems.add(String.valueOf(i));
        }
        qtItems.add("More..");
        return qtItems;
    }

    /**
     * Returns the index of the entry whose text equals the quantity, or -1 when it is not listed,
     * e.g. quantity 5 in "1".."4", "More.." gives -1.
     */
    private int getCurrentSelection(int qty, ArrayList<String> qtItems) {
        int count = 0;
        for (String item : qtItems) {
            if (item.equalsIgnoreCase(String.valueOf(qty))) {
                return count;
            } else {
                count++;
            }
        }
        return -1;
    }

    @Override
    public void errorOnCart(int position) {//because of header view
        // Data index 2 becomes adapter row 3, because row 0 holds the shipping message.
        scrollRecyclerViewToPosition(position + 1);
    }

    /**
     * Tells user picks apart from selections made in code: a touch sets userSelect, and the
     * bind-time subclass acts only while it is set.
     */
    class SpinnerInteractionListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {

        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (!userSelect) {
                userSelect = true;
            }
            // Returning false leaves the touch unconsumed, so the spinner still opens its
            // dropdown.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
            TLog.d("in on item select listener in inner class");

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    public void setOnCartItemRemovedListner(ItemRemovedListner onCartItemRemovedListner) {
        this.onCartItemRemovedListner = onCartItemRemovedListner;
    }

    public void setOnItemQuantityChangeListenr(ItemQuantityChangeListener onItemQuantityChangeListenr) {
        this.onItemQuantityChangeListenr = onItemQuantityChangeListenr;
    }

    /**
     * Asks whether to move the item to the wishlist or remove it; the product id and name are
     * captured so the buttons act on the item tapped even if rows move.
     */
    private void showAlertDialog(final int productId, final String productName, final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext.getContext());
        alertDialogBuilder.setMessage(mContext.getResources().getString(R.string.remove_cart_dialog)).setCancelable(true).setPositiveButton("Move to Wishlist", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                // A logged-in user gets the move event posted at once; a guest is asked to log in
                // first.
                if (DataStore.getUser(mContext.getContext()) != null) {
                    AlterixEventBus.getInstance().postEvent(EventConstants.MOVE_TO_WISH_LIST, productId);
                } else {
                    // The product id is kept so refreshWishList can complete the move after login.
                    prevProductId = Integer.parseInt(data.getCartDetails().get(position).getId());
                    DialogUtil.showAlertDialog(mContext.getContext(), true, mContext.getString(R.string.dialog_authentication_required), mContext.getString(R.string.dialog_login_wishlist), mContext.getString(R.string.login), mContext.getString(R.string.cancel), null, new DialogListener() {
                        @Override
                        public void onPositiveButton(DialogInterface dialog) {
                            // The login screen is opened with the refresh event so the cart can
                            // call refreshWishList once the user is signed in.
                            BaseFragment.addToBackStack(mContext.getContext(), LoginFragment.newInstance(false, EventConstants.REFRESH_WISH_LIST_CART), LoginFragment.getTagName());
                        }
                    });

                }
            }
        })


                .setNegativeButton("Remove", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // setOnCartItemRemovedListner must have been called first; this call has
                        // no null check.
                        onCartItemRemovedListner.onItemRemoved(productId);
                        TrackerUtil.trackEvent(CartFragment.getTagName(), "Cart", productName + ",id=" + productId, "Delete");
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Posts the pending move only when a user is now stored and a product id was remembered during
     * a guest's attempt.
     */
    public void refreshWishList() {
        if (DataStore.getUser(mContext.getContext()) != null && prevProductId != -1) {
            AlterixEventBus.getInstance().postEvent(EventConstants.MOVE_TO_WISH_LIST, prevProductId);
        }
    }

    public void onCouponApplied(String coupon) {
        this.coupon = coupon;
        notifyItemChanged(getCartList().size() + 1);
    }

    public void onCouponRemove() {
        this.coupon = null;
        notifyItemChanged(getCartList().size() + 1);
    }


    /**
     * Lets the user type a quantity beyond the spinner entries; the value goes through
     * updateQuantity, which applies the stock and 99 limits.
     */
    private void showMoreQuantityDialog(final int position) {

        final View subView = inflater.inflate(R.layout.dialog_more_quantity, null);
        final EditText subEditText = (EditText) subView.findViewById(R.id.etQuantity);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getContext());
        builder.setView(subView);
        final AlertDialog alertDialog = builder.create();

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String qty = subEditText.getText().toString().trim();
                // An empty field sends nothing.
                if (TextUtils.isEmpty(qty)) {
                    return;
                }
                int q = Integer.parseInt(qty);
                updateQuantity(q, position);
                alertDialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    static class CartMessageViewHolder extends BaseViewHolder {
        private final TextView tvFreeShipping;

        public CartMessageViewHolder(View view) {
            super(view);
            tvFreeShipping = (TextView) view.findViewById(R.id.tvFreeShipping);
        }
    }

    static class CouponViewHolder extends BaseViewHolder {
        private final EditText etCouponCode;
        private final TextView btnApplyCoupon;
        private LinearLayout llApplyCoupon, llPromoCode;
        private ImageView icToggle;

        public CouponViewHolder(View view) {
            super(view);
            btnApplyCoupon = (TextView) view.findViewById(R.id.btnApplyCoupon);
            btnApplyCoupon.setEnabled(false);
            icToggle = (ImageView) view.findViewById(R.id.icToggle);
            etCouponCode = (EditText) view.findViewById(R.id.etCouponCode);
            llApplyCoupon = (LinearLayout) view.findViewById(R.id.llApplyCoupon);
            llPromoCode = (LinearLayout) view.findViewById(R.id.llPromoCode);
            // AllCaps upper-cases typed characters, and the watcher below also upper-cases text
            // set in other ways, such as a pasted code.
            etCouponCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            etCouponCode.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence text, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = editable.toString();
                    // Calling setText here runs this method again, but the second pass finds the
                    // text already upper-case, so it does not repeat further.
                    if (!s.equals(s.toUpperCase())) {
                        s = s.toUpperCase();
                        etCouponCode.setText(s);
                    }

                    // The button stays disabled while the field is empty; binding a coupon code
                    // into the field triggers this and enables it.
                    if (s.length() < 1) {
                        btnApplyCoupon.setEnabled(false);
                    } else {
                        btnApplyCoupon.setEnabled(true);
                    }
                }
            });

        }
    }

    static class CartValueImagesViewHolder extends BaseViewHolder {
        LinearLayout value1, value2, value3, value4;
        ImageView iv1, iv2, iv3, iv4;
        TextView tv1, tv2, tv3, tv4;

        public CartValueImagesViewHolder(View view) {
            super(view);
            value1 = (LinearLayout) view.findViewById(R.id.value1);
            iv1 = (ImageView) value1.findViewById(R.id.imageView);
            iv1.setImageResource(R.drawable.cart_ic_personalshopper);
            tv1 = (TextView) value1.findViewById(R.id.textView);
            tv1.setText(R.string.cart_value_1);

            value2 = (LinearLayout) view.findViewById(R.id.value2);
            iv2 = (ImageView) value2.findViewById(R.id.imageView);
            iv2.setImageResource(R.drawable.cart_ic_allbrands);
            tv2 = (TextView) value2.findViewById(R.id.textView);
            tv2.setText(R.string.cart_value_2);

            value3 = (LinearLayout) view.findViewById(R.id.value3);
            iv3 = (ImageView) value3.findViewById(R.id.imageView);
            iv3.setImageResource(R.drawable.cart_ic_cod);
            tv3 = (TextView) value3.findViewById(R.id.textView);
            tv3.setText(R.string.cart_value_3);

            value4 = (LinearLayout) view.findViewById(R.id.value4);
            iv4 = (ImageView) value4.findViewById(R.id.imageView);
            iv4.setImageResource(R.drawable.cart_ic_discount);
            tv4 = (TextView) value4.findViewById(R.id.textView);
            tv4.setText(R.string.cart_value_4);
        }
    }

    static class ItemViewHolder extends BaseViewHolder {
        TextView tvMsrp;
        TextView tvDispatchIn;
        TextView tvProductName;
        TextView tvProductPrice;
        ImageView ic_close;
        NetworkImageView ivProductThumb;
        TextView tvTotalPrice;
        View mainView;
        Spinner qtSpinner;
        TextView tvDiscount;
        View outOfStock;
        TextView tvError;
        NetworkImageView ivfbt;

        public ItemViewHolder(View view) {
            super(view);
            tvProductName = (TextView) view.findViewById(R.id.tvProductTitle);
            mainView = view.findViewById(R.id.rootView);
            tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
            ivProductThumb = (NetworkImageView) view.findViewById(R.id.ivProductThumb);
            ic_close = (ImageView) view.findViewById(R.id.ic_close);
            qtSpinner = (Spinner) view.findViewById(R.id.sp_product_qt);
            tvMsrp = (TextView) view.findViewById(R.id.tvMsrp);
            outOfStock = view.findViewById(R.id.outOfStock);
            tvError = (TextView) view.findViewById(R.id.tvError);
            tvDispatchIn = (TextView) view.findViewById(R.id.tvDispatchIn);
            tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
            ivfbt = (NetworkImageView) view.findViewById(R.id.ivfbt);
            tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
        }


    }

    static class SummeryViewHolder extends BaseViewHolder {
        TextView tvCartTotal;
        TextView tvDiscount;
        TextView tvShipping;
        TextView tvTotalPayable, tvTax;
        LinearLayout llShipping, llCouponDiscount, llSummeryView, lltax;


        public SummeryViewHolder(View view) {
            super(view);
            llSummeryView = (LinearLayout) view.findViewById(R.id.llSummeryView);
            tvCartTotal = (TextView) view.findViewById(R.id.tvCartTotal);
            tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
            tvShipping = (TextView) view.findViewById(R.id.tvShipping);
            tvTotalPayable = (TextView) view.findViewById(R.id.tvTotalPayable);
            llShipping = (LinearLayout) view.findViewById(R.id.llShipping);
            llCouponDiscount = (LinearLayout) view.findViewById(R.id.llCouponDiscount);
            tvTax = (TextView) view.findViewById(R.id.tvTax);
            lltax = (LinearLayout) view.findViewById(R.id.lltax);
        }
    }

    /**
     * Without a RecyclerView every scroll request is ignored.
     */
    private void scrollRecyclerViewToPosition(int pos) {
        if (mRecyclerView != null)
            mRecyclerView.smoothScrollToPosition(pos);
    }

    //Update item quantity

    private void updateQuantity(int quantity, int position) {

        // The quantity must be strictly below the item's maximum: with a max of 5, 4 is sent while
        // 5 shows the stock-limit toast.
        if (quantity < data.getCartDetails().get(position).getMaxQty()) {

            // Above 99 nothing is sent and no message is shown.
            if (quantity <= 99) {
                // Stored as an adapter position, e.g. data index 2 becomes row 3, so
                // updateCartItem can scroll straight to it after the refresh.
                updatedItemPosition = position + 1;//Because we have one item on top of the recyclerview
                int productId = Integer.parseInt(data.getCartDetails().get(position).getId());
                onItemQuantityChangeListenr.onItemQuantityOrTierChanged(productId, quantity);
            }
        } else {
            BaseActivity.showToast("Can't increase quantity, stock limit reached");
        }
    }

    public void onViewDetailClick() {
        // Scrolls to the last row, the summary.
        scrollRecyclerViewToPosition(getItemCount()-1);
    }
}
