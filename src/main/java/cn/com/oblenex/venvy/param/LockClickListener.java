/*
 * Toggles the controller's screen lock between a hide and a show of the controls.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;

final class LockClickListener implements View.OnClickListener {
	final VideoJjMediaContoller controller;

	LockClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		controller.hide();
		controller.lock(!controller.mScreenLocked);
		controller.show();
	}
}
