package cn.com.zalrivik.venvy.view;

/**
 * Calls VerticalViewPager.access$8000, then populate, in that order.
 */
final class PagerScrollTask implements Runnable {
    final VerticalViewPager pager;

    PagerScrollTask(VerticalViewPager vertical) {
        this.pager = vertical;
    }

    @Override
    public final void run() {
        VerticalViewPager.access$8000(this.pager);
        this.pager.populate();
    }
}
