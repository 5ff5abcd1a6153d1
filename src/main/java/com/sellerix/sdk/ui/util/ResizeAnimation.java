/*
 * Drives a height change of a parent layout and can hide or remove a child view at the end. The
 * constructor fixes the parent's height at the start value. Each frame then writes an interpolated
 * height, and the final frame switches to wrap content. Once the end callback fires, a flag stops
 * further frames from changing the layout, and a removal may be posted.
 */
package com.sellerix.sdk.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Animates the parent's height from fromHeight to toHeight over 300 ms, then releases it to WRAP_CONTENT.
 */
public class ResizeAnimation extends Animation implements Animation.AnimationListener{
    ViewGroup parentView;
    View targetView;
    int fromHeight,toHeight;
    private boolean animationEnded;
    boolean removeAfterAnimation;
    int finalVisibility;
    public ResizeAnimation(ViewGroup parentView, View targetView, int fromHeight, int toHeight, int finalVisibility) {
        this.parentView = parentView;
        this.targetView = targetView;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.finalVisibility = finalVisibility;
        // Setting the starting height here keeps the parent from showing its old size before the
        // first frame.
        parentView.getLayoutParams().height = fromHeight;
        parentView.requestLayout();
        setDuration(300);
        setInterpolator(new LinearInterpolator());
        setAnimationListener(this);
    }

    public void setRemoveAfterAnimation(boolean removeAfterAnimation) {
        this.removeAfterAnimation = removeAfterAnimation;
    }

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(!animationEnded) {
            final ViewGroup.LayoutParams params = parentView
                    .getLayoutParams();
            // This is linear interpolation: going from 0 to 200 at time 0.25 gives 0 + 200*0.25 =
            // 50.
            int newHeight = fromHeight + (int) ((toHeight - fromHeight) * interpolatedTime);
            params.height = newHeight;
            if(interpolatedTime == 1.0f){
                if (finalVisibility == View.GONE) {
                    targetView.setVisibility(View.GONE);

                 }
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            parentView.requestLayout();
        }
	}

    @Override
    public void onAnimationStart(Animation animation) {
        animationEnded = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animationEnded = true;
        if(removeAfterAnimation) {
            // The removal is posted 30 ms later rather than done inside the animation callback.
            parentView.postDelayed(new RemoveViewRunnable(this), 30);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
