/*
 * Handler bound to one ImageOverlay. Each message whose what is 1 raises the overlay's
 * animationCount. The overlay's bounce animation is started once, on the first such message.
 */
package cn.com.zalrivik.venvy.iva;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
    final ImageOverlay overlay;

    AnimationHandler(ImageOverlay imageOverlay) {
        this.overlay = imageOverlay;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.overlay.animationCount++;
            // only the first message starts the bounce animation
            if (this.overlay.animationCount == 1) {
                this.overlay.imageView.startAnimation(this.overlay.bounceAnimation);
            }
        }
        super.handleMessage(message);
    }
}
