package com.alterix.android.ui.model.product;

/**
 * Type of Mode.list (the list view mode). This is not java.util.List. Nothing reads its content,
 * so it has no fields.
 */
public class List {
}
