package cn.com.zalrivik.venvy.view;

import android.view.ViewGroup;

/**
 * Layout parameters of a VerticalViewPager page: its adapter position, or a decor view that is no
 * page.
 */
public class LayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;
    public int position;

    public LayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }
}
