/*
 * Forwards the player's seek-complete event to the host's listener on VenvyVideoView and does
 * nothing when none is set; the player's state is left unchanged.
 */
package cn.com.oblenex.venvy.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
   SeekCompleteListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   @Override
   public final void onSeekComplete(IMediaPlayer mediaPlayer) {
      if(this.player.mOnJjSeekCompleteListener != null) {
         this.player.mOnJjSeekCompleteListener.onJjSeekComplete();
      }
   }
}
