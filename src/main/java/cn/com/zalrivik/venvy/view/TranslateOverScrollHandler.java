/*
 * Over-scroll behaviour that moves the wrapped view vertically. The constructor installs this
 * handler as the view's touch listener, and createDetector and createTracker supply the vertical
 * detector and the translationY tracker. applyOffset writes each offset as translationY.
 */
package cn.com.zalrivik.venvy.view;

import android.view.MotionEvent;
import android.view.View;

public final class TranslateOverScrollHandler extends OverScrollHandler {
    public TranslateOverScrollHandler(ScrollableView scrollableView) {
        super(scrollableView);
        viewAdapter.getView().setOnTouchListener(this);
        // Mode 2 is View.OVER_SCROLL_NEVER, which turns off the platform edge effect so only this
        // translation shows.
        viewAdapter.getView().setOverScrollMode(2);
    }

    @Override
    protected final void applyOffset(View view, float offset) {
        view.setTranslationY(offset);
    }

    @Override
    protected final void applyOffsetWithEvent(View view, float offset, MotionEvent event) {
        view.setTranslationY(offset);
        event.offsetLocation(offset - event.getY(0), 0.0F);
    }

    @Override
    protected final ScrollTouchDetector createDetector() {
        return new VerticalTouchDetector();
    }

    @Override
    protected final ScrollStateTracker createTracker() {
        return new TranslationYStateTracker();
    }
}
