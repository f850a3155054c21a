/*
 * Runs the media controller's timed UI jobs on the handler's thread, choosing the job from
 * msg.what. It reaches the controller only through a weak reference, so a queued message does
 * nothing once the controller has been collected. The progress job reposts itself while the
 * controls are showing and the user is not dragging.
 */
package cn.com.oblenex.venvy.param;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class ControllerHandler extends Handler {

	private WeakReference controllerRef;

	public ControllerHandler(VideoJjMediaContoller mediaController) {
		this.controllerRef = new WeakReference(mediaController);
	}

	@Override
	public void handleMessage(Message msg) {

		VideoJjMediaContoller mediaController = (VideoJjMediaContoller) controllerRef
				.get();
		if (null == mediaController) {
			return;
		}
		long pos;
		switch (msg.what) {
		case VideoJjMediaContoller.MSG_FADE_OUT:
			mediaController.hide();
			break;
		case VideoJjMediaContoller.MSG_SHOW_PROGRESS:
			pos = mediaController.setProgress();
			if (!mediaController.mDragging && mediaController.mShowing) {
				msg = obtainMessage(VideoJjMediaContoller.MSG_SHOW_PROGRESS);
				// Aligns the next update with the next whole second of playback. For example, pos
				// 12345 gives a delay of 1000 - 345 = 655 ms.
				sendMessageDelayed(msg, 1000L - (pos % 1000L));
				mediaController.updatePausePlay();
			}
			break;
		case VideoJjMediaContoller.MSG_HIDE_SYSTEM_UI:
			if (!mediaController.mShowing) {
				mediaController.showSystemUi(false);
			}
			break;
		case VideoJjMediaContoller.MSG_TIME_TICK:
			// Reposts itself every TIME_TICK_INTERVAL and does no other work, so the tick repeats
			// until its messages are removed.
			sendEmptyMessageDelayed(VideoJjMediaContoller.MSG_TIME_TICK, VideoJjMediaContoller.TIME_TICK_INTERVAL);
			break;
		case VideoJjMediaContoller.MSG_GESTURES_ON:
			// Turns gestures on, after the delay set by the more-options menu.
			mediaController.mGestures.setTouchListener(
					mediaController.mTouchListener, true);
			break;
		case VideoJjMediaContoller.MSG_GESTURES_OFF:
			mediaController.mGestures.setTouchListener(
					mediaController.mTouchListener, false);
			break;
		case VideoJjMediaContoller.MSG_HIDE_OPERATION_VOLLUM:
			// 隐藏信息窗口
			mediaController.mOperationVolLum.setVisibility(View.GONE);
			break;
		case VideoJjMediaContoller.MSG_HIDE_OPERATION_INFO:
			// 隐藏弹出信息
			mediaController.mPopupInfoView.setVisibility(View.GONE);
			break;
		}
	}

}
