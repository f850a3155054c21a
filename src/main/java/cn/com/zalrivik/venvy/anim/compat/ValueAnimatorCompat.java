/*
 * Wraps a ValueAnimator of ints or floats: set a duration, add listeners, start, then read the
 * current value and fraction inside each listener call.
 */
package cn.com.zalrivik.venvy.anim.compat;

import android.animation.ValueAnimator;

/**
 * Thin wrapper over android.animation.ValueAnimator.
 */
public final class ValueAnimatorCompat {
    private final ValueAnimator animator;

    private ValueAnimatorCompat(ValueAnimator animator) {
        this.animator = animator;
    }

    public static ValueAnimatorCompat ofInt(int[] values) {
        return new ValueAnimatorCompat(ValueAnimator.ofInt(values));
    }

    public static ValueAnimatorCompat ofFloat(float[] values) {
        return new ValueAnimatorCompat(ValueAnimator.ofFloat(values));
    }

    public void setDurationMillis(long duration) {
        animator.setDuration(duration);
    }

    /**
     * Each listener gets this wrapper, not the ValueAnimator, so it reads the values through
     * getAnimatedValue and getAnimatedFraction here.
     */
    public void addUpdateListener(final ValueUpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(ValueAnimatorCompat.this);
            }
        });
    }

    public void start() {
        animator.start();
    }

    /**
     * An Integer for an animator from ofInt and a Float for one from ofFloat, so callers must cast
     * to match the factory used.
     */
    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    public float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }
}
