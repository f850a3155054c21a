package cn.com.oblenex.venvy.param;

import android.widget.PopupWindow;

final class MassPopupDismissListener implements PopupWindow.OnDismissListener {
	final VideoJjMediaContoller controller;

	MassPopupDismissListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onDismiss() {
		// A tap outside closes the popup without an item click, so the flag is cleared here too.
		controller.mPopwindowIsShow = false;
	}
}
