package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain pager that stacks its page views vertically, one screen each, with the current page in
 * view. Pages carry this package's LayoutParams; accessibility services scroll it through
 * PagerAccessibilityDelegate.
 */
public class VerticalViewPager extends ViewGroup {
    PagerAdapter adapter;
    int curItem;
    boolean scrolling;

    public VerticalViewPager(Context context) {
        super(context);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    public void setCurrentItem(int item) {
        curItem = item;
        scrolling = true;
        post(new PagerScrollTask(this));
    }

    /**
     * The end of a scroll.
     */
    static void endScroll(VerticalViewPager pager) {
        pager.scrolling = false;
    }

    void populate() {
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            cn.com.zalrivik.venvy.view.LayoutParams lp = (cn.com.zalrivik.venvy.view.LayoutParams) child.getLayoutParams();
            int top = lp.isDecor ? 0 : (lp.position - curItem) * height;
            child.layout(0, top, r - l, top + height);
        }
    }
}
