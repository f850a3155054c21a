package cn.com.oblenex.venvy.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class ErrorListener implements IMediaPlayer.OnErrorListener {
   ErrorListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * On an error in opening or playing: the error state, the controller hidden, the host told.
    * mediaPlayer is null when openVideo failed before it made one.
    */
   @Override
   public final boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
      this.player.mCurrentState = VenvyVideoView.STATE_ERROR;
      this.player.mTargetState = VenvyVideoView.STATE_ERROR;
      if(this.player.mMediaController != null) {
         this.player.mMediaController.hide();
      }
      if(this.player.mOnJjErrorListener != null) {
         this.player.mOnJjErrorListener.onJjOnOpenFailed(what, extra);
      }
      // Handled here, so the player does not report a completion after the error.
      return true;
   }
}
