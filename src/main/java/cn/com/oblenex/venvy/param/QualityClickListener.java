/*
 * On a click, sets mPopwindowIsShow and opens the quality popup below mQualityView rather than
 * below the clicked view.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;

final class QualityClickListener implements View.OnClickListener {
	final VideoJjMediaContoller controller;

	QualityClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		controller.mPopwindowIsShow = true;
		controller.mMassPopupWindow.showAsDropDown(controller.mQualityView);
	}
}
