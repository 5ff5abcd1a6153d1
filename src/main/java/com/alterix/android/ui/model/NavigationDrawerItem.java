/*
 * Holds a drawer entry's text, icon link string and item id. The constructor sets all three, and
 * getIconLink and setIcon read and write the same imgLink field.
 */
package com.alterix.android.ui.model;

public class NavigationDrawerItem {
	private String text;
	private String imgLink;
	private Integer itemID;

	public NavigationDrawerItem(String text, String icon, Integer returnID) {
		super();
		this.text = text;
		this.imgLink = icon;
		this.itemID = returnID;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIconLink() {
		return imgLink;
	}

	public void setIcon(String icon) {
		this.imgLink = icon;
	}

	public Integer getItemID() {
		return itemID;
	}

	public void setItemID(Integer itemID) {
		this.itemID = itemID;
	}

}
