/*
 * Counts up to a target number in a text view. setValue picks a start value below the target, and
 * start runs a ValueAnimatorCompat whose update listener writes each step as text. isCounting is
 * shared with the listeners, which reset it at the end so a new count can begin.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.TextView;

import java.text.DecimalFormat;

import cn.com.zalrivik.venvy.anim.compat.ValueAnimatorCompat;

public final class MarqueeTextView extends TextView {
    /**
     * The largest value for each digit count. The last entry, Integer.MAX_VALUE, ends the search
     * in setValue for any int, including a huge float that the int cast saturates.
     */
    static final int[] thresholds = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};
    int isCounting = 0;
    private long duration = 1500L;
    private float currentValue;
    private float targetValue;
    private int animationType = 2;
    CountAnimationCallback countListener = null;
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    public MarqueeTextView(Context context) {
        super(context);
        this.setTextSize(30.0F);
    }

    public final void useShortDuration() {
        duration = 1000L;
    }

    public final void setValue(float target) {
        targetValue = target;
        animationType = 2;
        if (targetValue > 1000.0F) {
            int value = (int) targetValue;
            int position = 0;

            do {
                // Example: a target of 5432.1 becomes 5432, passes 9, 99 and 999 and stops at 9999
                // with position 3, so the count starts at 4432.1.
                if (value <= thresholds[position]) break;
                position++;
            } while (true);

            // start one power of ten below the target, matching its digit count
            currentValue = targetValue - (float) Math.pow(10.0D, position);
        } else {
            // Targets up to 1000 start at half: 80 counts up from 40.
            currentValue = targetValue / 2.0F;
        }
    }

    public final void start() {
        // A call while a count is running does nothing. useShortDuration must come before start to
        // shorten that run.
        boolean isAnimating = isCounting == 1;
        if (!isAnimating) {
            isCounting = 1;
            if (animationType == 1) {
                int startVal = (int) currentValue;
                int endVal = (int) targetValue;
                ValueAnimatorCompat animator = ValueAnimatorCompat.ofInt(new int[]{startVal, endVal});
                animator.setDurationMillis(duration);
                animator.addUpdateListener(new IntegerUpdateListener(this));
                animator.start();
            } else {
                ValueAnimatorCompat animator = ValueAnimatorCompat.ofFloat(new float[]{currentValue, targetValue});
                animator.setDurationMillis(duration);
                animator.addUpdateListener(new PercentUpdateListener(this));
                animator.start();
            }
        }
    }
}
