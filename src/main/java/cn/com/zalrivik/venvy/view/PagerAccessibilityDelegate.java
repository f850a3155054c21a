/*
 * Accessibility delegate for a VerticalViewPager that reads its adapter and curItem fields
 * directly. It reports the pager's class name on events and node info. The pager counts as
 * scrollable only with more than one page. Forward and backward scroll actions are offered
 * according to curItem's position, and performing one moves curItem a single step through
 * setCurrentItem.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager vertical) {
        this.pager = vertical;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(VerticalViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        boolean scrollable = true;
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        // A null adapter or a count of 0 or 1 leaves nothing to scroll to.
        if (this.pager.adapter == null || this.pager.adapter.getCount() <= 1) {
            scrollable = false;
        }
        info.setScrollable(scrollable);
        // ACTION_SCROLL_FORWARD is offered when curItem is in 0..count-2. With 3 pages, item
        // 0 or 1 can move forward.
        if (!(this.pager.adapter == null || this.pager.curItem < 0 || this.pager.curItem >= this.pager.adapter.getCount() - 1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        // ACTION_SCROLL_BACKWARD is offered when curItem is in 1..count-1. With 3 pages,
        // item 1 or 2 can move back.
        if (!(this.pager.adapter == null || this.pager.curItem <= 0 || this.pager.curItem >= this.pager.adapter.getCount())) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate gets first chance. Only actions it does not handle reach the pager
        // logic.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        int targetItem;
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                // Uses the same range check as the node info, so an action offered there is also
                // performed here. With 3 pages and curItem 2, forward returns false.
                if (this.pager.adapter != null && this.pager.curItem >= 0 && this.pager.curItem < this.pager.adapter.getCount() - 1) {
                    targetItem = this.pager.curItem + 1;
                    break;
                }
                return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                // With curItem 0, backward returns false and the pager is left unchanged.
                if (this.pager.adapter != null && this.pager.curItem > 0 && this.pager.curItem < this.pager.adapter.getCount()) {
                    targetItem = this.pager.curItem - 1;
                    break;
                }
                return false;
            default:
                return false;
        }
        // Reached only after a valid target one page away was chosen. Returning true reports the
        // action as handled.
        this.pager.setCurrentItem(targetItem);
        return true;
    }
}
