/*
 * When run, sets the given RedPacketView's countdown view to VISIBLE and does nothing else.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

/**
 * Posted by RedPacketView.startCountdown: shows the countdown badge.
 */
final class CountdownStartedRunnable implements Runnable {
    final RedPacketView view;

    CountdownStartedRunnable(RedPacketView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.countdownView.setVisibility(View.VISIBLE);
    }
}
