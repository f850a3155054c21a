package cn.com.zalrivik.venvy.view;

/**
 * Runnable that only forwards to VoteView.markResultsShown for the view.
 */
final class VoteScrollRestoreTask implements Runnable {
    final VoteView voteView;

    VoteScrollRestoreTask(VoteView voteView) {
        this.voteView = voteView;
    }

    @Override
    public final void run() {
        VoteView.markResultsShown(this.voteView);
    }
}
