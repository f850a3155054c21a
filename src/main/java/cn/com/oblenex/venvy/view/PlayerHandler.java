package cn.com.oblenex.venvy.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import cn.com.oblenex.venvy.domain.parse.VideoSDKParseBean;

/**
 * Takes the parse results to the player. Holds the player weakly so pending messages do not keep
 * it alive. 300 (parse service) and 600 (JSON) carry the result; on 501 (a failed request) the
 * request is made again, up to MAX_RETRIES times, then the host hears that the video failed to
 * open.
 */
final class PlayerHandler extends Handler {

	private static final int MAX_RETRIES = 3;

	private WeakReference playerRef;

	public PlayerHandler(VenvyVideoView player) {
		this.playerRef = new WeakReference(player);
	}

	@Override
	public void handleMessage(Message msg) {

		VenvyVideoView player = (VenvyVideoView) playerRef.get();
		if (null == player) {
			return;
		}
		switch (msg.what) {
		case 300:
		case 600:
			player.onGetParse((VideoSDKParseBean) msg.obj);
			break;
		case 501:
			if (player.mAgainHttpNum < MAX_RETRIES) {
				player.mAgainHttpNum++;
				if (player.mUrlPlatform == 4) {
					player.mHttpUtils.requestJson(player.mUri.toString(), this);
				} else {
					player.mHttpUtils.requestParse(player.mUri.toString(), this, player.mTimestamp);
				}
			} else if (player.mOnJjErrorListener != null) {
				player.mOnJjErrorListener.onJjOnOpenFailed(1, 0);
			}
			break;
		}
	}

}
