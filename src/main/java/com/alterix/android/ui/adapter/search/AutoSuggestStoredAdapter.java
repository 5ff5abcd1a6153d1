/*
 * Shows stored search keywords as rows, each with a clock icon and a label rendered from HTML, and
 * sends taps to a search-submit listener. Callers hand in a new list through updateData, which
 * copies it into the adapter's own list and redraws every row. A tap on the row submits the
 * keyword together with its whole entry, while a tap on the arrow passes only the keyword to
 * onSearchImageSubmit. setOnSearchSubmitListener must be called before any row can be tapped,
 * because both click handlers call the listener with no null check.
 */
package com.alterix.android.ui.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ui.fragment.Search.AutoSuggestData;
import com.alterix.android.utility.fonts.FontsManager;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestStoredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Owned by the adapter, so later changes to the list a caller passed to updateData are not
	 * shown until updateData is called again.
	 */
	private ArrayList<AutoSuggestData> autoSuggestStoredKeywordList;
	private AutoSuggestLiveAdapter.OnSearchSubmitListener mOnSearchSubmitListener;
	private Context mContext;

	public AutoSuggestStoredAdapter(Context context) {
		autoSuggestStoredKeywordList = new ArrayList<AutoSuggestData>();
		mContext = context;
	}

	public void setOnSearchSubmitListener(AutoSuggestLiveAdapter.OnSearchSubmitListener onSearchSubmitListener) {
		mOnSearchSubmitListener = onSearchSubmitListener;
	}

	/**
	 * Finds the three child views once per inflated row and applies the app fonts, so binding only
	 * has to set content.
	 */
	public static class ViewHolderForStoredKeyword extends RecyclerView.ViewHolder {
		private ImageView autoSuggestStoredIV;
		private TextView autoSuggestStoredTV;
		private ImageView right_search_arrow;

		public ViewHolderForStoredKeyword(View itemView) {
			super(itemView);
			FontsManager.changeFonts(itemView);

			autoSuggestStoredTV = (TextView) itemView.findViewById(R.id.autoSuggestKeyWordTV);
			autoSuggestStoredIV = (ImageView) itemView.findViewById(R.id.autoSuggestOperatorImage);
			right_search_arrow = (ImageView) itemView.findViewById(R.id.right_search_arrow);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; passing the parent
		// still gives the row its layout params.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autosuggest_values, parent, false);
		RecyclerView.ViewHolder viewholder = new ViewHolderForStoredKeyword(v);
		return viewholder;
	}

	/**
	 * Every row gets the same clock icon, and labelToShow is parsed as HTML, so tags in it render
	 * as styling rather than as text. The click handlers capture the bound position and read the
	 * list when the tap happens.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		((ViewHolderForStoredKeyword) holder).autoSuggestStoredTV.setText(Html
				.fromHtml(autoSuggestStoredKeywordList.get(position).labelToShow));
		((ViewHolderForStoredKeyword) holder).autoSuggestStoredIV.setImageResource(R.drawable.ico_clock_light);
		((ViewHolderForStoredKeyword) holder).itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyword goes first, followed by the fixed false and two nulls, and the full
				// entry comes last so the listener can use its other fields.
				mOnSearchSubmitListener.onSearchSubmit(autoSuggestStoredKeywordList.get(position).autoSuggestKeyWord,
						false, null, null, autoSuggestStoredKeywordList.get(position));
			}
		});

		((ViewHolderForStoredKeyword) holder).right_search_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnSearchSubmitListener
						.onSearchImageSubmit(autoSuggestStoredKeywordList.get(position).autoSuggestKeyWord);
			}
		});

	}

	/**
	 * Clearing before addAll replaces the contents, so an empty list empties the view.
	 * notifyDataSetChanged rebinds every row, since no per-item changes are worked out.
	 */
	public void updateData(List<AutoSuggestData> keywordList) {
		autoSuggestStoredKeywordList.clear();
		autoSuggestStoredKeywordList.addAll(keywordList);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return autoSuggestStoredKeywordList.size();
	}

}
