/*
 * Writes each float step of a MarqueeTextView count as a percentage with two decimals, and frees
 * the view for another count when the animation finishes.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.anim.compat.ValueAnimatorCompat;
import cn.com.zalrivik.venvy.anim.compat.ValueUpdateListener;

final class PercentUpdateListener implements ValueUpdateListener {
    final MarqueeTextView owner;

    PercentUpdateListener(MarqueeTextView marqueeTextView) {
        owner = marqueeTextView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimatorCompat animation) {
        float value = Float.parseFloat(animation.getAnimatedValue().toString());
        // The pattern ##0.00 always prints two decimals and at least one integer digit: 42.5 shows
        // as 42.50% and 0.5 as 0.50%.
        String formattedValue = owner.decimalFormat.format(value);
        owner.setText(formattedValue + "%");
        if (animation.getAnimatedFraction() >= 1.0F) {
            owner.isCounting = 0;
            if (owner.countListener != null) {
                CountAnimationCallback listener = owner.countListener;
            }
        }
    }
}
