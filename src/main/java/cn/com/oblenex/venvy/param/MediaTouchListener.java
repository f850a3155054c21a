/*
 * Applies gesture callbacks to the video controller. onGestureBegin records brightness, volume and
 * playback position as the starting values that the edge slides add to. onGestureEnd seeks to any
 * pending plan position and then hides both overlays. Taps toggle the controls, and long press and
 * double tap pause or resume playback.
 */
package cn.com.oblenex.venvy.param;

import android.media.AudioManager;
import android.view.View;

final class MediaTouchListener implements MediaContollerTouchListener {

	final VideoJjMediaContoller controller;

	MediaTouchListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	@Override
	public void onLeftSpeedSlide(float offset) {
		controller.setBackwardPlan();
	}

	@Override
	public void onSingleTap() {
		if (controller.mShowing) {
			controller.hide();
		} else {
			controller.show();
		}
	}

	@Override
	public void onRightSpeedSlide(float offset) {
		controller.setForwardPlan();
	}

	@Override
	public void onGestureEnd() {
		if (controller.mPlanVolLum.getVisibility() == View.VISIBLE) {
			// A plan position of 0 is treated as no pending seek.
			if (controller.mPlanPos != 0) {
				controller.setPlanProgress(controller.mPlanPos);
			}
		}
		controller.mOperationVolLum.setVisibility(View.GONE);
		controller.mPlanVolLum.setVisibility(View.GONE);
	}

	@Override
	public void onLeftSlide(float percent) {
		controller.setBrightness(controller.mBrightness + percent);
		controller.setBrightnessScale(controller.mContext.getWindow(
				).getAttributes().screenBrightness);
	}

	@Override
	public void onScale(float scaleFactor, int FrameLayout) {
	}

	@Override
	public void onRightSlide(float percent) {
		// Scales percent by the maximum volume and adds the result to the starting volume. For
		// example, max 15, start 5 and percent 0.4 give 11. The int cast truncates toward zero.
		int index = (int) (percent * controller.mMaxVolume) + controller.mVolume;
		controller.setVolume(index);
	}

	@Override
	public void onGestureBegin() {
		
		controller.mBrightness = controller.mContext.getWindow(
			).getAttributes().screenBrightness;
		controller.mVolume = controller.mAM
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A window brightness of zero or below, such as the negative value meaning system default,
		// becomes 0.5. The second check therefore only lifts values between 0 and 0.01.
		if (controller.mBrightness <= 0.00f) {
			controller.mBrightness = 0.5f;
		}
		if (controller.mBrightness < 0.01f) {
			controller.mBrightness = 0.01f;
		}
		if (controller.mVolume < 0) {
			controller.mVolume = 0;
		}
		controller.mPlanPos = controller.mPlayer.getCurrentPosition();
	}

	@Override
	public void onLongPress() {
		controller.doPauseResume();
	}

	@Override
	public void onDoubleTap() {
		// 已经是暂停状态直接播放
		if (controller.mPlayer.isPlaying()) {
			controller.show(VideoJjMediaContoller.SHOW_TIME_CONTINUE);
			controller.mPlayer.pause();
		} else {
			controller.mPlayer.start();
		}
	}

}
