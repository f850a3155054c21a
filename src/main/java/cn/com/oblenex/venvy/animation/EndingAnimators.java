package cn.com.oblenex.venvy.animation;

/** A per-thread holder that ValueAnimator keeps; nothing reads it yet. */
final class EndingAnimators extends ThreadLocal {
}
