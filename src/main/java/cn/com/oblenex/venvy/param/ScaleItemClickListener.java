/*
 * Applies a choice from the scale menu. It sets the player's aspect ratio to the item's position,
 * shows the item's text on the scale label, closes the popup and hides the controller.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;
import android.widget.AdapterView;

final class ScaleItemClickListener implements AdapterView.OnItemClickListener {
	final VideoJjMediaContoller controller;

	ScaleItemClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cleared before hide(), which would otherwise keep the controller up for the open popup.
		controller.mPopwindowIsShow = false;
		// The items default, 16:9 and 4:3 are the player's aspect ratios 0 to 2.
		controller.mPlayer.scale(position);
		controller.mScaleView.setText((String) controller.mScaleAdapter.getItem(position));
		controller.mScalePopupWindow.dismiss();
		controller.mShowing = true;
		controller.hide();
	}
}
