/*
 * Builds a one-shot view animation: with picks the technique, the composer collects duration and
 * interpolator, and playOn asks the technique for a fresh animator and runs it on the view.
 */
package com.alterix.android.anim;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Plays a view animation: YoYo.with(technique).duration(ms).interpolate(interpolator).playOn(view).
 */
public class YoYo {

    private static final long DEFAULT_DURATION = 1000;

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {

        private final Techniques technique;
        /**
         * Stays at 1000 ms unless duration is called.
         */
        private long duration = DEFAULT_DURATION;
        /**
         * Null until interpolate is called; it is then handed to the animator set as null.
         */
        private Interpolator interpolator;

        private AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer interpolate(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public void playOn(View target) {
            technique.getAnimator().animate(target, duration, interpolator);
        }
    }
}
