/*
 * Scroll state passed with touch release: stopped, up or down.
 */
package com.alterix.android.enums;

public enum ScrollState {STOP, UP, DOWN}
