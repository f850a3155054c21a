/*
 * Adapts a ScrollView to the ScrollableView interface that the over-scroll classes work with.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;
import android.widget.ScrollView;

public final class ScrollViewWrapper implements ScrollableView {
    protected final ScrollView scrollView;

    public ScrollViewWrapper(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final boolean canScrollUp() {
        // canScrollVertically(-1) is true while the content can still move toward the top, so this
        // returns true only when the view sits at its top edge. canScrollDown does the same for
        // the bottom.
        return !this.scrollView.canScrollVertically(-1);
    }

    @Override
    public final boolean canScrollDown() {
        return !this.scrollView.canScrollVertically(1);
    }

    @Override
    public final View getView() {
        return this.scrollView;
    }
}
