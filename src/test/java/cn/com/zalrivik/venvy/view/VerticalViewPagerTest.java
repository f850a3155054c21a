/*
 * Checks the vertical pager's accessibility scrolling with a three-page adapter. Its node reports
 * it scrollable and offers forward but not backward on the first page. Two forward steps move it
 * to the last page, a third is refused, and backward is then offered. Its scrolling flag clears
 * once 50 ms of frames have run.
 */
package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalViewPagerTest {

    /**
     * Builds a fresh node each time, so the actions reflect the current page.
     */
    private static boolean offers(VerticalViewPager pager, AccessibilityNodeInfo.AccessibilityAction action) {
        return pager.createAccessibilityNodeInfo().getActionList().contains(action);
    }

    @Test
    public void accessibilityScrollsBetweenPages() {
        VerticalViewPager pager = new VerticalViewPager(RuntimeEnvironment.getApplication());
        // Attaching the pager to a set-up activity's window lets it lay out before the adapter is
        // set.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        assertTrue(pager.createAccessibilityNodeInfo().isScrollable());
        assertTrue(offers(pager, AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD));
        assertFalse(offers(pager, AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD));

        assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertEquals(2, pager.curItem);
        // The pages are 0, 1 and 2, so after two steps from 0 the pager is on the last one.
        assertFalse("no page after the last", pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertTrue(offers(pager, AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD));
        // Runs 50 ms of frames so the smooth scroll can finish.
        Frames.advance(50);
        assertFalse("the scroll has ended", pager.scrolling);
    }
}
