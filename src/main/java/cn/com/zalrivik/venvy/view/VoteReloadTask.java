/*
 * Runnable that empties the VoteView's content layout and shows results for its currentItem,
 * passing false. Exceptions are swallowed, so a failure leaves the layout empty.
 */
package cn.com.zalrivik.venvy.view;

final class VoteReloadTask implements Runnable {
    final VoteView voteView;

    VoteReloadTask(VoteView voteView) {
        this.voteView = voteView;
    }

    @Override
    public final void run() {
        this.voteView.contentLayout.removeAllViews();
        try {
            VoteView.showResultsFor(this.voteView, this.voteView.currentItem, false);
        } catch (Exception e) {
        }
    }
}
