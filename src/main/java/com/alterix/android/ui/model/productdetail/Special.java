package com.alterix.android.ui.model.productdetail;

/**
 * Special price of an OldPrice; nothing in the app reads its content, so it has no fields.
 */
public class Special {
}
