package cn.com.zalrivik.venvy.animation.view;

import android.view.View;

import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorCompat;

/**
 * Builds a rotation animation for a view: animate(view).rotation(deg).build().start().
 */
public final class ViewAnimator {
    private final View view;
    private float rotation;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator rotation(float degrees) {
        this.rotation = degrees;
        return this;
    }

    /**
     * Turns the view from where it stands to the given angle.
     */
    public ObjectAnimatorCompat build() {
        return ObjectAnimatorCompat.ofFloat(view, "rotation", new float[]{view.getRotation(), rotation});
    }
}
