package cn.com.zalrivik.venvy.view;

/**
 * Listener slot of MarqueeTextView for the end of a count.
 */
interface CountAnimationCallback {
}
