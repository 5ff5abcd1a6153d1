/*
 * Copies a configuration reply's data object into public static fields that other code reads
 * afterwards: page and search URLs, deal titles, image base URLs, contacts, an offer, a banner and
 * bank transfer details. Fields are set one by one, so a JSONException from a missing required key
 * stops parsing partway. Fields already set keep their new values, later ones keep their old ones,
 * and the listener, if any, gets onParseError.
 */
package com.alterix.android.utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticMapConstants {
    public static String NEFT_BANK_NAME;
    public static String NEFT_BANK_IFCCODE;
    public static String NEFT_BANK_ACCOUNTNUMBER;
    public static String NEFT_NAME;
    public static String ABOUTUS_URL;
    public static String POLICY_URL;
    public static String AUTOSUGGEST_SEARCH_URL;
    public static String DAY_DEALS_TITLE;
    public static String HOT_DEALS_TITLE;
    public static String PDP_BASEURL;
    public static String CATEGORY_ICON_BASEURL;
    public static String CUSTOMERCARE_PHONE;
    public static String CUSTOMERCARE_EMAIL;
    public static int OTP_START_INDEX = -1;
    public static String FBT_TEXT;
    public static String FBT_IMG_URL;
    public static String QLP_BANNER_IMG_URL;
    public static String QLP_BANNER_LABEL;
    public static String QLP_URL;

    public static void parseStaticMap(JSONObject responseObject, OnStaticMapParseListener listener) {
        try {
            JSONObject jObject = responseObject.optJSONObject("data");
            // optString gives an empty string for a missing text key, so an absent value inside a
            // present group clears the field instead of failing.
            StaticMapConstants.ABOUTUS_URL = jObject.optJSONObject("page_url").optString("aboutus");
            StaticMapConstants.POLICY_URL = jObject.optJSONObject("page_url").optString("policy");
            StaticMapConstants.AUTOSUGGEST_SEARCH_URL = jObject.optJSONObject("search_url").optString("url");
            StaticMapConstants.DAY_DEALS_TITLE = jObject.optJSONObject("day-deals").optString("label");
            StaticMapConstants.HOT_DEALS_TITLE = jObject.optJSONObject("hot-deals").optString("label");
            StaticMapConstants.PDP_BASEURL = jObject.optJSONObject("image_url").optString("pdp_base_url");
            StaticMapConstants.CATEGORY_ICON_BASEURL = jObject.optJSONObject("image_url").optString("category_icon_base_url");
            StaticMapConstants.CUSTOMERCARE_PHONE = jObject.optJSONObject("customer_care").optString("phone");
            StaticMapConstants.CUSTOMERCARE_EMAIL = jObject.optJSONObject("customer_care").optString("email");
            // cod_sms is optional; when present, OTP_START_INDEX becomes the position of
            // "verification" in its msg, or -1 if the word is absent.
            JSONObject jObjectSms = jObject.optJSONObject("cod_sms");
            if (jObjectSms != null) {
                OTP_START_INDEX = jObjectSms.optString("msg").indexOf("verification");
            }

            // getJSONObject and getString throw on a missing key, so this group, its image and its
            // text are required before the banner and bank fields are reached.
            JSONObject offerForYou = jObject.getJSONObject("alterix_speedy");
            if (offerForYou != null) {
                FBT_IMG_URL = offerForYou.getString("image");
                FBT_TEXT = offerForYou.getString("text");
            }
            // This fixed text starts with "verification", so OTP_START_INDEX is 0 whenever parsing
            // gets this far.
            OTP_START_INDEX = "verification is your OTP for COD verification on Alterix.com. Please use this code to confirm your order".indexOf("verification");


            // deals-qlp is also required; only its first entry is read, and an empty array leaves
            // the banner fields unchanged.
            JSONArray qlpArray = jObject.getJSONArray("deals-qlp");
            if (qlpArray != null && qlpArray.length() > 0) {
                JSONObject qlpObject = qlpArray.getJSONObject(0);
                QLP_BANNER_IMG_URL = qlpObject.getString("img");
                QLP_URL = qlpObject.getString("url");
                QLP_BANNER_LABEL = qlpObject.getString("label");
            }

            // Each entry is matched by its trimmed label against four exact texts; other labels
            // are skipped, and a repeated label keeps its last value.
            JSONArray arrNeft = jObject.optJSONArray("neft");
            for (int i = 0; i < arrNeft.length(); i++) {
                jObject = arrNeft.getJSONObject(i);
                if (jObject.optString("label").trim().equals("Name:")) {
                    StaticMapConstants.NEFT_NAME = jObject.optString("value");
                } else if (jObject.optString("label").trim().equals("Bank Name:")) {
                    StaticMapConstants.NEFT_BANK_NAME = jObject.optString("value");
                } else if (jObject.optString("label").trim().equals("Bank A No:")) {
                    StaticMapConstants.NEFT_BANK_ACCOUNTNUMBER = jObject.optString("value");
                } else if (jObject.optString("label").trim().equals("IFSC Code:")) {
                    StaticMapConstants.NEFT_BANK_IFCCODE = jObject.optString("value");
                }
            }
        } catch (JSONException e) {
            TLog.e("Exception ", e);

            if (listener != null)
                listener.onParseError();
        }
    }

    public interface OnStaticMapParseListener {

        void onParseError();
    }
}
