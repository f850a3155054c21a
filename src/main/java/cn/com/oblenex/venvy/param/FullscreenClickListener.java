/*
 * Handles the fullscreen button and ignores it while the controls are locked. On a tablet it
 * finishes the activity, but only while the video is playing. Otherwise it flips the requested
 * orientation between landscape and portrait.
 */
package cn.com.oblenex.venvy.param;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import cn.com.oblenex.venvy.util.DeviceUtils;

final class FullscreenClickListener implements View.OnClickListener {
	final VideoJjMediaContoller controller;

	FullscreenClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onClick(View v) {

		if (controller.isLocked()) {
			return;
		}

		if (DeviceUtils.isTablet(controller.mContext)) {
			if (!controller.mPlayer.isPlaying()) {
				return;
			} else {
				controller.mContext.finish();
			}
		} else {

			Activity activity = controller.mContext;
			// Any value other than landscape switches to landscape, including unspecified or
			// sensor values.
			if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

		}
	}
}
