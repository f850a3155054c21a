package cn.com.oblenex.venvy.param;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Holds the controller weakly so pending messages do not keep it alive. Messages that arrive after
 * it is collected are dropped.
 */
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
		case 1:
			mediaController.hide();
			break;
		case 2:
			pos = mediaController.setProgress();
			if (!mediaController.mDragging && mediaController.mShowing) {
				msg = obtainMessage(2);
				// Fires again at the next whole second of position: at pos 12300 the delay is 700.
				// The loop stops while dragging or when hidden.
				sendMessageDelayed(msg, 1000L - (pos % 1000L));
				mediaController.updatePausePlay();
			}
			break;
		case 3:
			if (!mediaController.mShowing) {
				mediaController.showSystemUi(false);
			}
			break;
		case 4:
			sendEmptyMessageDelayed(4, 1000L);
			break;
		// 16 turns the touch listener on and 15 turns it off. Both are sent from the more menu.
		case 16:
			mediaController.mGestures.setTouchListener(
					mediaController.mTouchListener, true);
			break;
		case 15:
			mediaController.mGestures.setTouchListener(
					mediaController.mTouchListener, false);
			break;
		case 6:
			// 隐藏信息窗口
			mediaController.mOperationVolLum.setVisibility(View.GONE);
			break;
		case 5:
			// 隐藏弹出信息
			mediaController.mPopupInfoView.setVisibility(View.GONE);
			break;
		}
	}

}
