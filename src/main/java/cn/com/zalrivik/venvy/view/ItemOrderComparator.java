/*
 * Orders child views so that non-decor views sort before decor views. Views with the same decor
 * flag sort by ascending LayoutParams.position.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
    ItemOrderComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        View view = (View) obj;
        View view2 = (View) obj2;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        LayoutParams lp2 = (LayoutParams) view2.getLayoutParams();
        if (lp.isDecor != lp2.isDecor) {
            return lp.isDecor ? 1 : -1;
        } else {
            // Subtraction gives the sign: positions 2 and 5 return -3, so 2 sorts first.
            return lp.position - lp2.position;
        }
    }
}
