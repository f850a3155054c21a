package cn.com.zalrivik.venvy.iva;

import android.view.animation.Animation;

import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorCompat;

/**
 * When the card's show animation ends, slides the caption, which playShowAnimation moved
 * leftward by tipWidth, back into place over 300 ms. A negative tipWidth slides it back from the
 * right.
 */
class CardShowListener implements Animation.AnimationListener {
    final RewardCardView view;
    private final int tipWidth;

    CardShowListener(RewardCardView view, int tipWidth) {
        this.view = view;
        this.tipWidth = tipWidth;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ObjectAnimatorCompat.ofFloat(this.view.titleText, "translationX", new float[]{-this.tipWidth, 0}).setDuration(300L).start();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
