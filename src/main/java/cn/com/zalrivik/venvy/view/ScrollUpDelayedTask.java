package cn.com.zalrivik.venvy.view;

/**
 * Scrolls the vote list up by scale * 52.75, truncated. For example, 2.0 gives 105 px.
 */
final class ScrollUpDelayedTask implements Runnable {
    final ScrollDownAnimator animator;

    ScrollUpDelayedTask(ScrollDownAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void run() {
        this.animator.cardView.voteListView.scrollBy(0, -((int) (((double) this.animator.cardView.scale) * 52.75d)));
    }
}
