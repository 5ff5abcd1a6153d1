package com.alterix.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.ui.fragment.Search.AutoSuggestData;
import com.alterix.android.ui.model.RecentProduct;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.model.delivery.ShippingAddress;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Everything the app keeps between launches, in one SharedPreferences file. Objects are stored
 * as Gson JSON text. Getters of values never stored return null, false or 0 (see each method).
 */
public final class DataStore {

    /**
     * The file name on the device; renaming it leaves every stored value behind unread.
     */
    private static final String PREFERENCES_NAME = "alterix_data_store";

    /**
     * These texts are the stored keys: changing one makes the value saved under the old text
     * unreadable.
     */
    private static final String KEY_USER = "user";
    private static final String KEY_QUOTE_ID = "quote_id";
    private static final String KEY_SESSION = "app_session";
    private static final String KEY_SESSION_EXPIRY = "app_session_expiry";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_DELIVERY_ADDRESS = "delivery_address";
    private static final String KEY_PINCODE_PDP = "pincode_pdp";
    private static final String KEY_USER_EDITED_PINCODE = "user_edited_pincode";
    private static final String KEY_FAVORITES = "favorites";
    private static final String KEY_WISH_LIST_ID = "wish_list_id";
    private static final String KEY_WISH_LIST_UPDATED = "wish_list_updated";
    private static final String KEY_HOME_SCROLL_TO_TOP = "home_scroll_to_top";
    private static final String KEY_RECENT_AUTO_SUGGEST = "recent_auto_suggest";
    private static final String KEY_RECENT_PRODUCT = "recent_product";
    private static final String KEY_FOREGROUND_HEARTBEAT = "foreground_heartbeat_last_updated";
    private static final String KEY_BACKGROUND_HEARTBEAT = "background_heartbeat_last_updated";
    private static final String KEY_FEATURE_MAP = "feature_map";

    private DataStore() {
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE: only this app can open the file.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    private static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit writes to disk before returning, so every setter blocks the calling thread until
        // the write ends.
        editor.commit();
    }

    private static void putJson(Context context, String key, Object value) {
        // Null removes the key rather than storing "null", so getters see the value as never
        // stored.
        putString(context, key, value == null ? null : GsonHelper.getGson().toJson(value));
    }

    // ---- user ----

    /**
     * The signed-in user, or null for a guest.
     */
    public static User getUser(Context context) {
        String json = getString(context, KEY_USER);
        // Parsed anew on each call; changes to the returned User are not kept until it is passed
        // to setUser.
        return json == null ? null : GsonHelper.getGson().fromJson(json, User.class);
    }

    public static void setUser(Context context, User user) {
        putJson(context, KEY_USER, user);
    }

    /**
     * The signed-in user's id, or null for a guest.
     */
    public static String getUserID(Context context) {
        User user = getUser(context);
        return user == null ? null : user.getUserId();
    }

    /**
     * The signed-in user's e-mail, or null for a guest.
     */
    public static String getUserEmail(Context context) {
        User user = getUser(context);
        return user == null ? null : user.getEmail();
    }

    // ---- cart ----

    /**
     * The guest cart's quote id, or null when no guest cart exists.
     */
    public static String getQuoteID(Context context) {
        return getString(context, KEY_QUOTE_ID);
    }

    public static void setQuoteID(Context context, String quoteId) {
        putString(context, KEY_QUOTE_ID, quoteId);
    }

    // ---- session ----

    /**
     * The app session id, or null before the first session reply.
     */
    public static String getSession(Context context) {
        return getString(context, KEY_SESSION);
    }

    public static void setSession(Context context, String session) {
        putString(context, KEY_SESSION, session);
    }

    /**
     * The session's expiry as unix time in seconds; 0 when none is stored.
     */
    public static long getSessionExpiry(Context context) {
        // 0 is earlier than any real time, so comparing it with the current time counts a missing
        // expiry as passed.
        return getPreferences(context).getLong(KEY_SESSION_EXPIRY, 0L);
    }

    public static void setSessionExpiry(Context context, long expiryUnixSeconds) {
        // Written as a long: reading this key with anything but getLong throws ClassCastException.
        getPreferences(context).edit().putLong(KEY_SESSION_EXPIRY, expiryUnixSeconds).commit();
    }

    /**
     * The id the server sends in the XOMNI header, or null before it was received.
     */
    public static String getUUID(Context context) {
        return getString(context, KEY_UUID);
    }

    public static void setUUID(Context context, String uuid) {
        putString(context, KEY_UUID, uuid);
    }

    // ---- delivery ----

    /**
     * The signed-in user's shipping address, or null when none was received.
     */
    public static ShippingAddress getDeliveryAddress(Context context) {
        String json = getString(context, KEY_DELIVERY_ADDRESS);
        return json == null ? null : GsonHelper.getGson().fromJson(json, ShippingAddress.class);
    }

    public static void setDeliveryAddress(Context context, ShippingAddress shippingAddress) {
        putJson(context, KEY_DELIVERY_ADDRESS, shippingAddress);
    }

    /**
     * The pincode product pages check delivery for, or null when none was entered.
     */
    public static String getPincodePDP(Context context) {
        return getString(context, KEY_PINCODE_PDP);
    }

    public static void setPincodePDP(Context context, String pincode) {
        putString(context, KEY_PINCODE_PDP, pincode);
    }

    /**
     * Records that the user typed the pincode rather than it coming from the delivery address.
     */
    public static void setUserEditedPincode(Context context) {
        // Only ever set to true here, and clearInfo leaves it in place.
        getPreferences(context).edit().putBoolean(KEY_USER_EDITED_PINCODE, true).commit();
    }

    // ---- wish list ----

    /**
     * Product ids on the wish list, or null when none were ever stored.
     */
    public static ArrayList<Integer> getFavorites(Context context) {
        String json = getString(context, KEY_FAVORITES);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type; without it Gson would fill the list with Doubles.
        return GsonHelper.getGson().fromJson(json, new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    /**
     * Adds the product id unless it is already there.
     */
    public static void addFavorite(Context context, int productId) {
        // With nothing stored, this starts from an empty list, so the first add creates the key.
        ArrayList<Integer> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        if (!favorites.contains(productId)) {
            favorites.add(productId);
        }
        putJson(context, KEY_FAVORITES, favorites);
    }

    public static void removeFavorite(Context context, int productId) {
        ArrayList<Integer> favorites = getFavorites(context);
        // With nothing stored, nothing is written and getFavorites keeps returning null.
        if (favorites != null) {
            // Integer.valueOf picks remove(Object); remove(int) would drop the entry at that index
            // instead.
            favorites.remove(Integer.valueOf(productId));
            putJson(context, KEY_FAVORITES, favorites);
        }
    }

    public static void clearFavorite(Context context) {
        // Removes the key, so getFavorites returns null afterwards, not an empty list.
        putString(context, KEY_FAVORITES, null);
    }

    /**
     * The wish list id as text, or null when the user has no wish list yet.
     */
    public static String getWishListID(Context context) {
        return getString(context, KEY_WISH_LIST_ID);
    }

    /**
     * Writes the value {@link #getWishListID} reads.
     */
    public static void setWishListId(Context context, String wishListId) {
        putString(context, KEY_WISH_LIST_ID, wishListId);
    }

    /**
     * True when the wish list changed and the home screen should fetch it again.
     */
    public static boolean getWishListUpdated(Context context) {
        return getPreferences(context).getBoolean(KEY_WISH_LIST_UPDATED, false);
    }

    public static void setWishListUpdated(Context context, boolean updated) {
        getPreferences(context).edit().putBoolean(KEY_WISH_LIST_UPDATED, updated).commit();
    }

    // ---- home ----

    public static boolean getHomeScrollToTopFlag(Context context) {
        return getPreferences(context).getBoolean(KEY_HOME_SCROLL_TO_TOP, false);
    }

    public static void setHomeScrollToTopFlag(Context context, boolean scrollToTop) {
        getPreferences(context).edit().putBoolean(KEY_HOME_SCROLL_TO_TOP, scrollToTop).commit();
    }

    // ---- recent searches and products ----

    /**
     * Recent auto-suggest picks, newest first; an empty list when there are none.
     */
    public static ArrayList<AutoSuggestData> getRecentAutoSuggestSearch(Context context) {
        String json = getString(context, KEY_RECENT_AUTO_SUGGEST);
        if (json == null) {
            // Unlike getFavorites and getRecentProduct, absence gives an empty list here, so
            // callers need no null check.
            return new ArrayList<>();
        }
        return GsonHelper.getGson().fromJson(json, new TypeToken<ArrayList<AutoSuggestData>>() {
        }.getType());
    }

    public static void setRecentAutoSuggestSearch(Context context, ArrayList<AutoSuggestData> searchList) {
        putJson(context, KEY_RECENT_AUTO_SUGGEST, searchList);
    }

    /**
     * Recently viewed products, oldest first (the home screen reverses them); null when none was
     * viewed.
     */
    public static LinkedHashSet<RecentProduct> getRecentProduct(Context context) {
        String json = getString(context, KEY_RECENT_PRODUCT);
        if (json == null) {
            return null;
        }
        // Gson fills the set in the stored array order, so oldest-first order survives a round
        // trip. Duplicates are decided by RecentProduct's equals and hashCode.
        return GsonHelper.getGson().fromJson(json, new TypeToken<LinkedHashSet<RecentProduct>>() {
        }.getType());
    }

    /**
     * Records a viewed product as the newest one: an equal entry already in the list is moved to
     * the end.
     */
    public static void setRecentProduct(Context context, RecentProduct product) {
        LinkedHashSet<RecentProduct> products = getRecentProduct(context);
        if (products == null) {
            products = new LinkedHashSet<>();
        }
        // Removing first is needed: a LinkedHashSet keeps an existing element at its old position
        // when it is added again.
        products.remove(product);
        products.add(product);
        putJson(context, KEY_RECENT_PRODUCT, products);
    }

    // ---- heartbeat ----

    /**
     * Time of the last foreground heartbeat in milliseconds; 0 when none was sent.
     */
    public static Long getForgroundHeartBeatLastUpdated(Context context) {
        // Never null: the 0 default is boxed when nothing is stored.
        return getPreferences(context).getLong(KEY_FOREGROUND_HEARTBEAT, 0L);
    }

    public static void setForgroundHeartBeatLastUpdated(Context context, long timeMillis) {
        getPreferences(context).edit().putLong(KEY_FOREGROUND_HEARTBEAT, timeMillis).commit();
    }

    /**
     * Time of the last background heartbeat in milliseconds; 0 when none was sent.
     */
    public static Long getBackgroundHeartBeatLastUpdated(Context context) {
        return getPreferences(context).getLong(KEY_BACKGROUND_HEARTBEAT, 0L);
    }

    public static void setBackgroundHeartBeatLastUpdated(Context context, long timeMillis) {
        getPreferences(context).edit().putLong(KEY_BACKGROUND_HEARTBEAT, timeMillis).commit();
    }

    // ---- feature map ----

    /**
     * The "data" object of the last feature map reply as JSON text, or null before the first
     * reply.
     */
    public static String getFeatureMap(Context context) {
        return getString(context, KEY_FEATURE_MAP);
    }

    public static void setFeatureMap(Context context, String featureMapJson) {
        putString(context, KEY_FEATURE_MAP, featureMapJson);
    }

    // ---- logout ----

    /**
     * Removes the signed-in user's data: user, guest quote id, wish list id, favourites and
     * delivery address. The listener hears of each removed key.
     */
    public static void clearInfo(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences preferences = getPreferences(context);
        // Registered only around this commit, so the listener hears these removals and no later
        // changes.
        preferences.registerOnSharedPreferenceChangeListener(listener);
        // One commit removes all five keys together. Session, UUID, pincodes, flags, recent lists,
        // heartbeats and the feature map stay.
        preferences.edit()
                .remove(KEY_USER)
                .remove(KEY_QUOTE_ID)
                .remove(KEY_WISH_LIST_ID)
                .remove(KEY_FAVORITES)
                .remove(KEY_DELIVERY_ADDRESS)
                .commit();
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
