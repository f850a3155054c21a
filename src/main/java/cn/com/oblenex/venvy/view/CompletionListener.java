package cn.com.oblenex.venvy.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionListener implements IMediaPlayer.OnCompletionListener {
   CompletionListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * At the end the state becomes completed (so the saved position is 0), and the controller and the
    * host are told.
    */
   @Override
   public final void onCompletion(IMediaPlayer mediaPlayer) {
      this.player.mCurrentState = VenvyVideoView.STATE_PLAYBACK_COMPLETED;
      this.player.mTargetState = VenvyVideoView.STATE_PLAYBACK_COMPLETED;
      if(this.player.mMediaController != null) {
         this.player.mMediaController.onVideoCompletion();
      }
      if(this.player.mOnJjCompletionListener != null) {
         this.player.mOnJjCompletionListener.onJjCompletion();
      }
   }
}
