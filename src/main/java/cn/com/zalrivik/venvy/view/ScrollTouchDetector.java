package cn.com.zalrivik.venvy.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Decides whether a move is a drag along the over-scroll axis, and keeps its start, its distance
 * and its direction.
 */
public abstract class ScrollTouchDetector {
    protected float startValue;
    protected float offset;
    protected boolean isDownward;

    public abstract boolean detectScroll(View view, MotionEvent event);
}
