package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Scrolls the vote list down one step. For example, scale 2.0 gives 105 px.
 */
final class ScrollDownButtonListener implements View.OnClickListener {
    final VoteCardView cardView;

    ScrollDownButtonListener(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View v) {
        this.cardView.voteListView.scrollBy(0, (int) (((double) this.cardView.scale) * 52.75d));
    }
}
