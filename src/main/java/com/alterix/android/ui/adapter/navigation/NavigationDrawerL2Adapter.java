/*
 * Shows a second-level category list. Position 0 is a header, and every other position is a
 * category row with an optional remote icon. getItemViewType returns 0 for the first position and
 * 1 otherwise; onCreateViewHolder inflates a layout per type, and onBindViewHolder writes each
 * item's ID and text into the row's tags. The click listener reads those tags back and passes
 * them, together with the position and the isAllCatagorries flag, to the registered callbacks.
 * addAll swaps in a copied list and a new flag, then redraws every row.
 */
package com.alterix.android.ui.adapter.navigation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.callbacks.NavigationDrawerCallbacks;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.model.NavigationDrawerItem;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter for the RecyclerView that displays a list of items.
 */
public class NavigationDrawerL2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NavigationDrawerItem> mData;
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Passed unchanged to every click callback. Set by the constructor and replaced by each addAll
     * call.
     */
    private boolean isAllCatagorries;

    public NavigationDrawerL2Adapter(List<NavigationDrawerItem> data, boolean isAllCatagorries, Context context) {
        this.mData = data;
        this.isAllCatagorries = isAllCatagorries;
        this.mContext = context;
        imageLoader = ImageRequestManager.getInstance(mContext).getImageLoader();
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
        mNavigationDrawerCallbacks = navigationDrawerCallbacks;
    }

    /**
     * Elements of the side menu view
     */
    enum SideMenuL2ViewType {
        TOP_CAT_HEADER_VIEW,
        CATEGORY_LIST_VIEW
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        final RecyclerView.ViewHolder viewholder;
        switch (viewType) {
            // The header layout and its title view are referenced by numeric resource IDs. The
            // view made visible here is the same ID ViewHolderForHeader reads as its title
            // TextView, so the two must stay in step.
            case 0:
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(2130968640, viewGroup, false);
                v.findViewById(2131755284).setVisibility(View.VISIBLE);
                viewholder = new ViewHolderForHeader(v);
                break;
            default:
                View v3 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.navigation_item_row, viewGroup, false);
                viewholder = new ViewHolderForItems(v3);
                break;
        }
        // Every click, whether on the header or an item row, logs the same analytics event before
        // the callback null check.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerUtil.trackEvent("Side Menu", "Navigation Drawer", "View All Categories");
                // Tags are read when tapped: the default tag is cast to Integer and the
                // side_menu_tab_id tag to String, matching what onBindViewHolder stores. The flag
                // is read at that moment too, so it reflects the latest addAll.
                if (mNavigationDrawerCallbacks != null) {
                    mNavigationDrawerCallbacks
                            .onNavigationDrawerLevel2ItemSelected(
                                    viewholder.getAdapterPosition(),
                                    (Integer) viewholder.itemView.getTag(),
                                    (String) viewholder.itemView.getTag(R.id.side_menu_tab_id)
                                    , isAllCatagorries

                            );
                }
            }
        });

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        int listViewItemType = getItemViewType(position);
        TLog.d("Got viewholder inside onBindViewHolder " + listViewItemType);

        // Two tags per row: the default tag carries the item ID, and the keyed tag carries its
        // label text, both consumed by the click listener.
        viewHolder.itemView.setTag(mData.get(position).getItemID());
        viewHolder.itemView.setTag(R.id.side_menu_tab_id, mData.get(position).getText());


        // Type 0 occurs only at position 0, so only the first item is drawn as the header.
        if (listViewItemType == 0) {
            ViewHolderForHeader viewHolderForHeader = (ViewHolderForHeader) viewHolder;
            viewHolderForHeader.textView.setText(mData.get(position).getText());
        } else {
            ((ViewHolderForItems) viewHolder).textView.setText(mData.get(position).getText());
            TLog.d("url==>" + mData.get(position).getIconLink());
            // TextUtils.isEmpty is true for null or zero-length text, so such links hide the icon.
            // Otherwise the icon is shown and loaded from CATEGORY_ICON_BASEURL plus the link. For
            // example, "shoes.png" is appended directly to that base. Visibility is set on every
            // path because rows are recycled.
            if (!TextUtils.isEmpty(mData.get(position).getIconLink())) {
                if (mData.get(position).getIconLink() != null) {
                    ((ViewHolderForItems) viewHolder).imgView.setVisibility(View.VISIBLE);
                    CommonUtils.loadImage(imageLoader, ((ViewHolderForItems) viewHolder).imgView,
                            StaticMapConstants.CATEGORY_ICON_BASEURL + mData.get(position).getIconLink());
                } else {
                    ((ViewHolderForItems) viewHolder).imgView.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolderForItems) viewHolder).imgView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a header; all others, including a list of one item plus rows,
        // use the category row type.
        return position == 0 ? SideMenuL2ViewType.TOP_CAT_HEADER_VIEW.ordinal() : SideMenuL2ViewType.CATEGORY_LIST_VIEW.ordinal();
    }

    /**
     * Replaces the data set and refreshes the list.
     */
    public void addAll(List<NavigationDrawerItem> items, boolean isAllCatagorries) {
        // Copies the caller's list, so later changes to it do not reach the adapter; the ArrayList
        // copy constructor throws on a null list.
        this.mData = new ArrayList<>(items);
        this.isAllCatagorries = isAllCatagorries;
        // Rebinds every visible row, refreshing both tags and the label text; the new flag is used
        // on the next click.
        notifyDataSetChanged();
    }

    /**
     * Holder for the position-0 header. Fonts are applied to the inflated row before the title is
     * looked up by its numeric view ID.
     */
    public static class ViewHolderForHeader extends RecyclerView.ViewHolder {

        public ViewHolderForHeader(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            textView = (TextView) itemView.findViewById(2131755284);
        }

        private TextView textView;

    }

    public static class ViewHolderForItems extends RecyclerView.ViewHolder {
        private TextView textView;
        private NetworkImageView imgView;

        public ViewHolderForItems(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_title);
            // The selected state is set once here, and nothing in this adapter's binding changes
            // it later.
            textView.setSelected(true);
            imgView = (NetworkImageView) itemView.findViewById(R.id.item_icon);
        }
    }


}
