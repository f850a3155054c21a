/*
 * Hides the video controller when the keyboard is shown; a hide event changes nothing, so the
 * controller stays hidden until other code shows it.
 */
package cn.com.oblenex.venvy.view;

import cn.com.zalrivik.venvy.param.OnShowKeyboardListener;

final class KeyboardShowListener implements OnShowKeyboardListener {
   KeyboardShowListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * The controller is hidden while the overlay's keyboard shows.
    */
   @Override
   public final void onShowKeyboard(boolean show) {
      if(show && this.player.mMediaController != null) {
         this.player.mMediaController.hide();
      }
   }
}
