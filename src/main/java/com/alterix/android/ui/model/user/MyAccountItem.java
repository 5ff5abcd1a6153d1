package com.alterix.android.ui.model.user;

/**
 * One row of the My Account screen: its title, a line of details and its icon (-1 for none).
 */
public class MyAccountItem {

    private String header;
    private String details;
    /**
     * An Android drawable resource id, or -1 when the row has no icon. Check for -1 before passing
     * it to an ImageView.
     */
    private int imageResId;
    private Object extra;

    public MyAccountItem(String header, String details, int imageResId, Object extra) {
        this.header = header;
        this.details = details;
        this.imageResId = imageResId;
        this.extra = extra;
    }

    public String getHeader() {
        return header;
    }

    public String getDetails() {
        return details;
    }

    public int getImageResId() {
        return imageResId;
    }

}
