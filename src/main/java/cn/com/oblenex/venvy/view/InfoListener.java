/*
 * Reacts to buffering events from a VenvyVideoView's player. Buffering start and end are reported
 * to the registered listeners with the current buffer percentage; with no listener, the view
 * pauses or restarts itself. While a media player exists, the loading indicator is shown on start
 * and hidden on end.
 */
package cn.com.oblenex.venvy.view;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

final class InfoListener implements IMediaPlayer.OnInfoListener {
   InfoListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * 监听到视频缓冲事件后进行缓冲监听的回调以及移动端缓冲加载圈的显示
    */
   @Override
   public final boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
      switch(what) {
      case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
		  // When a start listener is registered, the view is not paused here.
		  if(this.player.mBufferStartListener != null){
			  this.player.mBufferStartListener.onJjBufferStartListener(this.player.mCurrentBufferPercentage);
		  }else {
			  this.player.pause();
		  }
         break;
      case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
		  if(this.player.mBufferCompleteListener != null){
			  this.player.mBufferCompleteListener.onJjBufferCompleteListener(this.player.mCurrentBufferPercentage);
		  }else {
			  this.player.start();
		  }

         break;
      }

      // The indicator is touched only while the view still holds a media player, and other info
      // codes leave it as it is.
      if(this.player.mMediaPlayer != null) {
         if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            DebugLog.dfmt(this.player.TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
            if(this.player.mMediaBufferingIndicator != null) {
               this.player.mMediaBufferingIndicator.setVisibility(View.VISIBLE);
            }
         } else if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            DebugLog.dfmt(this.player.TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
            if(this.player.mMediaBufferingIndicator != null) {
               this.player.mMediaBufferingIndicator.setVisibility(View.GONE);
            }
         }
      }

      // Returning true reports every info event as handled, including codes not matched above.
      return true;
   }
}
