/*
 * Drives seeking from the progress bar, whose progress is read as thousandths of the duration.
 * While the user drags, timed progress updates stop, the controls stay up and, in instant-seek
 * mode, music is muted. On release the player seeks, the controls get the default timeout and
 * audio is unmuted.
 */
package cn.com.oblenex.venvy.param;

import android.media.AudioManager;
import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoJjMediaContoller controller;

	SeekBarListener(VideoJjMediaContoller controller) {

		this.controller = controller;

	}

	// 当进度变化时调用，参数分别为progress进度条，fromUser:是否是用户触发
	public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
		if (!fromuser) {
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
		}

		// For example, progress 250 of a 120000 ms video gives 30000 ms. The result only updates
		// the time text and the notice; it does not move the player.
		long newposition = (controller.mDuration * progress) / 1000L;
		String time = VideoJjMediaContoller.generateTime(newposition);
		controller.setOperationInfo(time, 1500L);

		controller.mCurrentTime.setText(time);
	}

	// 开始拖动SeekBar时调用
	public void onStartTrackingTouch(SeekBar bar) {
		controller.mDragging = true;
		// Stop progress updates while the user drags the thumb.
		controller.show(3600000);

		controller.mHandler.removeMessages(VideoJjMediaContoller.MSG_SHOW_PROGRESS);

		// Mutes the music stream while scrubbing.
		if (controller.mInstantSeeking)
			controller.mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
	}

	// 停止拖动SeekBar时调用
	public void onStopTrackingTouch(SeekBar bar) {
		if (!controller.mInstantSeeking)
			controller.mPlayer.seekTo(controller.mDuration * bar.getProgress()
					/ 1000L);
		controller.show(VideoJjMediaContoller.DEFAULT_TIME_OUT);

		controller.mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
		controller.mDragging = false;

		// Returns before the division below, which would throw ArithmeticException when the
		// duration is zero.
		if (controller.mDuration == 0)
			return;
		long newposition = (controller.mDuration * bar.getProgress()) / 1000L;

		long percent = 1000L * newposition / controller.mDuration;
		controller.mProgress.setProgress((int) percent);

		controller.mPlayer.seekTo(newposition);
	}
}
