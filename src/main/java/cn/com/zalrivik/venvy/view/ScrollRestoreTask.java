package cn.com.zalrivik.venvy.view;

/**
 * Runnable that only forwards to VoteCardView.access$8900 for the card.
 */
final class ScrollRestoreTask implements Runnable {
    final VoteCardView cardView;

    ScrollRestoreTask(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void run() {
        VoteCardView.access$8900(this.cardView);
    }
}
