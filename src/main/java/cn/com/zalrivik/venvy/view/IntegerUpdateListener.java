/*
 * Shows each integer step of a MarqueeTextView count as plain text. Once the animated fraction
 * reaches 1, it resets isCounting to 0 so the next start call can run.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.anim.compat.ValueAnimatorCompat;
import cn.com.zalrivik.venvy.anim.compat.ValueUpdateListener;

final class IntegerUpdateListener implements ValueUpdateListener {
    final MarqueeTextView owner;

    IntegerUpdateListener(MarqueeTextView marqueeTextView) {
        owner = marqueeTextView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimatorCompat animation) {
        owner.setText(animation.getAnimatedValue().toString());
        if (animation.getAnimatedFraction() >= 1.0F) {
            owner.isCounting = 0;
            if (owner.countListener != null) {
                CountAnimationCallback listener = owner.countListener;
            }
        }
    }
}
