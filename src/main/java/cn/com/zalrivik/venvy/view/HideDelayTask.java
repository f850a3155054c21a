package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Hides the ad card's "+1" once the card is dismissed.
 */
final class HideDelayTask implements Runnable {
    final AdCardView cardView;

    HideDelayTask(AdCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void run() {
        cardView.plusOneView.setVisibility(View.INVISIBLE);
    }
}
