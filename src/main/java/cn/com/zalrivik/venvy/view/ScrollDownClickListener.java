package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Scrolls the vote list down one step of scale * 52.75, truncated. For example, scale
 * 1.5 gives 79 px.
 */
final class ScrollDownClickListener implements View.OnClickListener {
    final VoteCardView cardView;

    ScrollDownClickListener(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View v) {
        this.cardView.voteListView.scrollBy(0, (int) (((double) this.cardView.scale) * 52.75d));
    }
}
