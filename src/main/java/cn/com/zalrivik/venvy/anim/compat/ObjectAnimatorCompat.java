/*
 * Builds a float ObjectAnimator through ofFloat and exposes its duration, start delay and start;
 * classes in this package read the wrapped animator to add it to sets.
 */
package cn.com.zalrivik.venvy.anim.compat;

import android.animation.ObjectAnimator;

/**
 * Thin wrapper over android.animation.ObjectAnimator, which is final.
 */
public final class ObjectAnimatorCompat {
    final ObjectAnimator animator;

    private ObjectAnimatorCompat(ObjectAnimator animator) {
        this.animator = animator;
    }

    /**
     * The property is set by name on target, so target needs a matching setter; values run from
     * first to last.
     */
    public static ObjectAnimatorCompat ofFloat(Object target, String propertyName, float[] values) {
        return new ObjectAnimatorCompat(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public ObjectAnimatorCompat setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public void start() {
        animator.start();
    }
}
