/*
 * Runnable that empties the card's content layout and then rebuilds its vote items from the card's
 * current voteData, passing false.
 */
package cn.com.zalrivik.venvy.view;

final class ClearAndReloadTask implements Runnable {
    final VoteCardView cardView;

    ClearAndReloadTask(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void run() {
        this.cardView.contentLayout.removeAllViews();
        VoteCardView.showVoteItemsFor(this.cardView, this.cardView.voteData, false);
    }
}
