/*
 * Passes the player's buffering percentage to VenvyVideoView, which keeps it, and then to the
 * host's listener if one is set.
 */
package cn.com.oblenex.venvy.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
   BufferingUpdateListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   @Override
   public final void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
      // Stored even when no listener is set, so it can be read later.
      this.player.mCurrentBufferPercentage = percent;
      if(this.player.mOnJjBufferingUpdateListener != null) {
         this.player.mOnJjBufferingUpdateListener.onJjBufferingUpdate(percent);
      }
   }
}
