package cn.com.oblenex.venvy.param;

import android.widget.PopupWindow;

final class ScalePopupDismissListener implements PopupWindow.OnDismissListener {
	final VideoJjMediaContoller controller;

	ScalePopupDismissListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	public void onDismiss() {
		// A tap outside closes the popup without an item click, so the flag is cleared here too.
		controller.mPopwindowIsShow = false;
	}
}
