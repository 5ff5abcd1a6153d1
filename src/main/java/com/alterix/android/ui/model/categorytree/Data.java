/*
 * Gson fills this payload from JSON, pairing a category tree with a count for top navigation. Each
 * field takes the value of the JSON key named in its annotation.
 */
package com.alterix.android.ui.model.categorytree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

	@SerializedName("category_tree")
	@Expose
	private CategoryTree categoryTree;
	/**
	 * This is a boxed Integer, so an absent key leaves null rather than zero. Unboxing it without
	 * a null check throws NullPointerException.
	 */
	@SerializedName("top_navigation_category_count")
	@Expose
	private Integer topNavigationCategoryCount;

	/**
	 * 
	 * @return The categoryTree
	 */
	public CategoryTree getCategoryTree() {
		return categoryTree;
	}

	/**
	 * 
	 * @param categoryTree
	 *            The category_tree
	 */
	public void setCategoryTree(CategoryTree categoryTree) {
		this.categoryTree = categoryTree;
	}

	/**
	 * 
	 * @return The topNavigationCategoryCount
	 */
	public Integer getTopNavigationCategoryCount() {
		return topNavigationCategoryCount;
	}

	/**
	 * 
	 * @param topNavigationCategoryCount
	 *            The top_navigation_category_count
	 */
	public void setTopNavigationCategoryCount(
			Integer topNavigationCategoryCount) {
		this.topNavigationCategoryCount = topNavigationCategoryCount;
	}

}
