/*
 * On a click, turns the screen to landscape through the controller's static setScreenlandscape on
 * its activity.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;

final class DirectionClickListener implements View.OnClickListener {
	final VideoJjMediaContoller controller;

	DirectionClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		VideoJjMediaContoller.setScreenlandscape(controller.mContext);
	}
}
