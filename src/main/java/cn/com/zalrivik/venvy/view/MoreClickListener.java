package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Opens the ad card's link from the see-more button.
 */
final class MoreClickListener implements View.OnClickListener {
    final AdCardView cardView;

    MoreClickListener(AdCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View v) {
        cardView.openUrl(cardView.linkUrl);
    }
}
