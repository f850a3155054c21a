package cn.com.oblenex.venvy.animation;

/** The listener that an AnimatorSet puts on its own animations to follow their dependencies. */
final class DependencyListener implements Animator.AnimatorListener {
}
