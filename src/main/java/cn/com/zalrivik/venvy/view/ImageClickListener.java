package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Opens the ad card's link from its thumbnail.
 */
final class ImageClickListener implements View.OnClickListener {
    final AdCardView cardView;

    ImageClickListener(AdCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View v) {
        cardView.openUrl(cardView.linkUrl);
    }
}
