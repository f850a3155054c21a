/*
 * On a click, sets mPopwindowIsShow and opens the more popup below the clicked view. The popup's
 * dismiss listener clears the flag.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	final VideoJjMediaContoller controller;

	MoreClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		controller.mPopwindowIsShow = true;
		controller.mMorePopupWindow.showAsDropDown(v);
	}
}
