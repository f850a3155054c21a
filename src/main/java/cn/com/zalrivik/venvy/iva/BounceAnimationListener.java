package cn.com.zalrivik.venvy.iva;

import android.view.animation.Animation;

/**
 * When the bounce ends, sends the handler's message again; AnimationHandler bounces only on the
 * first, so the overlay bounces once.
 */
final class BounceAnimationListener implements Animation.AnimationListener {
    final ImageOverlay overlay;

    BounceAnimationListener(ImageOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.overlay.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
