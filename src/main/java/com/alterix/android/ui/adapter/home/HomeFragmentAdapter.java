/*
 * Builds a home screen as a RecyclerView with eight fixed rows: an auto-scrolling image banner,
 * four product-deal carousels, a best-seller carousel, a wish-list carousel and a recently-viewed
 * carousel. Each row owns a nested adapter created once in the constructor. The update methods
 * push new data into that nested adapter and call notifyItemChanged for the row's fixed position,
 * so onBindViewHolder reruns for just that row. Binding decides per row whether to show it, from
 * the nested adapter's data size and a FeatureMapUtil flag. Empty or disabled rows are collapsed
 * to zero size rather than removed, so positions never shift. "View all" taps are forwarded to the
 * hosting fragment through OnHomeItemClickListener.
 */
package com.alterix.android.ui.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.AlterixApplication;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.data.home.ImageBanner;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.BannerPagerAdapter;
import com.alterix.android.ui.adapter.BaseViewHolder;
import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.fragment.home.HomeFragment;
import com.alterix.android.ui.model.RecentProduct;
import com.alterix.android.ui.model.mobiledeals.Product;
import com.alterix.android.ui.model.wishlist.get.WishList;
import com.alterix.android.ui.widget.AutoScrollPager;
import com.alterix.android.ui.widget.CircleIndicator;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.HolderType;
import com.alterix.android.utility.featuremap.FeatureMapUtil;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Row positions are hard-coded in three places that must agree: getItemViewType, the switch in
 * onBindViewHolder, and the index passed to notifyItemChanged by each update method. Adding or
 * reordering a row means changing all three plus mTotalItems.
 */
public class HomeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The hosting fragment, used for strings and the Android context and as the click target.
     * Every "view all" click casts it to OnHomeItemClickListener, so the fragment must implement
     * that interface or the click throws ClassCastException.
     */
    private final BaseFragment mContext;
    private LayoutInflater mInflater;
    /**
     * Bound to the banner pager on every bind of row 0. updateBannerList feeds it new banners.
     */
    private BannerPagerAdapter customPagerAdapter;
    private WishListItemAdapter wishListItemAdapter;
    private TopSellerItemAdapter bestSellerAdapter;

    /**
     * One nested adapter per deal row, positions 1 to 4. Each is built with an empty title, and
     * the real label reaches it later through updateLabel.
     */
    private MobileDealsItemAdapter mobileDeal1ItemAdapter;
    private MobileDealsItemAdapter mobileDeal2ItemAdapter;
    private MobileDealsItemAdapter mobileDeal3ItemAdapter;
    private MobileDealsItemAdapter mobileDeal4ItemAdapter;
    /**
     * Titles stay empty until the matching update method runs. They are read at bind time for the
     * left heading and at click time for onViewAllClick.
     */
    private  String titleMobileDeals1 = "";
    private  String titleMobileDeals2 = "";
    private  String titleMobileDeals3 = "";
    private  String titleMobileDeals4 = "";

    /**
     * Unlike the other nested adapters, this one gets no update method. Its data is read from
     * DataStore each time row 7 is bound.
     */
    private final RecentlyViewedItemAdapter recentlyViewAdaptr;
    /**
     * Fixed row count that matches the eight positions handled in getItemViewType and
     * onBindViewHolder.
     */
    private int mTotalItems = 8;

    /**
     * All nested adapters are created here, so any update method may be called before the rows are
     * first bound.
     */
    public HomeFragmentAdapter(HomeFragment context) {
        mInflater = LayoutInflater.from(context.getContext());
        mContext = context;
        customPagerAdapter = new BannerPagerAdapter(context);
        wishListItemAdapter = new WishListItemAdapter(mContext);
        bestSellerAdapter = new TopSellerItemAdapter(mContext, context, context.getString(R.string.home_top_seller_label));
        // The title fields are still empty strings here, and since Java strings are passed by
        // value of reference, later reassignment of the field does not reach the nested adapter;
        // the update methods call updateLabel for that.
        mobileDeal1ItemAdapter = new MobileDealsItemAdapter(mContext, context, this.titleMobileDeals1);
        mobileDeal2ItemAdapter = new MobileDealsItemAdapter(mContext, context, this.titleMobileDeals2);
        mobileDeal3ItemAdapter = new MobileDealsItemAdapter(mContext, context, this.titleMobileDeals3);
        mobileDeal4ItemAdapter = new MobileDealsItemAdapter(mContext, context, this.titleMobileDeals4);
        recentlyViewAdaptr = new RecentlyViewedItemAdapter(mContext.getContext());
    }


    /**
     * Maps each position to a HolderType ordinal, which onCreateViewHolder converts back with
     * values(). For example, position 3 gives VIEW_MOBILE_DEALS_3.ordinal(). Positions past 7 give
     * 0, which is unreachable while the count is 8.
     */
    public int getItemViewType(int position) {
        return position == 0 ? HolderType.VIEW_IMAGE_BANNER.ordinal() :
                position == 1 ? HolderType.VIEW_MOBILE_DEALS_1.ordinal() :
                        position == 2 ? HolderType.VIEW_MOBILE_DEALS_2.ordinal() :
                                position == 3 ? HolderType.VIEW_MOBILE_DEALS_3.ordinal() :
                                        position == 4 ? HolderType.VIEW_MOBILE_DEALS_4.ordinal() :
                                                position == 5 ? HolderType.VIEW_BEST_SELLER.ordinal() :
                                                        position == 6 ? HolderType.VIEW_WISH_LIST.ordinal() :
                                                                position == 7 ? HolderType.VIEW_RECENT_ITEMS.ordinal() : 0;
    }

    @Override
    public int getItemCount() {
        return mTotalItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType must be an ordinal produced by getItemViewType. Any other int would throw
        // ArrayIndexOutOfBoundsException here.
        final HolderType whichView = HolderType.values()[viewType];
        // Stays null for any HolderType constant not listed in the switch.
        HomeItemBaseHolder homeItemBaseHolder = null;
        switch (whichView) {
            case VIEW_IMAGE_BANNER:
                homeItemBaseHolder = new BannerViewHolder(mInflater.inflate(R.layout.home_recycler_item_image_banner, viewGroup, false));
                break;
            // The four deal rows and the best-seller, wish-list and recent rows all inflate the
            // same template layout. Only the holder class differs.
            case VIEW_MOBILE_DEALS_1:
                homeItemBaseHolder = new MobileDealsHolder(mInflater.inflate(R.layout.home_recycler_item_template, viewGroup, false));
                break;
            case VIEW_MOBILE_DEALS_2:
                homeItemBaseHolder = new MobileDealsHolder(mInflater.inflate(R.layout.home_recycler_item_template, viewGroup, false));
                break;
            case VIEW_MOBILE_DEALS_3:
                homeItemBaseHolder = new MobileDealsHolder(mInflater.inflate(R.layout.home_recycler_item_template, viewGroup, false));
                break;
            case VIEW_MOBILE_DEALS_4:
                homeItemBaseHolder = new MobileDealsHolder(mInflater.inflate(R.layout.home_recycler_item_template, viewGroup, false));
                break;
            case VIEW_BEST_SELLER:
                homeItemBaseHolder = new BestSellerItemHolder(mInflater.inflate(R.layout.home_recycler_item_template, viewGroup, false));
                break;
            case VIEW_WISH_LIST:
                homeItemBaseHolder = new WishListItemHolder(mInflater.inflate(R.layout.home_recycler_item_template, viewGroup, false));
                break;
            case VIEW_RECENT_ITEMS:
                homeItemBaseHolder = new RecentlyViewedItemHolder(mInflater.inflate(R.layout.home_recycler_item_template, viewGroup, false));
                break;
        }

        return homeItemBaseHolder;

    }


    /**
     * Binding switches on position rather than view type, so each cast relies on getItemViewType's
     * mapping. Every call reattaches the nested adapter, title and click listener, so a rebind
     * after notifyItemChanged picks up the latest data and titles.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        switch (position) {
            case 0:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
                // The banner row depends only on its feature flag, not on how many banners the
                // pager adapter holds.
                if (FeatureMapUtil.isFeatureEnabled("home_banner")) {
                    // The banner has no heading, so its title strip is hidden whenever the banner
                    // is shown.
                    bannerViewHolder.homeTextViTopLyout.setVisibility(View.GONE);
                    bannerViewHolder.viewPager.setAdapter(customPagerAdapter);
                    bannerViewHolder.circleIndicator.setViewPager(bannerViewHolder.viewPager);
                    // The interval and auto-scroll start are applied again on each bind of row 0.
                    bannerViewHolder.viewPager.setInterval(3000);
                    bannerViewHolder.viewPager.startAutoScroll();
                } else {
                    // Zero-size layout params collapse the row visually while the position stays
                    // occupied, keeping every other row's fixed index valid.
                    bannerViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }
                break;
            case 1:

                final MobileDealsHolder mobileDealsHolder1 = (MobileDealsHolder) viewHolder;
                // Row 1 is collapsed only when its adapter is empty. Rows 2 to 4 are also
                // collapsed when the "home_deals" flag is off.
                if (mobileDeal1ItemAdapter.getDataSize() == 0) {
                    mobileDealsHolder1.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    mobileDealsHolder1.homeTextViTopLyout.setVisibility(View.GONE);
                } else {
                    mobileDealsHolder1.homeTextViTopLyout.setVisibility(View.VISIBLE);
                    CommonUtils.showWithAnim(mobileDealsHolder1.itemView);
                }

                // A new listener is set on each bind. It reads titleMobileDeals1 at click time, so
                // it always passes the latest title.
                mobileDealsHolder1.tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OnHomeItemClickListener) mContext).onViewAllClick(RequestIdentifer.FIRST_MOBILE_DEAL_REQ.ordinal(), titleMobileDeals1);
                    }
                });

                mobileDealsHolder1.tvTitleLeft.setText(titleMobileDeals1);
                mobileDealsHolder1.recyclerView.setAdapter(mobileDeal1ItemAdapter);
                break;
            case 2:
                final MobileDealsHolder mobileDealsHolder2 = (MobileDealsHolder) viewHolder;
                // For example, with five products loaded but "home_deals" disabled, the row still
                // collapses and its heading is hidden.
                if (mobileDeal2ItemAdapter.getDataSize() == 0 || !FeatureMapUtil.isFeatureEnabled("home_deals")) {
                    mobileDealsHolder2.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    mobileDealsHolder2.homeTextViTopLyout.setVisibility(View.GONE);
                } else {
                    mobileDealsHolder2.homeTextViTopLyout.setVisibility(View.VISIBLE);
                    CommonUtils.showWithAnim(mobileDealsHolder2.itemView);
                }
                mobileDealsHolder2.tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OnHomeItemClickListener) mContext).onViewAllClick(RequestIdentifer.SECOND_MOBILE_DEAL_REQ.ordinal(), titleMobileDeals2);
                    }
                });
                mobileDealsHolder2.tvTitleLeft.setText(titleMobileDeals2);

                mobileDealsHolder2.recyclerView.setAdapter(mobileDeal2ItemAdapter);
                break;
            case 3:
                final MobileDealsHolder mobileDealsHolder3 = (MobileDealsHolder) viewHolder;
                if (mobileDeal3ItemAdapter.getDataSize() == 0 || !FeatureMapUtil.isFeatureEnabled("home_deals")) {
                    mobileDealsHolder3.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    mobileDealsHolder3.homeTextViTopLyout.setVisibility(View.GONE);
                } else {
                    mobileDealsHolder3.homeTextViTopLyout.setVisibility(View.VISIBLE);
                    CommonUtils.showWithAnim(mobileDealsHolder3.itemView);
                }
                mobileDealsHolder3.tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OnHomeItemClickListener) mContext).onViewAllClick(RequestIdentifer.THIRD_DEALS_REQ.ordinal(), titleMobileDeals3);
                    }
                });
                mobileDealsHolder3.tvTitleLeft.setText(titleMobileDeals3);
                mobileDealsHolder3.recyclerView.setAdapter(mobileDeal3ItemAdapter);
                break;
            case 4:
                final MobileDealsHolder mobileDealsHolder4 = (MobileDealsHolder) viewHolder;
                if (mobileDeal4ItemAdapter.getDataSize() == 0 || !FeatureMapUtil.isFeatureEnabled("home_deals")) {
                    mobileDealsHolder4.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    mobileDealsHolder4.homeTextViTopLyout.setVisibility(View.GONE);
                } else {
                    mobileDealsHolder4.homeTextViTopLyout.setVisibility(View.VISIBLE);
                    CommonUtils.showWithAnim(mobileDealsHolder4.itemView);
                }

                mobileDealsHolder4.tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OnHomeItemClickListener) mContext).onViewAllClick(RequestIdentifer.FOURTH_DEALS_REQ.ordinal(), titleMobileDeals4);
                    }
                });
                mobileDealsHolder4.tvTitleLeft.setText(titleMobileDeals4);

                mobileDealsHolder4.recyclerView.setAdapter(mobileDeal4ItemAdapter);
                break;
            case 5:
                BestSellerItemHolder bestSellerItemHolder = (BestSellerItemHolder) viewHolder;
                // The best-seller row uses the "home_best_sellers" flag. Its heading comes from
                // string resources, not from a stored field.
                if (bestSellerAdapter.getDataSize() == 0 || !FeatureMapUtil.isFeatureEnabled("home_best_sellers")) {
                    bestSellerItemHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    bestSellerItemHolder.homeTextViTopLyout.setVisibility(View.GONE);
                } else {
                    bestSellerItemHolder.homeTextViTopLyout.setVisibility(View.VISIBLE);
                    CommonUtils.showWithAnim(bestSellerItemHolder.itemView);
                }
                bestSellerItemHolder.tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OnHomeItemClickListener) mContext).onViewAllClick(RequestIdentifer.TOP_SELLER_REQ.ordinal(), mContext.getString(R.string.home_top_seller_label));
                    }
                });
                bestSellerItemHolder.tvTitleLeft.setText(mContext.getString(R.string.top_seller_toolbar_title));
                bestSellerItemHolder.recyclerView.setAdapter(bestSellerAdapter);
                break;
            case 6:
                WishListItemHolder wishListItemHolder = (WishListItemHolder) viewHolder;
                if (wishListItemAdapter.getDataSize() == 0 || !FeatureMapUtil.isFeatureEnabled("home_wishlist")) {
                    wishListItemHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    wishListItemHolder.homeTextViTopLyout.setVisibility(View.GONE);
                } else {
                    wishListItemHolder.homeTextViTopLyout.setVisibility(View.VISIBLE);
                    CommonUtils.showWithAnim(wishListItemHolder.itemView);
                }

                wishListItemHolder.tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OnHomeItemClickListener) mContext).onViewAllClick(RequestIdentifer.WISH_LIST_REQ.ordinal(), null);
                    }
                });
                // A second gate after the data and flag check. With no stored user, the row is set
                // GONE and its nested adapter is not attached, even if wish-list data is present.
                if (DataStore.getUser(mContext.getContext()) == null || wishListItemAdapter == null) {
                    wishListItemHolder.itemView.setVisibility(View.GONE);
                    wishListItemHolder.homeTextViTopLyout.setVisibility(View.GONE);
                } else {
                    wishListItemHolder.tvTitleLeft.setText(mContext.getString(R.string.title_wishlist));
                    wishListItemHolder.recyclerView.setAdapter(wishListItemAdapter);
                }

                break;
            case 7:
                RecentlyViewedItemHolder recentlyViewedItemHolder = (RecentlyViewedItemHolder) viewHolder;
                // The recent products are read fresh from DataStore on every bind. A LinkedHashSet
                // keeps insertion order and holds no duplicates.
                LinkedHashSet<RecentProduct> list = DataStore.getRecentProduct(mContext.getContext());
                // A null or empty set, or a disabled "home_recently_viewed" flag, collapses the
                // row exactly as the other rows do.
                if (list == null || list.size() == 0 || !FeatureMapUtil.isFeatureEnabled("home_recently_viewed")) {
                    recentlyViewedItemHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    recentlyViewedItemHolder.homeTextViTopLyout.setVisibility(View.GONE);
                } else {
                    recentlyViewedItemHolder.homeTextViTopLyout.setVisibility(View.VISIBLE);
                    CommonUtils.showWithAnim(recentlyViewedItemHolder.itemView);
                    recentlyViewedItemHolder.tvTitleLeft.setText(mContext.getString(R.string.title_recent));
                    recentlyViewedItemHolder.recyclerView.setAdapter(recentlyViewAdaptr);
                    // The adapter is attached first and then handed the current set. This
                    // refreshes the carousel each time the row is rebound.
                    recentlyViewAdaptr.upate(list);
                }
                recentlyViewedItemHolder.tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((OnHomeItemClickListener) mContext).onViewAllClick(RequestIdentifer.TOP_SELLER_REQ.ordinal(), mContext.getString(R.string.home_top_seller_label));
                    }
                });
                recentlyViewedItemHolder.tvTitleRight.setVisibility(View.GONE);//Hiding View All for recently viewed items

                break;

        }

    }

    /**
     * Only row 0 is rebound. The pager adapter receives the banners before the rebind reattaches
     * it.
     */
    public void updateBannerList(List<ImageBanner> homeBannerList) {
        customPagerAdapter.update(homeBannerList);
        notifyItemChanged(0);
    }

    /**
     * The title is stored before notifyItemChanged so the resulting bind shows it. updateLabel
     * hands the same title to the nested adapter.
     */
    public void updateMobeleDeals1(List<Product> homeMobileDealsList, String title) {
        this.titleMobileDeals1 = title;
        mobileDeal1ItemAdapter.updateData(homeMobileDealsList);
        mobileDeal1ItemAdapter.updateLabel(this.titleMobileDeals1);
        notifyItemChanged(1);
    }

    public void updateMobeleDeals2(List<Product> homeMobileDealsList, String title) {
        this.titleMobileDeals2 = title;
        mobileDeal2ItemAdapter.updateData(homeMobileDealsList);
        mobileDeal2ItemAdapter.updateLabel(this.titleMobileDeals2);
        notifyItemChanged(2);
    }

    /**
     * Here the data is pushed before the title is stored. What matters is that both happen before
     * notifyItemChanged triggers the rebind of row 3.
     */
    public void updateMobeleDeals3(List<Product> homeMobileDealsList, String title) {
        mobileDeal3ItemAdapter.updateData(homeMobileDealsList);
        this.titleMobileDeals3 = title;
        mobileDeal3ItemAdapter.updateLabel(this.titleMobileDeals3);
        notifyItemChanged(3);
    }

    public void updateMobeleDeals4(List<Product> homeMobileDealsList, String title) {
        this.titleMobileDeals4 = title;
        mobileDeal4ItemAdapter.updateData(homeMobileDealsList);
        mobileDeal4ItemAdapter.updateLabel(this.titleMobileDeals4);
        notifyItemChanged(4);
    }

    /**
     * Takes the topseller Product type, a different class from the mobiledeals Product used by the
     * deal rows. Row 5 is rebound afterwards.
     */
    public void setTopSellerData(List<com.alterix.android.ui.model.topseller.Product> topSellerProductList) {
        bestSellerAdapter.updateData(topSellerProductList);
        notifyItemChanged(5);
    }


    /**
     * Row 6 is rebound, but it stays hidden if no user is stored or "home_wishlist" is off.
     */
    public void updateWishListData(List<WishList> wishLists) {
        wishListItemAdapter.updateData(wishLists);
        notifyItemChanged(6);
    }

    /**
     * Holder for a deal row: a horizontal carousel under the shared title strip. setHasFixedSize
     * tells the inner RecyclerView that adapter changes do not alter its own size.
     */
    class MobileDealsHolder extends HomeItemBaseHolder {
        RecyclerView recyclerView;

        public MobileDealsHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.mobileDealsRecycleView);
            tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
            tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
            // The layout manager is built with the application context held in AlterixApplication,
            // not the fragment's context.
            recyclerView.setLayoutManager(new AlterixCustomLinearLayoutManager(AlterixApplication.tAppContext, AlterixCustomLinearLayoutManager.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Base for every row holder, including the banner. Each row layout must contain tv_title_left,
     * tv_title_right and homeTextViTopLyout, or setText just below throws NullPointerException.
     */
    class HomeItemBaseHolder extends BaseViewHolder {
        TextView tvTitleLeft;
        TextView tvTitleRight;
        View homeTextViTopLyout;

        public HomeItemBaseHolder(View itemView) {
            super(itemView);
            tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
            tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
            // The right-hand "view all" label is set once at creation, so binds only attach its
            // click listener.
            tvTitleRight.setText(tvTitleRight.getContext().getString(R.string.cat_check_all));
            homeTextViTopLyout = itemView.findViewById(R.id.homeTextViTopLyout);
            // Left headings are shown in capitals whatever case the title strings use.
            tvTitleLeft.setAllCaps(true);
        }

    }

    /**
     * Same carousel setup as MobileDealsHolder, bound to the best-seller adapter at position 5.
     */
    class BestSellerItemHolder extends HomeItemBaseHolder {
        RecyclerView recyclerView;

        public BestSellerItemHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.mobileDealsRecycleView);
            tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
            tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
            recyclerView.setLayoutManager(new AlterixCustomLinearLayoutManager(AlterixApplication.tAppContext, AlterixCustomLinearLayoutManager.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
        }

    }

    /**
     * Same carousel setup, bound to the wish-list adapter at position 6 only when a user is
     * stored.
     */
    class WishListItemHolder extends HomeItemBaseHolder {
        RecyclerView recyclerView;

        public WishListItemHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.mobileDealsRecycleView);
            tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
            tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
            recyclerView.setLayoutManager(new AlterixCustomLinearLayoutManager(AlterixApplication.tAppContext, AlterixCustomLinearLayoutManager.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Same carousel setup, bound to the recently viewed adapter at position 7.
     */
    class RecentlyViewedItemHolder extends HomeItemBaseHolder {
        RecyclerView recyclerView;

        public RecentlyViewedItemHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.mobileDealsRecycleView);
            tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
            tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
            recyclerView.setLayoutManager(new AlterixCustomLinearLayoutManager(AlterixApplication.tAppContext, AlterixCustomLinearLayoutManager.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
        }

    }

    /**
     * Adds the auto-scroll pager and its indicator, which onBindViewHolder links together on every
     * bind of row 0.
     */
    class BannerViewHolder extends HomeItemBaseHolder {

        public AutoScrollPager viewPager;
        public CircleIndicator circleIndicator;

        public BannerViewHolder(View itemView) {
            super(itemView);
            viewPager = (AutoScrollPager) itemView.findViewById(R.id.view_pager_auto);
            circleIndicator = (CircleIndicator) itemView.findViewById(R.id.circle_indicator);
        }


    }


}
