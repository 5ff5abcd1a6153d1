/*
 * Builds the key/value maps that the app sends with its network requests, each time in a new
 * HashMap keyed by the server's field names. addParams signs a map by adding a Unix timestamp and
 * an MD5 hash over that timestamp, the stored session and an app key, under either header-style or
 * body-style names. sessionParams and pdpParams read state from DataStore through the application
 * context, and pdpParams may also write a pincode back to it. Password fields are Base64-encoded
 * before they are put in. Builders declared to return a raw Map or Map<String,Object> may hold
 * Integer, Boolean or List values rather than strings.
 */
package com.alterix.android.network.request;

import com.alterix.android.AlterixApplication;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.model.delivery.AdditionalEntry;
import com.alterix.android.ui.model.delivery.ShippingAddress;
import com.alterix.android.ui.model.myorders.OrderItem;
import com.alterix.android.ui.model.user.myprofile.MyProfile;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.TLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw types are suppressed because many builders return a plain Map, so callers get an
 * unparameterised map and must cast or read it as raw.
 */
@SuppressWarnings("rawtypes")
public class PostParameters {

    /**
     * Adds signing fields to the caller's map in place and returns nothing. isHeaderValue only
     * picks the key names: true gives XAPPSESSION, XTIMESTAMP and XHASH, while false gives
     * app_session, timestamp and hash. For example, timestamp 1000 with session "s1" hashes
     * "1000|s1|" followed by the app key. XOMNI keeps the same name in both modes.
     */
    public static void addParams(final Map<String, String> params, boolean isHeaderValue) {
        // Current time stamp is very important for hash generation and final hash calculation depends on it.
        // App Key is a unique key for the app and used for hash generation.
        Long timeStamp = CommonUtils.getUnixTimeStamp();
        String appKey = "APP_SECRET_PLACEHOLDER";

        // The session is read once here, so the hash and the session entry below are built from
        // the same value.
        String session = DataStore.getSession(AlterixApplication.tAppContext); // Get the session from the preferences or the user defaults.
        String hashString = null;
        if (session != null) {
            // If Session is not null then append it to the hash string.
            // "|" is separator and used for appending the different content for the hashstring calculation.
            String data = timeStamp + "|" + session + "|" + appKey;
            hashString = CommonUtils.getMD5(data);
            // After calculation of the hash append it to the parameters and also attach the session id.
            TLog.d("Header - Session is not null");
            // The session entry is added only on this branch, so a map signed without a session
            // has no session key at all.
            params.put(isHeaderValue ? "XAPPSESSION" : "app_session", session);
        } else {
            // With no session, the empty middle field leaves two separators in a row, for example
            // "1000||" followed by the key, so the three-field layout of the hashed string is
            // kept.
            String data = timeStamp + "||" + appKey;
            hashString = CommonUtils.getMD5(data);
        }

        TLog.d("Header - The Time stamp is " +timeStamp);
        TLog.d("Header - The hash is " +hashString);
        String time_stamp = isHeaderValue ? "XTIMESTAMP" : "timestamp";
        String xhash = isHeaderValue ? "XHASH" : "hash";
        // The timestamp sent is the same value that went into the hash, so the two stay
        // consistent. Taking a fresh timestamp here would make them differ.
        params.put(time_stamp, String.valueOf(timeStamp));
        params.put(xhash, hashString);

        // The UUID is read twice from DataStore, once for the check and once for the value, and it
        // is added only when one is stored.
        if (DataStore.getUUID(AlterixApplication.tAppContext) != null) {
            params.put("XOMNI", DataStore.getUUID(AlterixApplication.tAppContext));
        }
        TLog.d("The Header values or bady is "+ params.keySet().toString());
    }

    /**
     * Returns a fresh empty map with no shared entries. Builders that start from it carry no
     * signing fields unless a caller passes the map to addParams.
     */
    public static Map<String,String> mapWithCommonParams() {
        return new HashMap<String, String>();
    }

    /**
     * Fills the PDP pincode from the delivery address only when no PDP pincode is stored yet and
     * an address exists. In that case the address postcode is saved to DataStore as a side effect.
     * If neither value is present, the returned map is empty.
     */
    public static Map<String,String> pdpParams() {
        Map<String, String> params = mapWithCommonParams();
        if (DataStore.getPincodePDP(AlterixApplication.tAppContext) == null && DataStore.getDeliveryAddress(AlterixApplication.tAppContext) != null) {
            ShippingAddress shippingAddress = DataStore.getDeliveryAddress(AlterixApplication.tAppContext);
            if (shippingAddress.getPostcode() != null) {
                DataStore.setPincodePDP(AlterixApplication.tAppContext , shippingAddress.getPostcode());
            }
        }
        // Read again after the possible write above, so a postcode copied from the address is
        // picked up in this same call.
        String pincode = DataStore.getPincodePDP(AlterixApplication.tAppContext);
        if(pincode != null) {
            params.put("pincode",pincode);
        }
        return params;
    }

    /**
     * Signs the map with body-style names and then adds old_app_session.
     */
    public static Map<String,String> sessionParams() {

        Map<String, String> params = mapWithCommonParams();
        addParams(params,false);
        // This reads the same stored session that addParams used, so when a session exists,
        // old_app_session normally carries the same value as app_session.
        String old_app_session=DataStore.getSession(AlterixApplication.tAppContext);
        if (old_app_session!=null){
            params.put("old_app_session", old_app_session);
        }
        return params ;
    }

    /**
     * Values are put as returned by the User getters. HashMap accepts nulls, so a missing name or
     * email becomes a null value rather than an absent key.
     */
    public static Map<String,String> socialLoginParams(User user, String src) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("email",  user.getEmail()) ;
        params.put("profileid", user.getUserId()) ;
        params.put("fname", user.getFirstname());
        params.put("lname",  user.getLastname());
        params.put("src",src);
        return params ;
    }

    public static Map<String,String> signUpParams(User user, String src) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("email",  user.getEmail()) ;
        params.put("fname", user.getFirstname());
        params.put("lname",  user.getLastname());
        // This overwrites the password field on the passed User with its Base64 form, so the
        // caller's object holds the encoded value afterwards. Passing the same User again would
        // encode it a second time.
        user.password = CommonUtils.getBase64(user.password);
        params.put("password",  user.password);
        params.put("src",src);
        return params ;
    }

    /**
     * Both numbers are sent as given. For example, size 10 and pageCount 2 produce limit "10" and
     * offset "2", with no multiplication into an item offset.
     */
    public static Map<String,String> myOrderParams(final String profileId, final int size, final int pageCount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit",String.valueOf(size));
        params.put("offset",String.valueOf(pageCount));
        return  params ;
    }

    public static Map<String,String> myDeliveryAddressParams(final String profileId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("profileid", profileId);
        return  params ;
    }

    public static Map<String,String> changePasswordParams(final String profileId, final String oldPassword, final String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("old_password", CommonUtils.getBase64(oldPassword));
        params.put("new_password", CommonUtils.getBase64(password));
        return params;
    }

    public static Map<String,String> verifyPincodeParams(final String pincode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pincode", pincode);
        return params;
    }

    /**
     * Builds the full address form. Country is fixed to "91", and both dbilling and dshippng are
     * fixed to "1".
     */
    public static Map<String,String> addDeliveryAddressParams(final String userId, AdditionalEntry additionalEntry) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("profileid", userId);
        params.put("fname", additionalEntry.getFirstname());
        // A null entity id is sent as an empty string, so the addressid key is always present.
        params.put("addressid", additionalEntry.getEntityId() == null ? "" : additionalEntry.getEntityId());
        params.put("lname", additionalEntry.getLastname());
        params.put("city", additionalEntry.getCity());
        params.put("country", "91");
        params.put("postcode", additionalEntry.getPostcode());
        params.put("mobile", additionalEntry.getTelephone());
        params.put("addr1", additionalEntry.getStreet());
        params.put("region_id", additionalEntry.getRegionId());
        params.put("dbilling", "1");
        params.put("company", additionalEntry.getCompany());
        params.put("dshippng", "1");
        return params;
    }

    public static Map<String,String> checkEmailParams(String email) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        return  params;
    }

    /**
     * Returns a raw Map, and the password is Base64-encoded under the key pwd rather than
     * password.
     */
    @SuppressWarnings("unchecked")
    public static Map emailLoginParams(String email, String password, String src) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("src", src);
        params.put("pwd", CommonUtils.getBase64(password));
        return params;
    }

    /**
     * Reuses the email check builder, so the request body is the single email key.
     */
    public static Map<String,String> forgotPasswordParams(String email) {
        return checkEmailParams(email);
    }

    public static Map<String,String> getProductListParams(String query) {
        Map<String, String> params = mapWithCommonParams();
        params.put("query_params", query);
        return  params;
    }



    public static Map<String,String> getCartParamsForLoginUser(String profileId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("customerid", profileId);
        return params;
    }

    public static Map<String,String> getCartParamsForGuestUser(String quotId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("quote_id", quotId);
        return params;
    }

    /**
     * Wraps one product in a one-element JSON array serialised to a string. For example, productId
     * 5 and qty 2 give [{"product_id":5,"qty":2}] under product_info. A JSONException is
     * swallowed, and the object is still added to the array.
     */
    public static Map<String,String> getAddtoCartCommanParams(int productId, int qty) {
        Map<String, String> params = mapWithCommonParams();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id",productId);
            jsonObject.put("qty",qty);
        } catch (JSONException e) {
        }
        jsonArray.put(jsonObject);
        params.put("product_info", jsonArray.toString());
        return params;
    }

    @SuppressWarnings("unchecked")
    public static Map<String,String> getAddMultipleToCartParams(String quoteId, List<OrderItem> orderItems) {
        Map<String, String> params = mapWithCommonParams();
        JSONArray jsonArray = new JSONArray();
        for (OrderItem item : orderItems) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_sku",item.getSku());
                jsonObject.put("qty",item.getQuantity());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
            }
        }
        params.put("product_info", jsonArray.toString());
        return  params;
    }


    @SuppressWarnings("unchecked")
    public static Map<String,String> getAddtoCartParamsForLoginUser(String customerId, int productId, int qty) {
        return getAddtoCartCommanParams(productId, qty);
    }

    public static Map<String,String> getAddtoCartParamsForGuestUser(String quotId,int productId, int qty) {
        Map<String, String> params = getAddtoCartCommanParams(productId, qty);
        // quote_id is added only when non-null. The guest delete builder below puts it
        // unconditionally, even when the value is null.
        if(quotId!=null)
        params.put("quote_id", quotId);
        return  params;
    }

    public static Map<String,String> getDeleteItemParamsForLoginUser(String profileId, int productId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("product_id", String.valueOf(productId));
        return params;
    }

    public static Map<String,String> getDeleteItemParamsForGuestUser(String quotId, int productId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("quote_id", quotId);
        params.put("product_id", String.valueOf(productId));
        return  params;
    }

    public static Map<String,String> getApplyCouponsParams(String profileId, String coupanCode) {
        Map<String, String> params = mapWithCommonParams();
        params.put("customerid", profileId);
        params.put("coupancode", coupanCode);
        return params;
    }


    /**
     * Returns a raw Map.
     */
    public static Map getWishListParams(String profileId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("customerid", profileId);
        return params;
    }

    public static Map getWishListItemRemoveParams(String profileId, int productId, int wishlistId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("customerid", profileId);
        params.put("wishlistid", String.valueOf(wishlistId));
        params.put("productid", String.valueOf(productId));
        return params;
    }

    /**
     * Puts both ids as given under customerid and quote_id.
     */
    public static Map getMergeCartParams(String profileId, String quotId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("customerid", profileId);
        params.put("quote_id", quotId);
        return params;
    }

    public static Map getCreateOrderParams(String paymentMode) {
        Map<String, String> params = mapWithCommonParams();
        params.put("payment_gateway",paymentMode);
        return params;
    }

    public static Map getMyProfileParams(String profileId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("profileid", profileId);
        return params;
    }

    public static Map updateProfileParams(MyProfile myProfile) {
        Map<String, String> params = mapWithCommonParams();
        params.put("customerid", myProfile.getUserId());
        params.put("fname", myProfile.getFirstname());
        params.put("lname", myProfile.getLastname());
        return params;
    }

    public static Map deleteAddressParams(String profileId, AdditionalEntry additionalEntry) {
        Map<String, String> params = mapWithCommonParams();
        params.put("profileid", profileId);
        params.put("addressid", additionalEntry.getEntityId());
        return params;
    }

    /**
     * This overload and the next share a name and are told apart by otp_flag: "send" here, and
     * "verify" with the otp value in the two-argument form.
     */
    public static Map getOTPParams(String orderId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("otp_flag", "send");
        params.put("order_id", orderId);
        return params;
    }

    public static Map getOTPParams(String orderId, String otp) {
        Map<String, String> params = mapWithCommonParams();
        params.put("order_id", orderId);
        params.put("otp", otp);
        params.put("otp_flag", "verify");
        return params;
    }
    public static Map<String,String> getCancelOrderParams(String profileId, String orderId, String status) {
        Map<String, String> params = mapWithCommonParams();
        params.put("order_id", orderId);
        params.put("status", status);
        return params;
    }

    /**
     * The dotted names such as inFields.count are literal map keys, not nested structures, and the
     * counts stay strings as passed in.
     */
    public static Map autoSuggestSearchParams(String query, String infieldsCount,String topQuesCount, String keywordCount, String productCount){
        Map<String, String> params = mapWithCommonParams();
        params.put("q", query);
        params.put("inFields.count", infieldsCount);
        params.put("topQueries.count", topQuesCount);
        params.put("keywordSuggestions.count", keywordCount);
        params.put("popularProducts.count",productCount);
        return params;
    }
    /**
     * customerid is read from DataStore rather than passed in. cartadded is a JSON array built by
     * string concatenation; for example, productId 42 gives [{"productid":42}]. fullcart is fixed
     * to "0".
     */
    public static Map getAddToWishListParams(int productId) {
        Map<String, String> params = mapWithCommonParams();
        params.put("customerid", DataStore.getUserID(AlterixApplication.tAppContext));
        params.put("cartadded", "[{\"productid\":"+productId+"}]");
        params.put("fullcart","0");
        return params;
    }


    /**
     * Uses Map<String,Object>, so product_id stays an Integer. Consumers must not assume every
     * value is a String.
     */
    public static Map getNotifyMeParams(String tsin, int prod_id, String name , String mobile, String email) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tsin",tsin);
        params.put("product_id", prod_id);
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("name",name);
        return params;
    }

    /**
     * heartbeat_flag is stored as a Boolean object, and the other values are stored as passed.
     */
    public static Map getHeartBeatParams(String imeiID, String email, String phoneNo,
                                         String loginState, String deviceOS, String deviceType,
                                         boolean heartbeat_flag) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", imeiID);
        params.put("email",email);
        params.put("mobile",phoneNo);
        params.put("login_source",loginState);
        params.put("device_type", deviceType);
        params.put("device_os",deviceOS);
        params.put("heartbeat_flag",heartbeat_flag);

        return params;
    }

    /**
     * The list is stored by reference under product_list, so later changes to the caller's list
     * show up in this map.
     */
    public static Map homeBannerProductListParams(List<String> productTSINS) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("product_list", productTSINS);
        return params;
    }

    /**
     * Both values are put as given, into a Map<String,Object>.
     */
    public static Map getCouponRefreshParams(String coupon, String paymentMode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("coupon_code", coupon);
        params.put("payment_gateway", paymentMode);
        return params;
    }

    /**
     * rating_option_id and product_id are stored as Integer values, and the caller's nickname is
     * sent under the key name.
     */
    public static Map getReviewParams(String email, String nickname, String title, String detail, int option_id, int product_id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        params.put("name", nickname);
        params.put("title", title);
        params.put("detail", detail);
        params.put("rating_option_id", option_id);
        params.put("product_id", product_id);
        return params;
    }

}
