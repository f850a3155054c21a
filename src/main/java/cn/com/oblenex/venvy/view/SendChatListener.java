package cn.com.oblenex.venvy.view;

import cn.com.zalrivik.venvy.param.OnSendChatListener;

/**
 * The overlay sends and shows the viewer's chat line itself; the player has nothing to add.
 */
final class SendChatListener implements OnSendChatListener {
   SendChatListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   @Override
   public final void onSendChat(String message) {
   }
}
