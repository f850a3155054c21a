package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Up-arrow tap of the open ballot: scrolls the list up one row.
 */
final class ScrollUpAnimator implements View.OnClickListener {
    final VoteCardView cardView;

    ScrollUpAnimator(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View v) {
        cardView.voteListView.post(new ScrollUpTask(this));
    }
}
