package cn.com.oblenex.venvy.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
   VideoSizeChangedListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * Keeps the video's size and sample aspect ratio and hands them to the render view, which
    * measures itself again.
    */
   @Override
   public final void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {
      this.player.mVideoWidth = width;
      this.player.mVideoHeight = height;
      this.player.mVideoSarNum = sarNum;
      this.player.mVideoSarDen = sarDen;
      if(this.player.mRenderView != null) {
         this.player.mRenderView.setVideoSize(width, height);
         this.player.mRenderView.setVideoSampleAspectRatio(sarNum, sarDen);
      }
      this.player.requestLayout();
   }
}
