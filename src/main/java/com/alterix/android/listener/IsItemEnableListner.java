/*
 * Interface with no methods, so a class implements it without adding any code.
 */
package com.alterix.android.listener;

public interface IsItemEnableListner {
}
