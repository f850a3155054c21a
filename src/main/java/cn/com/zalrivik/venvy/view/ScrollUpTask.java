/*
 * Scrolls the animator's card list up by the truncated value of scale × 52.75. For example, scale
 * 3.0 gives 158.25, so the list moves by -158 px.
 */
package cn.com.zalrivik.venvy.view;

final class ScrollUpTask implements Runnable {
    final ScrollUpAnimator animator;

    ScrollUpTask(ScrollUpAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void run() {
        this.animator.cardView.voteListView.scrollBy(0, -((int) (((double) this.animator.cardView.scale) * 52.75d)));
    }
}
