package cn.com.oblenex.venvy.param;

/**
 * What Gestures reports from the touches on the controller.
 */
interface MediaContollerTouchListener {

	void onLeftSpeedSlide(float offset);

	void onSingleTap();

	void onRightSpeedSlide(float offset);

	void onGestureEnd();

	void onLeftSlide(float percent);

	void onScale(float scaleFactor, int FrameLayout);

	void onRightSlide(float percent);

	void onGestureBegin();

	void onLongPress();

	void onDoubleTap();
}
