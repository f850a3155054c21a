/*
 * Collects ObjectAnimatorCompat animations in one AnimatorSet: play returns a builder that orders
 * others against the given one, and start runs them all.
 */
package cn.com.zalrivik.venvy.anim.compat;

import android.animation.AnimatorSet;

/**
 * Thin wrapper over android.animation.AnimatorSet for ObjectAnimatorCompat animations.
 */
public final class ObjectAnimatorSet {
    private final AnimatorSet set = new AnimatorSet();

    public AnimatorSetBuilder play(ObjectAnimatorCompat animator) {
        return new AnimatorSetBuilder(set.play(animator.animator));
    }

    public void start() {
        set.start();
    }
}
