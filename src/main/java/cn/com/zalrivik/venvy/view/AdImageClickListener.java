package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Opens the vote panel's click URL from its ad banner.
 */
final class AdImageClickListener implements View.OnClickListener {
    final VoteView voteView;

    AdImageClickListener(VoteView voteView) {
        this.voteView = voteView;
    }

    @Override
    public final void onClick(View v) {
        voteView.openUrl(voteView.clickUrl);
    }
}
