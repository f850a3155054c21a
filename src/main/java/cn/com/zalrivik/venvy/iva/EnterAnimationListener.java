package cn.com.zalrivik.venvy.iva;

import android.view.animation.Animation;

/**
 * When the overlay has slid in, tells its AnimationHandler to start the bounce.
 */
class EnterAnimationListener implements Animation.AnimationListener {
    final ImageOverlay overlay;

    EnterAnimationListener(ImageOverlay overlay) {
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
