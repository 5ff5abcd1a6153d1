/*
 * A tree node: each category keeps its children in subCategoryMap, keyed by Integer and iterated
 * in insertion order.
 */
package com.alterix.android.ui.model.categorytree;

import java.util.LinkedHashMap;
import java.util.Map;

public class CategoryWithSubCategory {

	public String name;
	public String icon;
	public Integer catId;
	public Integer parentId;
	public Map<Integer, CategoryWithSubCategory> subCategoryMap = new LinkedHashMap<Integer, CategoryWithSubCategory>();
}
