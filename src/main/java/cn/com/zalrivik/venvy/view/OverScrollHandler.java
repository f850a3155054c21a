/*
 * Lets a scrollable view be pulled past an edge. On each move, the detector decides whether the
 * gesture is a scroll and its direction, the adapter's canScrollUp and canScrollDown decide
 * whether a drag may start, and the subclass moves the view by the damped offset. On release, the
 * tracker reads the view's property and current value, and an ObjectAnimator returns that value to
 * 0. The constructor calls the two abstract factories.
 */
package cn.com.zalrivik.venvy.view;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Over-scroll bounce: a drag past the top or the bottom edge pulls the view with the finger, damped
 * to a third, and on release it springs back to 0. Away from the edges the touches go to the view
 * as usual.
 */
public abstract class OverScrollHandler implements View.OnTouchListener {
    private static final float DAMPING = 3F;
    private static final long BOUNCE_MILLIS = 300L;
    protected final ScrollableView viewAdapter;
    private final ScrollTouchDetector detector;
    private final ScrollStateTracker tracker;
    private boolean dragging;
    private boolean draggingDown;

    protected OverScrollHandler(ScrollableView viewAdapter) {
        this.viewAdapter = viewAdapter;
        this.detector = createDetector();
        this.tracker = createTracker();
    }

    protected abstract void applyOffset(View view, float offset);

    protected abstract void applyOffsetWithEvent(View view, float offset, MotionEvent event);

    protected abstract ScrollTouchDetector createDetector();

    protected abstract ScrollStateTracker createTracker();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!detector.detectScroll(view, event)) {
                    // When the move is not a scroll, a drag already under way still consumes the
                    // event; otherwise the view gets it.
                    return dragging;
                }
                if (!dragging) {
                    // A drag starts only on a downward move while canScrollUp is true, or on an
                    // upward move while canScrollDown is true.
                    if (!(viewAdapter.canScrollUp() && detector.isDownward || viewAdapter.canScrollDown() && !detector.isDownward)) {
                        return false;
                    }
                    dragging = true;
                    // The direction is fixed for the whole drag, and the sign test below uses it.
                    draggingDown = detector.isDownward;
                }
                // Damped to a third: a start of 0 and a 90 px pull give 30 px.
                float offset = detector.startValue + detector.offset / DAMPING;
                // Pushed back past the edge: the view scrolls normally again.
                if (draggingDown ? offset <= 0F : offset >= 0F) {
                    applyOffset(view, 0F);
                    dragging = false;
                    return false;
                }
                applyOffsetWithEvent(view, offset, event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // This must run before the animator is built, since it fills the property and
                // startValue that the animator reads.
                tracker.captureState(view);
                ObjectAnimator bounce = ObjectAnimator.ofFloat(view, tracker.property, tracker.startValue, 0F);
                bounce.setDuration(BOUNCE_MILLIS);
                bounce.start();
                return true;
            default:
                return false;
        }
    }
}
