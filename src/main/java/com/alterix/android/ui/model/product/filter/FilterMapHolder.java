/*
 * Holds the in-memory model of one product-list filter: a GenericFilterData header plus option
 * maps keyed by string. The single-child map holds OptionFilterData entries directly, while the
 * multi-child map holds MultiChildFilterData entries, each pairing its own header with its own
 * option map. The constructor copies the header's multi-child and slider flags into public
 * booleans, and the two setters attach the maps afterward; a map that is never set stays null.
 * Price-range filters carry their bounds in a Stats object.
 */
package com.alterix.android.ui.model.product.filter;

import com.alterix.android.ui.fragment.product.ProductListFilterFragment;

import java.util.HashMap;

public class FilterMapHolder {
	public static class GenericFilterData {
		public String label;
		public String code;
		public String displayUnit;
		public Boolean ischecked;
		public Boolean isMultiSelect;
		public Boolean isMultiChildData;
		public Integer count;
		public Boolean isSliderType;
		public Stats priceFilterData;
		public ProductListFilterFragment.FILTER_TYPE filterType;
		/**
		 * Parameter order differs from field order: displayUnit comes last, and isChecked lands in
		 * the field ischecked.
		 */
		public GenericFilterData(String label,String code, Boolean isChecked, Boolean isMultiSelect, Boolean isMultiChild, Integer count
				, Boolean isSliderType,Stats priceFilterData,ProductListFilterFragment.FILTER_TYPE filterType, String displayUnit) {
			this.label = label;
			this.code = code;
			this.ischecked = isChecked;
			this.isMultiSelect = isMultiSelect;
			this.isMultiChildData = isMultiChild;
			this.count= count;
			this.isSliderType=isSliderType;
			this.priceFilterData = priceFilterData;
			this.filterType = filterType;
			this.displayUnit = displayUnit;
		}
		

	}
	public static class OptionFilterData {
		public String value;
		public String code;
		public boolean isChecked;
		public int count;
		/**
		 * The label argument is stored in value; count and isChecked are primitives here, so
		 * unlike GenericFilterData they cannot be null.
		 */
		public OptionFilterData(String label,String code,int count, boolean isChecked) {
			this.value=label;
			this.count = count;
			this.code=code;
			this.isChecked=isChecked;
		}

	}
	public static class MultiChildFilterData{
		public GenericFilterData genericFilterData;
		public HashMap<String, OptionFilterData> multiChildOptionHashMap;
		public MultiChildFilterData(GenericFilterData genericFilterData, HashMap<String, OptionFilterData> multiChildOptionHashMap){
			this.genericFilterData= genericFilterData;
			this.multiChildOptionHashMap=multiChildOptionHashMap;
		}
	}
	/**
	 * Unboxes isMultiChildData and isSliderType, so a null header, or either of those Boolean
	 * fields being null, throws NullPointerException here.
	 */
	public FilterMapHolder(GenericFilterData genericFilterData ){
		this.genericFilterData = genericFilterData;
		isMultiChild = genericFilterData.isMultiChildData;
		isSliderType = genericFilterData.isSliderType;
	}

	public void setSingleChildOptionHashMap(HashMap<String, OptionFilterData> singleChildOptionHashMap) {
		this.singleChildOptionHashMap = singleChildOptionHashMap;
	}

	public void setMultiChildHashMap(HashMap<String, FilterMapHolder.MultiChildFilterData> multiChildOptionHashMap){
		this.multiChildHashMap= multiChildOptionHashMap;
	}
	/**Flag to set multi children*/
	public boolean isMultiChild;
	/**Flag for slider type filters*/
	public boolean isSliderType;
	/**Generic Filter Data*/
	public GenericFilterData genericFilterData;
	public HashMap<String, OptionFilterData>singleChildOptionHashMap;
	public HashMap<String,MultiChildFilterData>multiChildHashMap;
}
