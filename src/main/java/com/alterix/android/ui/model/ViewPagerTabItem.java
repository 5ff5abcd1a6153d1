/*
 * Holds three tab strings (title, image and logo), each with a getter and setter. The fields are
 * package-private and start null.
 */
package com.alterix.android.ui.model;

public class ViewPagerTabItem {
	String tabTitle;
	String tabImage;
	String tabLogo;

	public String getTabTitle() {
		return tabTitle;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	public String getTabImage() {
		return tabImage;
	}

	public void setTabImage(String tabImage) {
		this.tabImage = tabImage;
	}

	public String getTabLogo() {
		return tabLogo;
	}

	public void setTabLogo(String tabLogo) {
		this.tabLogo = tabLogo;
	}
}
