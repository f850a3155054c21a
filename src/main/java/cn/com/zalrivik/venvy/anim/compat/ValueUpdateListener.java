package cn.com.zalrivik.venvy.anim.compat;

/**
 * Called on every frame of a ValueAnimatorCompat.
 */
public interface ValueUpdateListener {
    void onAnimationUpdate(ValueAnimatorCompat animation);
}
