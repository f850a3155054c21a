/*
 * On a click, toggles between play and pause, then calls show with the default timeout so the
 * controller stays up.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {
	final VideoJjMediaContoller controller;

	PauseClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		controller.doPauseResume();
		controller.show(VideoJjMediaContoller.DEFAULT_TIME_OUT);
	}
}
