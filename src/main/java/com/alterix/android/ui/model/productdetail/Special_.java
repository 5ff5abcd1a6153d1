package com.alterix.android.ui.model.productdetail;

/**
 * Special price of a NewPrice; nothing in the app reads its content, so it has no fields.
 */
public class Special_ {
}
