/*
 * Holds one search suggestion: a keyword and a display label set at construction, plus a product
 * id, image URL and product name attached later through setProductIdIMGURL.
 */
package com.alterix.android.ui.fragment.Search;

public  class AutoSuggestData{
	public String autoSuggestKeyWord;
	public String labelToShow;
	public String ImageURL;
	public Integer productId;
	public String productName;
	public AutoSuggestData( String autoSuggestKeyWord,String labelToShow) {
		this.autoSuggestKeyWord = autoSuggestKeyWord;
		this.labelToShow = labelToShow;
	}
	public void setProductIdIMGURL(Integer productId, String ImageURL, String productName){
		this.productId = productId;
		this.ImageURL = ImageURL;
		this.productName = productName;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof AutoSuggestData) {
			AutoSuggestData objectComingToCompare = (AutoSuggestData) obj;
			// Equality uses only keyword and label, so two suggestions with the same pair match
			// even if their product fields differ.
			return this.autoSuggestKeyWord.equals(objectComingToCompare.autoSuggestKeyWord) && this.labelToShow.equals(objectComingToCompare.labelToShow);		
		}
		return false;	
		}
}
