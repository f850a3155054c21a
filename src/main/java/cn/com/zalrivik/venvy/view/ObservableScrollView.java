/*
 * A ScrollView that, after each scroll change, calls its listener with itself, so the listener can
 * read the position.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.ScrollView;

import cn.com.zalrivik.venvy.listener.ScrollListener;

/**
 * ScrollView that tells a listener each time it scrolls.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the scroll still happens and only the notice is skipped.
        if (scrollListener != null) {
            scrollListener.onScroll(this);
        }
    }
}
