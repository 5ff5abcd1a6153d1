/*
 * Builds the side menu list. The first three positions are fixed rows (user, deal banner, category
 * header), and every later position is a category or menu row. getItemViewType maps positions 0–2
 * to the enum ordinals 0–2 and returns the position itself for any later row, so
 * onCreateViewHolder picks a layout by that number and onBindViewHolder branches on it. Binding
 * stores each item's ID as the row's tag. The click listener set up at creation reads that tag
 * back and passes it, with the adapter position, to the callbacks registered through
 * setNavigationDrawerCallbacks. Row content also depends on a feature flag, the stored user, and
 * static fields of NavigationDrawer.
 */
package com.alterix.android.ui.adapter.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.R;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.callbacks.NavigationDrawerCallbacks;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.model.NavigationDrawerItem;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.featuremap.FeatureMapUtil;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.List;

/**
 * The adapter for the RecyclerView that displays a list of items.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed directly by adapter position, so positions 0, 1 and 2 must hold the items for the
     * user row, the deal banner and the category header. A null list makes getItemCount report
     * zero rows.
     */
    private List<NavigationDrawerItem> mData;
    private BaseActivity mContext;
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;
    /**
     * Loaders taken from ImageRequestManager and handed to NetworkImageView.setImageUrl so remote
     * pictures and icons are fetched through it.
     */
    private ImageLoader imageLoader, imageLoader2;

    public NavigationDrawerAdapter(List<NavigationDrawerItem> data, BaseActivity context) {
        this.mData = data;
        this.mContext = context;
        imageLoader = ImageRequestManager.getInstance(mContext).getImageLoader();
        imageLoader2 = ImageRequestManager.getInstance(mContext).getImageLoader();

    }

    /**
     * May stay unset: the click listener checks for null and then ignores the tap.
     */
    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
        mNavigationDrawerCallbacks = navigationDrawerCallbacks;
    }

    /**
     * Elements of the side menu view
     */
    enum SideMenuViewType {
        /**
         * The ordinals double as view-type numbers (TOP_LOGIN_VIEW 0, HOT_DEALS 1,
         * CATEGORY_HEADER_VIEW 2, CATEGORY_LIST_VIEW 3). onCreateViewHolder switches on the
         * literals 0–2, so reordering these constants would give positions the wrong layout.
         */
        TOP_LOGIN_VIEW,
        HOT_DEALS,
        CATEGORY_HEADER_VIEW,
        CATEGORY_LIST_VIEW
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        final RecyclerView.ViewHolder viewholder;
        // The literal cases match the ordinals from getItemViewType. Any other value falls to
        // default. For position 3 and beyond that value is the position itself, so position 7
        // arrives as view type 7 and gets navigation_item_row.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.side_menu_logged_in_item, viewGroup, false);
                viewholder = new ViewHolderForUser(v);
                break;
            case 1:
                View v1 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.side_menu_hotdeals, viewGroup, false);
                viewholder = new ViewHolderForHotDeals(v1);
                break;
            case 2:
                View v2 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.top_category_header_view, viewGroup, false);
                viewholder = new ViewHolderForCategoryHeader(v2);
                break;
            default:
                View v3 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.navigation_item_row, viewGroup, false);
                viewholder = new ViewHolderForItems(v3);
                break;
        }

        // One listener per holder, reading position and tag only when tapped, so a recycled holder
        // reports the item it currently shows. The tag is written in onBindViewHolder and cast to
        // Integer here. getAdapterPosition can return RecyclerView.NO_POSITION while an update is
        // pending.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNavigationDrawerCallbacks != null) {
                    mNavigationDrawerCallbacks
                            .onNavigationDrawerItemSelected(
                                    viewholder.getAdapterPosition(),
                                    (Integer) viewholder.itemView.getTag());
                }
            }
        });

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        int listViewItemType = getItemViewType(position);
        // Set on every row before any branching, so a click always finds the current item's ID.
        // Because onClick casts the tag to Integer, getItemID's value must box to Integer.
        viewHolder.itemView.setTag(mData.get(position).getItemID());

        if (listViewItemType == SideMenuViewType.TOP_LOGIN_VIEW.ordinal()) {

            ViewHolderForUser viewHolderForUser = (ViewHolderForUser) viewHolder;
            // With no name text the whole branch is skipped, leaving the email view and picture
            // exactly as the holder last showed them.
            if (mData.get(position).getText() != null) {
                viewHolderForUser.tvUser.setText(mData.get(position).getText());
                // The email is shown only when a user is stored; otherwise its view is hidden.
                if(mContext != null && DataStore.getUser(mContext) != null) {
                    viewHolderForUser.tvUserEmail.setText(DataStore.getUserEmail(mContext));
                    viewHolderForUser.tvUserEmail.setVisibility(View.VISIBLE);
                } else {
                    viewHolderForUser.tvUserEmail.setVisibility(View.GONE);
                }
                TLog.d("profile pic " + mData.get(position).getIconLink());

                // A null link leaves ivUser untouched. On a freshly created holder that is the
                // default profile image set in ViewHolderForUser.
                if (mData.get(position).getIconLink() != null)
                    viewHolderForUser.ivUser.setImageUrl(mData.get(position).getIconLink(), imageLoader);
            }

        }

        if (listViewItemType == SideMenuViewType.HOT_DEALS.ordinal()) {

            final ViewHolderForHotDeals viewHolderForHotDeals = (ViewHolderForHotDeals) viewHolder;

            // When the "qlp-deal" feature is active, hot_deals is the default image
            // NetworkImageView shows while the banner URL loads. If that URL constant is null, the
            // same drawable is set directly. When the feature is inactive, the row is given
            // zero-size LinearLayout parameters.
            FeatureMapUtil.Feature qlpFeatureMap = FeatureMapUtil.getFeatureMap("qlp-deal");
            if (qlpFeatureMap.isActive()) {
                viewHolderForHotDeals.imgBanner.setDefaultImageResId(R.drawable.hot_deals);
                if (StaticMapConstants.QLP_BANNER_IMG_URL != null)
                    viewHolderForHotDeals.imgBanner.setImageUrl(StaticMapConstants.QLP_BANNER_IMG_URL, imageLoader);
                else {
                    viewHolderForHotDeals.imgBanner.setImageResource(R.drawable.hot_deals);
                }
            } else {
                // setting height 0 as the view cost some blank space
                viewHolderForHotDeals.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }

        }

        if (listViewItemType == SideMenuViewType.CATEGORY_HEADER_VIEW.ordinal()) {

            ViewHolderForCategoryHeader viewHolderForCategoryHeader = (ViewHolderForCategoryHeader) viewHolder;
            viewHolderForCategoryHeader.textView.setText(mData.get(position).getText());
        }

        // Every type above the header's ordinal is a later position (the type equals the
        // position). These holders come from onCreateViewHolder's default case, which is why the
        // ViewHolderForItems casts hold. Comparing with NavigationDrawer.VIEW_ALL_INDEX is
        // therefore a comparison of positions.
        if (listViewItemType > SideMenuViewType.CATEGORY_HEADER_VIEW.ordinal()) {

            // The row at VIEW_ALL_INDEX is drawn as a centred label with no arrow, 120 pixels of
            // right padding, the divider shown and selection off.
            if (listViewItemType == NavigationDrawer.VIEW_ALL_INDEX) {
                ((ViewHolderForItems) viewHolder).ivArrow.setVisibility(View.GONE);
                ((ViewHolderForItems) viewHolder).textView.setSelected(false);
                ((ViewHolderForItems) viewHolder).textView.setGravity(Gravity.CENTER);
                ((ViewHolderForItems) viewHolder).textView.setPadding(0, 0, 120, 0);
                ((ViewHolderForItems) viewHolder).line.setVisibility(View.VISIBLE);
            } else {
                // Rows after VIEW_ALL_INDEX show an arrow only for the item labelled "more" (any
                // case). The arrow is rotated 90 degrees when NavigationDrawer.isExpanded is set
                // and 0 otherwise. Rows between the header and VIEW_ALL_INDEX always show it. For
                // example, a "More" row at VIEW_ALL_INDEX + 2 with isExpanded true gets a visible
                // arrow turned 90 degrees.
                if (listViewItemType > NavigationDrawer.VIEW_ALL_INDEX) {
                    // getText is dereferenced here and below, so every row from position 3 on
                    // needs non-null text.
                    if (mData.get(position).getText().equalsIgnoreCase("more")) {
                        if (NavigationDrawer.isExpanded) {
                            ((ViewHolderForItems) viewHolder).ivArrow.setRotation(90);
                        } else {
                            ((ViewHolderForItems) viewHolder).ivArrow.setRotation(0);
                        }
                        ((ViewHolderForItems) viewHolder).ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderForItems) viewHolder).ivArrow.setVisibility(View.GONE);
                    }

                } else {
                    ((ViewHolderForItems) viewHolder).ivArrow.setVisibility(View.VISIBLE);
                }
                ((ViewHolderForItems) viewHolder).textView.setSelected(true);
                ((ViewHolderForItems) viewHolder).textView.setGravity(Gravity.LEFT);
                ((ViewHolderForItems) viewHolder).textView.setPadding(60, 10, 10, 10);
                // Arrow, gravity, padding, selection and divider are set on every path because
                // holders are reused across positions. Among these rows only the wishlist label
                // shows the divider.
                if (mData.get(position).getText().equalsIgnoreCase(mContext.getString(R.string.menu_wishlist))) {
                    ((ViewHolderForItems) viewHolder).line.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderForItems) viewHolder).line.setVisibility(View.GONE);
                }
            }
            ((ViewHolderForItems) viewHolder).textView.setText(mData.get(position).getText());
            ((ViewHolderForItems) viewHolder).imgView.setImageUrl(StaticMapConstants.CATEGORY_ICON_BASEURL + mData.get(position).getIconLink(), imageLoader);
            // The remote icon (base URL plus the item's icon link) is requested first. These label
            // checks then set a bundled drawable for the deals, brand, orders, wishlist and cart
            // rows, matching against localized strings ignoring case.
            if (mData.get(position).getText().equalsIgnoreCase(mContext.getString(R.string.menu_deals))) {
                ((ViewHolderForItems) viewHolder).imgView.setImageResource(R.drawable.ic_deals_24dp);
            }
            if (mData.get(position).getText().equalsIgnoreCase(mContext.getString(R.string.menu_shop_by_brand))) {
                ((ViewHolderForItems) viewHolder).imgView.setImageResource(R.drawable.ic_brand_24dp);
            }
            if (mData.get(position).getText().equalsIgnoreCase(mContext.getString(R.string.label_my_orders))) {
                ((ViewHolderForItems) viewHolder).imgView.setImageResource(R.drawable.ic_item_11_24dp);
            }
            if (mData.get(position).getText().equalsIgnoreCase(mContext.getString(R.string.menu_wishlist))) {
                ((ViewHolderForItems) viewHolder).imgView.setImageResource(R.drawable.ic_wishlist_dark);
            }
            if (mData.get(position).getText().equalsIgnoreCase(mContext.getString(R.string.menu_cart))) {
                ((ViewHolderForItems) viewHolder).imgView.setImageResource(R.drawable.side_menu_cart);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0–2 get enum ordinals. Every other position returns itself, so each later
        // row has its own view type (position 5 gives 5). This is what lets onBindViewHolder tell
        // rows apart by comparing the type with VIEW_ALL_INDEX.
        switch (position) {
            case 0:
                return SideMenuViewType.TOP_LOGIN_VIEW.ordinal();
            case 1:
                return SideMenuViewType.HOT_DEALS.ordinal();
            case 2:
                return SideMenuViewType.CATEGORY_HEADER_VIEW.ordinal();
        }
        return position;
    }

    /**
     * Holder for the position-0 user row. The default profile drawable is set once at creation and
     * remains while no picture URL has been applied.
     */
    public static class ViewHolderForUser extends BaseViewHolder {

        public ViewHolderForUser(View itemView) {
            super(itemView);
            ivUser = (NetworkImageView) itemView.findViewById(R.id.ivUser);
            ivUser.setDefaultImageResId(R.drawable.ic_default_profile);
            tvUser = (TextView) itemView.findViewById(R.id.tvUser);
            tvUserEmail = (TextView) itemView.findViewById(R.id.tvUserEmail);
        }

        private NetworkImageView ivUser;
        private TextView tvUser;
        private TextView tvUserEmail;
    }

    /**
     * Holder for the position-1 banner. imgBanner is package-private, unlike the other holders'
     * fields.
     */
    public static class ViewHolderForHotDeals extends BaseViewHolder {

        public ViewHolderForHotDeals(View itemView) {
            super(itemView);
            imgBanner = (NetworkImageView) itemView.findViewById(R.id.imgBannerSideDrawer);
        }

        NetworkImageView imgBanner;
    }

    /**
     * Holder for the position-2 header. Fonts are applied to the whole inflated row before its
     * views are looked up.
     */
    public static class ViewHolderForCategoryHeader extends BaseViewHolder {
        private NetworkImageView ivIcon;
        private TextView textView;

        public ViewHolderForCategoryHeader(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_title);
            ivIcon = (NetworkImageView) itemView.findViewById(R.id.item_icon);
        }
    }

    /**
     * Holder shared by every row from position 3 on. line is the divider view toggled per row in
     * onBindViewHolder.
     */
    public static class ViewHolderForItems extends BaseViewHolder {
        private TextView textView;
        private NetworkImageView imgView;
        private ImageView ivArrow;
        private View line;

        public ViewHolderForItems(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_title);
            imgView = (NetworkImageView) itemView.findViewById(R.id.item_icon);
            ivArrow = (ImageView) itemView.findViewById(R.id.ivArrow);
            line = itemView.findViewById(R.id.line);
        }
    }


}
