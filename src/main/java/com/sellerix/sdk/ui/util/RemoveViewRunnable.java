/*
 * Removes the animation's target view from its parent view when run.
 */
package com.sellerix.sdk.ui.util;

class RemoveViewRunnable implements Runnable {

	final ResizeAnimation animation;

	RemoveViewRunnable(ResizeAnimation animation) {
		this.animation = animation;
	}
	
	@Override
	public void run() {
		animation.parentView.removeView(animation.targetView);
	}
}
