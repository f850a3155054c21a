package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Opens the vote card's click URL from its ad image.
 */
final class VoteImageClickListener implements View.OnClickListener {
    final VoteCardView cardView;

    VoteImageClickListener(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View v) {
        cardView.openUrl(cardView.clickUrl);
    }
}
