/*
 * Runnable holding a VerticalViewPager. run() passes the pager to the static endScroll helper
 * before asking it to populate, so populate sees the state endScroll leaves.
 */
package cn.com.zalrivik.venvy.view;

/**
 * Calls VerticalViewPager.endScroll, then populate, in that order.
 */
final class PagerScrollTask implements Runnable {
    final VerticalViewPager pager;

    PagerScrollTask(VerticalViewPager vertical) {
        this.pager = vertical;
    }

    @Override
    public final void run() {
        VerticalViewPager.endScroll(this.pager);
        this.pager.populate();
    }
}
