/*
 * Turns touch gestures into player commands on the listener held by Gestures, but only while that
 * listener exists and gestures are enabled. onDown arms a new gesture. The first scroll after it
 * fires onGestureBegin and fixes the scroll mode until the next down: 1 for horizontal seeking, 2
 * for vertical edge slides.
 */
package cn.com.oblenex.venvy.param;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.com.oblenex.venvy.util.DisplayUtils;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final Gestures gestures;

	private boolean gestureStarted = false;

	GestureListener(Gestures gestures) {
		this.gestures = gestures;
	}

	public boolean onDoubleTap(MotionEvent e) {
		if (gestures.mListener != null && gestures.mGestureEnabled) {
			gestures.mListener.onDoubleTap();
		}
		return super.onDoubleTap(e);
	}

	public boolean onDown(MotionEvent e) {
		gestures.firstScroll = true;
		gestureStarted = true;
		return super.onDown(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (gestures.mListener != null && gestures.mGestureEnabled
				&& e1 != null && e2 != null) {
			if (gestureStarted) {
				gestures.mListener.onGestureBegin();
				gestureStarted = false;
			}

			float downX = e1.getX(), downY = e1.getY();

			int screenWidth = DisplayUtils.getScreenWidth(gestures.mContext);
			int screenHeight = DisplayUtils.getScreenHeight(gestures.mContext);

			if (gestures.firstScroll) {
				// A tie counts as horizontal: distanceX 5 with distanceY -5 picks mode 1.
				if (Math.abs(distanceX) >= Math.abs(distanceY)) {
					gestures.scrollMode = 1;
				} else {
					gestures.scrollMode = 2;
				}
			}
			// 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理进度
			if (gestures.scrollMode == 1) {
				// 横向移动大于纵向移动
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// distanceX is the previous x minus the current x, so a leftward move gives a
					// positive value. Moves under 2 dp in either direction send nothing.
					if (distanceX >= DisplayUtils.dip2px(
							gestures.mContext, 2)) {// 快退
						gestures.mListener.onLeftSpeedSlide(111);
					} else if (distanceX <= -DisplayUtils.dip2px(
							gestures.mContext, 2)) {// 快进
						gestures.mListener.onRightSpeedSlide(111);
					}
				}
			} else if (gestures.scrollMode == 2) {
				// Only the outer fifths of the screen react. On a 1080 px wide screen, that means
				// downX above 864 or below 216. The value passed is the upward travel since the
				// down event divided by the screen height.
				if (downX > screenWidth * 4.0 / 5) {// 右边滑动
					gestures.mListener
							.onRightSlide((downY - e2.getY(0)) / screenHeight);
				} else if (downX < screenWidth / 5.0) {// 左边滑动
					gestures.mListener
							.onLeftSlide((downY - e2.getY(0)) / screenHeight);
				}
			}
		}
		gestures.firstScroll = false;
		return false;
	}
}
