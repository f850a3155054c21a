package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Up-arrow tap of the vote card: scrolls the list up one row.
 */
final class ScrollDownAnimator implements View.OnClickListener {
    final VoteCardView cardView;

    ScrollDownAnimator(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View v) {
        cardView.voteListView.post(new ScrollUpDelayedTask(this));
    }
}
