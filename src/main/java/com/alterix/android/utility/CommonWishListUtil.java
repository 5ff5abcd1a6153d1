/*
 * Applies wishlist add and remove replies to local state. Each parses the JSON with Gson, toasts
 * the server message, updates the stored favorite product IDs and sets the wishlist-updated flag.
 */
package com.alterix.android.utility;

import android.content.Context;

import com.google.gson.Gson;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.wishlist.remove.RemoveWishListResponse;
import com.alterix.android.ui.model.wishlist.set.AddWishListResponse;

import org.json.JSONObject;

public class CommonWishListUtil {
    public static void handleOnItemRemoved(Context context, JSONObject response) {
        DataStore.setWishListUpdated(context, true);
        Gson gson = new Gson();
        RemoveWishListResponse removeWishListResponse = gson.fromJson(response.toString(), RemoveWishListResponse.class);

        BaseActivity.showToast(removeWishListResponse.getResponseMessage());

        DataStore.removeFavorite(context, Integer.parseInt(removeWishListResponse.getData().getProductId()));

    }

    public static void handleOnItemAdded(Context context, JSONObject response) {
        Gson gson = new Gson();
        AddWishListResponse wishListResponse = gson.fromJson(response.toString(), AddWishListResponse.class);
        BaseActivity.showToast(wishListResponse.getResponseMessage());

        // The wishlist ID is saved only while none is stored, so the first add fixes it and later
        // replies don't replace it.
        if (DataStore.getWishListID(context) == null)
            DataStore.setWishListId(context, wishListResponse.getData().getWishlistId());

        // Only the first returned product ID becomes a favorite; Integer.parseInt throws
        // NumberFormatException if it is not a plain integer.
        DataStore.addFavorite(context, Integer.parseInt(wishListResponse.getData().getProductIds().get(0)));
        DataStore.setWishListUpdated(context, true);
    }
}
