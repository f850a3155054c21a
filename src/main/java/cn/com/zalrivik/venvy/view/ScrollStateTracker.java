package cn.com.zalrivik.venvy.view;

import android.util.Property;
import android.view.View;

/**
 * Keeps the offset a released over-scroll drag springs back from, and the property that holds it.
 */
public abstract class ScrollStateTracker {
    protected Property<View, Float> property;
    protected float startValue;
    protected float viewHeight;

    protected abstract void captureState(View view);
}
