package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A scrolling view as the over-scroll handler sees it. canScrollUp is true at the top edge and
 * canScrollDown at the bottom edge, where the over-scroll drag may start.
 */
public interface ScrollableView {
    boolean canScrollUp();

    boolean canScrollDown();

    View getView();
}
