package cn.com.oblenex.venvy.param;

import android.content.DialogInterface;

final class QualityDismissListener implements DialogInterface.OnDismissListener {
	final VideoJjMediaContoller controller;

	QualityDismissListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onDismiss(DialogInterface dialog) {
		// The guide paused playback; closing it plays on.
		controller.mPlayer.start();
	}
}
