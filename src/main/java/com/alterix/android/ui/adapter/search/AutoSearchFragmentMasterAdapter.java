/*
 * Hosts two nested lists inside one outer RecyclerView: row 0 carries stored search suggestions
 * through AutoSuggestStoredAdapter, and row 1 carries live suggestions through
 * AutoSuggestLiveAdapter. Both inner adapters are built once in the constructor. On every bind of
 * its row, each is re-attached with a fresh vertical layout manager and the search-submit
 * listener. The update methods copy new results into this adapter's lists, pass those lists to the
 * matching inner adapter and then rebind both outer rows.
 */
package com.alterix.android.ui.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterix.android.R;
import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.fragment.Search.AutoSuggestData;
import com.alterix.android.ui.model.search.SearchProduct;
import com.alterix.android.ui.widget.ObservableRecyclerView;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;

public class AutoSearchFragmentMasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Refilled in place by the update methods, so the inner adapter receives this same list object
     * each time.
     */
    private ArrayList<SearchProduct> autoSuggestLiveKeywordList;
    private ArrayList<AutoSuggestData> autoSuggestStoredKeywordList;
    private Context mContext;
    private AutoSuggestStoredAdapter autoSuggestStoredAdapter;
    private AutoSuggestLiveAdapter autoSuggestLiveAdapter;
    private AutoSuggestLiveAdapter.OnSearchSubmitListener mOnSearchSubmitListener;

    /**
     * The ordinals 0 and 1 are the view types that onCreateViewHolder and onBindViewHolder switch
     * on.
     */
    enum AutoSuggestType {STORED_AUTO_SUGGEST, LIVE_AUTO_SUGGEST}

    public AutoSearchFragmentMasterAdapter(Context context, AutoSuggestLiveAdapter.OnSearchSubmitListener onSearchSubmitListener) {

        mContext = context;
        autoSuggestLiveKeywordList = new ArrayList<SearchProduct>();
        autoSuggestStoredKeywordList = new ArrayList<AutoSuggestData>();
        // Passed to each inner adapter when its row is bound; until then the inner adapters hold
        // no listener.
        mOnSearchSubmitListener = onSearchSubmitListener;

        if (autoSuggestLiveAdapter == null) {
            autoSuggestLiveAdapter = new AutoSuggestLiveAdapter(mContext);
        }

        if (autoSuggestStoredAdapter == null) {
            autoSuggestStoredAdapter = new AutoSuggestStoredAdapter(mContext);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        // getItemViewType yields only 0 or 1, so one of these cases runs for every row; both
        // inflate the same layout and differ only in holder class.
        switch (viewType) {
            case 0: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_auto_suggest_recycler_view, viewGroup, false);
                viewholder = new ViewHolderForStoredRecycler(v);
                break;
            }
            case 1: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_auto_suggest_recycler_view, viewGroup, false);
                viewholder = new ViewHolderForLiveResultRecycler(v);
                break;

            }
        }

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int listViewItemType = getItemViewType(position);
        // A new layout manager per bind, since a LayoutManager can be attached to only one
        // RecyclerView at a time and each rebind sets one on the row's nested list.
        AlterixCustomLinearLayoutManager layoutManager = new AlterixCustomLinearLayoutManager(mContext, AlterixCustomLinearLayoutManager.VERTICAL, false);
        if (listViewItemType == 0) {
            ((ViewHolderForStoredRecycler) viewHolder).autoSuggestStoredRV.setLayoutManager(layoutManager);
            ((ViewHolderForStoredRecycler) viewHolder).autoSuggestStoredRV.setAdapter(autoSuggestStoredAdapter);
            autoSuggestStoredAdapter.setOnSearchSubmitListener(mOnSearchSubmitListener);
        }
        if (listViewItemType == 1) {
            ((ViewHolderForLiveResultRecycler) viewHolder).autoSuggestLiveRV.setLayoutManager(layoutManager);
            ((ViewHolderForLiveResultRecycler) viewHolder).autoSuggestLiveRV.setAdapter(autoSuggestLiveAdapter);
            autoSuggestLiveAdapter.setOnSearchSubmitListener(mOnSearchSubmitListener);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows, one per suggestion source, whatever the sizes of the suggestion
        // lists.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the stored type (0); every other position maps to the live type (1).
        return position == 0 ? AutoSuggestType.STORED_AUTO_SUGGEST.ordinal() : AutoSuggestType.LIVE_AUTO_SUGGEST.ordinal();
    }

    public void updateLiveAutoSuggest(ArrayList<SearchProduct> result) {
        // Clearing before addAll replaces the previous results rather than appending; a null
        // result throws from addAll.
        autoSuggestLiveKeywordList.clear();
        autoSuggestLiveKeywordList.addAll(result);
        if (autoSuggestLiveAdapter != null) {
            // The live adapter rebuilds its own display list from these results.
            autoSuggestLiveAdapter.updateData(autoSuggestLiveKeywordList);
        }
        // Rebinding the outer rows re-attaches both inner adapters and their listener.
        notifyDataSetChanged();
    }

    public void updateStoredAutoSuggest(ArrayList<AutoSuggestData> result) {
        autoSuggestStoredKeywordList.clear();
        autoSuggestStoredKeywordList.addAll(result);
        if (autoSuggestStoredAdapter != null) {
            autoSuggestStoredAdapter.updateData(autoSuggestStoredKeywordList);
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for row 0, whose nested list shows stored suggestions.
     */
    private static class ViewHolderForStoredRecycler extends RecyclerView.ViewHolder {

        private ObservableRecyclerView autoSuggestStoredRV;

        public ViewHolderForStoredRecycler(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            autoSuggestStoredRV = (ObservableRecyclerView) itemView.findViewById(R.id.autoSuggestRV);
        }
    }

    /**
     * Holder for row 1; it looks up the same view id as the stored holder because both rows use
     * one layout.
     */
    private static class ViewHolderForLiveResultRecycler extends RecyclerView.ViewHolder {

        private ObservableRecyclerView autoSuggestLiveRV;

        public ViewHolderForLiveResultRecycler(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            autoSuggestLiveRV = (ObservableRecyclerView) itemView.findViewById(R.id.autoSuggestRV);
        }
    }
}
