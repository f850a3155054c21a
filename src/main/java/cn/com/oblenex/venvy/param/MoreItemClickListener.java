/*
 * Handles a pick in the more-options popup. Item 0 pauses playback and shows the guide dialog.
 * Items 1 and 2 show a notice and then turn gestures on or off a second later through the
 * controller's handler. Any pick then closes the popup, hides the controls and shows the system
 * UI.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;
import android.widget.AdapterView;

import cn.com.oblenex.venvy.dialog.DialogEffect;
import cn.com.oblenex.venvy.util.ResourceUtils;

final class MoreItemClickListener implements AdapterView.OnItemClickListener {

	final VideoJjMediaContoller controller;

	MoreItemClickListener(VideoJjMediaContoller controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		controller.mPopwindowIsShow = false;
		switch (position) {
		case 0:

			controller.hide();
			controller.mPlayer.pause();

			controller.mBuilder
					.setCustomView(ResourceUtils.getLayoutId(controller.mContext,
							"venvy_video_media_controller_guide_sdk"),
							controller.mContext).prepare()
					.withEffect(DialogEffect.Slidetop).show();

			break;
		case 1:
			controller.setOperationInfo(
					controller.mContext.getString(ResourceUtils.getStringId(
							controller.mContext, "sdk_video_open_gesture_string")),
					1000);
			// Sent through the handler so the switch happens after the 1000 ms notice.
			// ControllerHandler then sets the touch listener on mGestures.
			controller.mHandler.sendEmptyMessageDelayed(VideoJjMediaContoller.MSG_GESTURES_ON, 1000);
			break;
		case 2:
			controller
					.setOperationInfo(
							controller.mContext.getString(ResourceUtils
									.getStringId(controller.mContext,
											"sdk_video_close_gesture_string")),
							1000);
			controller.mHandler.sendEmptyMessageDelayed(VideoJjMediaContoller.MSG_GESTURES_OFF, 1000);
			break;
		}

		controller.mMorePopupWindow.dismiss();
		controller.mShowing = true;
		controller.hide();
		controller.showSystemUi(true);
	}
}
