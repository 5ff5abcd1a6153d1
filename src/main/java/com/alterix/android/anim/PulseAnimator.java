/*
 * Pulses a view by scaling both axes together from 0.85 up to 1.25, then settling at normal size.
 */
package com.alterix.android.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class PulseAnimator extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {

		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "scaleY", 0.85f,1.25f, 1.0f),
				ObjectAnimator.ofFloat(target, "scaleX", 0.85f,1.25f, 1.0f));

		
	}
}
