package cn.com.zalrivik.venvy.view;

/**
 * Runnable that only forwards to VoteCardView.markVoted for the card.
 */
final class ScrollRestoreTask implements Runnable {
    final VoteCardView cardView;

    ScrollRestoreTask(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void run() {
        VoteCardView.markVoted(this.cardView);
    }
}
