/*
 * Ties a VenvyVideoView to the lifecycle of its render surface, and each callback first checks
 * that the surface belongs to the view's current render view, otherwise only logging. On creation,
 * the surface is stored and either attached to the existing player or, with no player yet, the
 * stored URI is opened by path or through quality selection. On a size change, playback may resume
 * with any pending seek. On destruction, the surface is dropped and the player is released without
 * stopping.
 */
package cn.com.oblenex.venvy.view;

import android.util.Log;

import cn.com.oblenex.venvy.util.DeviceUtils;
import cn.com.oblenex.venvy.util.QualitySelector;
import cn.com.oblenex.venvy.play.MediaPlayerService;
import cn.com.oblenex.venvy.play.RenderCallback;
import cn.com.oblenex.venvy.play.RenderSurface;

final class SurfaceCallback implements RenderCallback {
   SurfaceCallback(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   @Override
   public final void onSurfaceChanged(RenderSurface surface, int width, int height) {
      // Callbacks from a render view that has since been replaced are ignored, so they never
      // overwrite the current surface size.
      if(surface.getRenderView() != this.player.mRenderView) {
         Log.e(this.player.TAG, "onSurfaceChanged: unmatched render callback\n");
      } else {
         // PreparedListener compares this stored surface size against the video size before it
         // starts playback.
         this.player.mSurfaceWidth = width;
         this.player.mSurfaceHeight = height;
         // Playback resumes only if the target state is playing. If the view waits for resize, the
         // surface must also match the video size exactly, so a 1280x720 video on a 1280x719
         // surface does not start.
         boolean isValidState;
         if(this.player.mTargetState == VenvyVideoView.STATE_PLAYING) {
            isValidState = true;
         } else {
            isValidState = false;
         }

         boolean canStart = isValidState;
         if(this.player.mRenderView.shouldWaitForResize()) {
            canStart = isValidState;
            if(this.player.mVideoWidth != width) {
               canStart = false;
            } else {
               canStart = isValidState;
               if(this.player.mVideoHeight != height) {
                  canStart = false;
               }
            }
         }

         if(this.player.mMediaPlayer != null && canStart) {
            // A pending seek is applied just before start; it is the same position that
            // PreparedListener takes from mSeekToTime.
            if(this.player.mSeekWhenPrepared != 0L) {
               this.player.seekTo(this.player.mSeekWhenPrepared);
            }

            this.player.start();
         }

      }
   }

   /**
    * 画布创建时将其绑定到播放器，或按播放源类型设置播放路径
    */
   @Override
   public final void onSurfaceCreated(RenderSurface surface) {
      if(surface.getRenderView() != this.player.mRenderView) {
         Log.e(this.player.TAG, "onSurfaceCreated: unmatched render callback\n");
      } else {
         this.player.mSurfaceHolder = surface;
         if(this.player.mMediaPlayer != null) {
            // DeviceUtils.shouldReopenVideo() decides whether the video is opened again from
            // scratch or the new surface is rebound to the live player.
            if(DeviceUtils.shouldReopenVideo()) {
               this.player.openVideo();
            } else {
               this.player.bindSurfaceHolder(this.player.mMediaPlayer, this.player.mSurfaceHolder);
            }
         } else if(this.player.mUri != null) {
            // Platforms 1 to 3 play the URI directly, platform 4 picks a starting quality from the
            // per-resolution lists and the mHighToLow flag and loads it, and any other value does
            // nothing.
            if(this.player.mUrlPlatform == 1 || this.player.mUrlPlatform == 2 || this.player.mUrlPlatform == 3) {
               this.player.setVideoPath(this.player.mUri.toString());
            } else if(this.player.mUrlPlatform == 4) {
               int quality = QualitySelector.selectDefaultQuality(this.player.list1080P, this.player.list720P, this.player.list480P, this.player.list320P, this.player.list240P, this.player.mHighToLow);
               this.player.loadQuality(quality);
            }
         }
      }

   }

   /**
    * 画布销毁时释放播放资源并暂停播放器
    */
   @Override
   public final void onSurfaceDestroyed(RenderSurface surface) {
      if(surface.getRenderView() != this.player.mRenderView) {
         Log.e(this.player.TAG, "onSurfaceDestroyed: unmatched render callback\n");
      } else {
         // The holder is cleared before the release, so the view no longer refers to the destroyed
         // surface.
         this.player.mSurfaceHolder = null;
         this.player.releaseWithoutStop();
         // If a player is still present after the release, it is paused, unless it was handed to
         // the background service to play on.
         if(this.player.mMediaPlayer != null && MediaPlayerService.getMediaPlayer() != this.player.mMediaPlayer) {
            this.player.mMediaPlayer.pause();
         }

      }
   }
}
