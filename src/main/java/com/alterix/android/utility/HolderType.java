/*
 * Enumerates view kinds, from headers, footers and grid or list items to banners, cart sections,
 * product detail parts and deal rows. Each ordinal() follows declaration order, so inserting or
 * moving a constant shifts every later ordinal.
 */
package com.alterix.android.utility;

public enum HolderType {

    VIEW_HEADER,
    VIEW_ITEM,
    VIEW_GRID_ITEM,
    VIEW_LIST_ITEM,
    VIEW_OFFER_ITEM,
    VIEW_IMAGE_BANNER,
    VIEW_MOBILE_DEALS_1,
    VIEW_MOBILE_DEALS_2,
    VIEW_MOBILE_DEALS_3,
    VIEW_MOBILE_DEALS_4,
    VIEW_TEXT_BANNER,
    VIEW_CART_SUMMERY,
    VIEW_CART_MSG,
    VIEW_CART_COUPON,
    VIEW_CART_VALUE_IMAGES,
    VIEW_FOOTER,
    VIEW_ADDRESS,
    SUB_VIEW_ITEM,
    VIEW_DAY_DEALS,
    VIEW_HOT_DEALS,
    VIEW_BEST_SELLER,
    FRONT_IMG_PAGER,
    PDP_TITLE_VIEW,
    PRODUCT_INFO,
    PDP_TIER_PRICE_VIEW,
    PDP_VARIATION_VIEW,
    PDP_QUANTITY_VIEW,
    SIMILAR_PRODUCT,
    EMPTY_VIEW,
    VIEW_RECENT_ITEMS,
    VIEW_DEALS,
    VIEW_TOP_SELLER,
    VIEW_WISH_LIST,
    VIEW_PHOTO_VIEW, BEST_SELLERS,
}
