/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.alterix.android.ui.model.product.filter;

public class FilterAttribute {
}
