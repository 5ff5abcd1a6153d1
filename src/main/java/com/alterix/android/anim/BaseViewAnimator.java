/*
 * Runs a view animation in a fixed order: the subclass fills the AnimatorSet, then one duration
 * and interpolator are applied to the whole set and it starts.
 */
package com.alterix.android.anim;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * One view animation: a subclass fills the AnimatorSet in prepare(target); animate plays it.
 */
public abstract class BaseViewAnimator {

    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    public void animate(View target, long duration, Interpolator interpolator) {
        // prepare runs before the timing calls, so the duration and interpolator set below apply
        // to whatever it added.
        prepare(target);
        mAnimatorSet.setDuration(duration);
        mAnimatorSet.setInterpolator(interpolator);
        mAnimatorSet.start();
    }
}
