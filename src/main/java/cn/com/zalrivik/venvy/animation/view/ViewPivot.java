package cn.com.zalrivik.venvy.animation.view;

import android.view.View;

/**
 * Sets the point a view rotates and scales about.
 */
public final class ViewPivot {

    private ViewPivot() {
    }

    public static void setPivotX(View view, float x) {
        view.setPivotX(x);
    }

    public static void setPivotY(View view, float y) {
        view.setPivotY(y);
    }
}
