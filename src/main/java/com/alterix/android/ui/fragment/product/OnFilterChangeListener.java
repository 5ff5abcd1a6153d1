/*
 * Callback contract for filter changes: applying a filter map, clearing every filter, and
 * reporting pending edits before submission.
 */
package com.alterix.android.ui.fragment.product;

import java.util.HashMap;
import java.util.List;

public interface OnFilterChangeListener {
	public void onFilterChangeNotify(HashMap<String, List<String>> filterMap);

	public void onClearAllFilter();

	public void onChangeFilterBeforeSubmit(boolean isFilterAdded);
}
