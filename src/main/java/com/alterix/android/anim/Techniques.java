package com.alterix.android.anim;

/**
 * The view animations YoYo can play, each making a fresh animator.
 */
public enum Techniques {

    Pulse {
        @Override
        public BaseViewAnimator getAnimator() {
            // A new animator for each call, so two plays never share one AnimatorSet.
            return new PulseAnimator();
        }
    };

    public abstract BaseViewAnimator getAnimator();
}
