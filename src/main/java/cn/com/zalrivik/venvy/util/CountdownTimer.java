/*
 * Counts a span of ms down in one-second ticks and writes the whole seconds left into the bound
 * text view. Until a view is bound, ticks change nothing.
 */
package cn.com.zalrivik.venvy.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Writes the whole seconds left into a text view once a second, down to 0.
 */
public final class CountdownTimer extends CountDownTimer {
    private TextView textView;

    public CountdownTimer(long millis) {
        super(millis, 1000L);
    }

    public void bindTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds: 2500 ms left gives (2500+999)/1000 = 3, and 1 ms gives 1.
        show((millisUntilFinished + 999L) / 1000L);
    }

    @Override
    public void onFinish() {
        show(0L);
    }

    private void show(long seconds) {
        if (textView != null) {
            textView.setText(String.valueOf(seconds));
        }
    }
}
