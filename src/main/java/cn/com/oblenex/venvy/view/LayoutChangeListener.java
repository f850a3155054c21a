package cn.com.oblenex.venvy.view;

import android.view.ViewTreeObserver;

final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
   LayoutChangeListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * After each layout the overlay gets the render view, to place its tags over the video.
    */
   @Override
   public final void onGlobalLayout() {
      if(this.player.mIvaLayout != null && this.player.mRenderView != null) {
         this.player.mIvaLayout.setVideoRenderView(this.player.mRenderView.getView());
      }
   }
}
