/*
 * Adapts a VenvyVideoView to onCurrentListener by reading its getIvaCurrentPosition; any exception
 * is printed before the fallback value is returned.
 */
package cn.com.oblenex.venvy.view;

import cn.com.zalrivik.venvy.param.onCurrentListener;

final class PositionListener implements onCurrentListener {
   PositionListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * 获取正在播放的视频当前播放位置，出错时返回-1
    */
   @Override
   public final long getCurrentPosition() {
      try {
         return this.player.getIvaCurrentPosition();
      } catch (Exception e) {
         e.printStackTrace();
         return -1L;
      }
   }
}
