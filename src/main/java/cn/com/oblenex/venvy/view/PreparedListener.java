/*
 * Finishes setup once the media player reports it is prepared. The view is marked prepared, its
 * controller and interaction layout are raised above the video, the open-success callback fires,
 * and the video size is read. It then applies any pending seek and decides whether to start
 * playback from the target state and, when the render view waits for resize, from whether the
 * surface already matches the video size.
 */
package cn.com.oblenex.venvy.view;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PreparedListener implements IMediaPlayer.OnPreparedListener {
   PreparedListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * 播放准备完成，开始播放并进行移动端互动相关设置
    */
   @Override
   public final void onPrepared(IMediaPlayer mediaPlayer) {
      this.player.mCurrentState = VenvyVideoView.STATE_PREPARED;
      this.player.attachMediaController();
      if(this.player.mMediaController != null) {
         this.player.bringChildToFront(this.player.mMediaController);
      }
      /**
       * 将互动播放器置于播放器之上
       */
      if(this.player.mIvaLayout != null) {
         this.player.bringChildToFront(this.player.mIvaLayout);
         if(this.player.mRenderView != null) {
            this.player.mIvaLayout.setVideoRenderView(this.player.mRenderView.getView());
         }
      }

      /**
       * 播放器初始化成功后的回调
       */
      if(this.player.mOnJjOpenSuccess != null) {
         this.player.mOnJjOpenSuccess.onJjOpenSuccess();
      }

      if(this.player.mMediaController != null) {
         this.player.mMediaController.setEnabled(true);
      }

      this.player.mVideoWidth = mediaPlayer.getVideoWidth();
      this.player.mVideoHeight = mediaPlayer.getVideoHeight();
      // A nonzero mSeekToTime overrides mSeekWhenPrepared, so it becomes the seek position used
      // below.
      if(this.player.mSeekToTime != 0L) {
         this.player.mSeekWhenPrepared = this.player.mSeekToTime;
      }

      long seekPosition = this.player.mSeekWhenPrepared;
      // The seek is skipped when mUrlPlatform is 2, but the position still counts as pending in
      // the checks below.
      if(seekPosition != 0L && this.player.mUrlPlatform != 2) {
         this.player.seekTo(seekPosition);
      }

      if(this.player.mVideoWidth != 0 && this.player.mVideoHeight != 0) {
         if(this.player.mRenderView != null) {
            this.player.mRenderView.setVideoSize(this.player.mVideoWidth, this.player.mVideoHeight);
            Log.v("hello", "height" + this.player.mVideoHeight);
            Log.v("hello", "width" + this.player.mVideoWidth);
            this.player.mRenderView.setVideoSampleAspectRatio(this.player.mVideoSarNum, this.player.mVideoSarDen);
            // If the surface size still differs, starting is left to
            // SurfaceCallback.onSurfaceChanged, which starts once the sizes match; for example, a
            // 1280x720 video on a 1920x1080 surface returns here.
            if(this.player.mRenderView.shouldWaitForResize() && (this.player.mSurfaceWidth != this.player.mVideoWidth || this.player.mSurfaceHeight != this.player.mVideoHeight)) {
               return;
            }

            if(this.player.mTargetState == VenvyVideoView.STATE_PLAYING) {
               this.player.start();
            } else {
               // When the view is not targeting playback, a player that is already playing or has
               // a pending seek is left as it is.
               if(this.player.isPlaying() || seekPosition != 0L) {
                  return;
               }

               this.player.getCurrentPosition();
            }
         }

      } else {
         // When no video size is reported, playback starts only if the target state is playing.
         if(this.player.mTargetState == VenvyVideoView.STATE_PLAYING) {
            this.player.start();
         }

      }
   }
}
