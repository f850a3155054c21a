package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Opens the vote panel's click URL from the GO pill.
 */
final class GoClickListener implements View.OnClickListener {
    final VoteView voteView;

    GoClickListener(VoteView voteView) {
        this.voteView = voteView;
    }

    @Override
    public final void onClick(View v) {
        voteView.openUrl(voteView.clickUrl);
    }
}
