package cn.com.zalrivik.venvy.iva;

/**
 * When the bounce ends, sends the handler's message again, as the slide did; AnimationHandler
 * bounces only on the first, so the overlay bounces once.
 */
final class BounceAnimationListener extends EnterAnimationListener {

    BounceAnimationListener(ImageOverlay overlay) {
        super(overlay);
    }
}
