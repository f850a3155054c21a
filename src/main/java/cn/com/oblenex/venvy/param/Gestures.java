package cn.com.oblenex.venvy.param;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds the controller's touches to GestureListener (scrolls and double taps) and to a second
 * detector for the single tap and the long press, which GestureListener leaves out. The single
 * tap works while gestures are off, so a locked controller can still be shown.
 */
final class Gestures extends GestureDetector.SimpleOnGestureListener {

	MediaContollerTouchListener mListener;
	boolean mGestureEnabled;
	boolean firstScroll;
	int scrollMode;
	Context mContext;

	private final GestureDetector mGestureDetector;
	private final GestureDetector mTapDetector;

	Gestures(Context context) {
		mContext = context;
		mGestureDetector = new GestureDetector(context, new GestureListener(this));
		mTapDetector = new GestureDetector(context, this);
	}

	void setTouchListener(MediaContollerTouchListener listener, boolean enabled) {
		mListener = listener;
		mGestureEnabled = enabled;
	}

	boolean onTouchEvent(MotionEvent event) {
		boolean handled = mTapDetector.onTouchEvent(event);
		handled |= mGestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (mListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			mListener.onGestureEnd();
		}
		return handled;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Taking the down keeps the rest of the touch coming to the controller.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (mListener != null) {
			mListener.onSingleTap();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (mListener != null && mGestureEnabled) {
			mListener.onLongPress();
		}
	}
}
