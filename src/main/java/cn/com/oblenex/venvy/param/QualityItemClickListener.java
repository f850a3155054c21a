/*
 * Maps the chosen quality label to a player quality index, from 1080P as 0 down to 240P as 4. It
 * then shows the label, closes the popup and hides the controls.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;
import android.widget.AdapterView;

final class QualityItemClickListener implements AdapterView.OnItemClickListener {
	final VideoJjMediaContoller controller;

	QualityItemClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		controller.mPopwindowIsShow = false;
		String quality = (String) controller.mAdapter.getItem(position);
		// Labels are compared exactly. Any other string leaves the player's quality unchanged but
		// is still shown as the current label.
		if (quality.equals("1080P")) {
			controller.mPlayer.setVideoQuality(0);
		} else if (quality.equals("720P")) {
			controller.mPlayer.setVideoQuality(1);
		} else if (quality.equals("480P")) {
			controller.mPlayer.setVideoQuality(2);
		} else if (quality.equals("320P")) {
			controller.mPlayer.setVideoQuality(3);
		} else if (quality.equals("240P")) {
			controller.mPlayer.setVideoQuality(4);
		}

		controller.mQualityView.setText(quality);
		controller.mMassPopupWindow.dismiss();
		controller.mShowing = true;
		controller.hide();
	}

}
