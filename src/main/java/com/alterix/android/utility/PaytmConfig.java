/*
 * Holds payment settings as static fields; initParam fills them with fixed values and must run
 * before they are read, since each stays null until then.
 */
package com.alterix.android.utility;

public class PaytmConfig {

    public static String PAYTM_MERCHANT_ID;
    public static String INDUSTRY_TYPE_ID;
    public static String PAYTM_CHANNEL_ID;
    public static String WEBSITE;
    public static String THEME;

    public static void initParam() {
        THEME = "merchant";
        WEBSITE = "Tolexowap";
        PAYTM_CHANNEL_ID = "WAP";
        INDUSTRY_TYPE_ID = "Retail110";
        PAYTM_MERCHANT_ID = "YOUR_PAYTM_MERCHANT_ID";

    }


}
