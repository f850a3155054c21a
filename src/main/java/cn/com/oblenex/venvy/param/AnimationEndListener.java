/*
 * Finishes the controller's hide animation by taking the controller out of sight, unless it was
 * shown again while the animation ran.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	final VideoJjMediaContoller controller;

	AnimationEndListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// The slide-out is over: the controller goes, unless show() came meanwhile.
		if (!controller.mShowing) {
			// GONE, not INVISIBLE, so the hidden controller also takes no layout space.
			controller.mMediaController.setVisibility(View.GONE);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
