/*
 * Decides whether a move event is a vertical drag by comparing how far the first pointer has
 * travelled on each axis since its oldest historical sample.
 */
package cn.com.zalrivik.venvy.view;

import android.view.MotionEvent;
import android.view.View;

public final class VerticalTouchDetector extends ScrollTouchDetector {
    protected VerticalTouchDetector() {
    }

    @Override
    public final boolean detectScroll(View view, MotionEvent event) {
        // Without batched history there is no earlier sample to compare against, so the event is
        // not claimed.
        if (event.getHistorySize() == 0) {
            return false;
        } else {
            float historyDistance = event.getY(0) - event.getHistoricalY(0, 0);
            float horizontalDistance = event.getX(0) - event.getHistoricalX(0, 0);
            // Ties count as vertical: dy 12 with dx 5 returns true with isDownward true, while dy
            // 5 with dx 12 returns false.
            if (Math.abs(horizontalDistance) > Math.abs(historyDistance)) {
                return false;
            } else {
                this.startValue = view.getTranslationY();
                this.offset = historyDistance;
                this.isDownward = this.offset > 0.0F;
                return true;
            }
        }
    }
}
