/*
 * Wraps AnimatorSet.Builder so its ordering calls take ObjectAnimatorCompat; each call returns
 * this for chaining.
 */
package cn.com.zalrivik.venvy.anim.compat;

import android.animation.AnimatorSet;

/**
 * Orders animations against the one given to ObjectAnimatorSet.play.
 */
public final class AnimatorSetBuilder {
    private final AnimatorSet.Builder builder;

    AnimatorSetBuilder(AnimatorSet.Builder builder) {
        this.builder = builder;
    }

    /**
     * The given animator starts at the same time as the played one.
     */
    public AnimatorSetBuilder with(ObjectAnimatorCompat animator) {
        builder.with(animator.animator);
        return this;
    }

    /**
     * The given animator starts when the played one ends.
     */
    public AnimatorSetBuilder before(ObjectAnimatorCompat animator) {
        builder.before(animator.animator);
        return this;
    }
}
