package cn.com.zalrivik.venvy.view;

/**
 * Runnable that only forwards to VoteView.access$8000 for the view.
 */
final class VoteScrollRestoreTask implements Runnable {
    final VoteView voteView;

    VoteScrollRestoreTask(VoteView voteView) {
        this.voteView = voteView;
    }

    @Override
    public final void run() {
        VoteView.access$8000(this.voteView);
    }
}
