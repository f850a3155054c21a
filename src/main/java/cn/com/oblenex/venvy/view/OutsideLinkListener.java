package cn.com.oblenex.venvy.view;

import cn.com.zalrivik.venvy.param.OutsideLinkClickClickListener;

final class OutsideLinkListener implements OutsideLinkClickClickListener {
   OutsideLinkListener(final VenvyVideoView player) {
      this.player = player;
   }

   final VenvyVideoView player;

   /**
    * A link tapped in the overlay goes to the host, if it listens.
    */
   @Override
   public final void onLinkClick(String url) {
      if(this.player.mOutsideLinkClickListener != null) {
         this.player.mOutsideLinkClickListener.onJjOutsideLinkClick(url);
      }
   }
}
