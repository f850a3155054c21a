package cn.com.oblenex.venvy.param;

import android.view.View;

final class ScaleClickListener implements View.OnClickListener {
	final VideoJjMediaContoller controller;

	ScaleClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		// While a popup is open, hide() keeps the controller up.
		controller.mPopwindowIsShow = true;
		controller.mScalePopupWindow.showAsDropDown(controller.mScaleView);
	}
}
