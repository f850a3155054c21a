package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Title tip of style iva-tip-rollover: once placed, the tip unrolls from its icon side.
 */
public final class RolloverTip extends IvaTitleView {

    public RolloverTip(Context context, int ivaType) {
        super(context, ivaType);
    }

    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        startAnimation(rollover(0F));
    }

    @Override
    public final void layoutRight() {
        super.layoutRight();
        startAnimation(rollover(1F));
    }

    /**
     * Grows the width from 0 to full in 600 ms about the given side (0 left, 1 right).
     */
    private static Animation rollover(float pivotX) {
        Animation animation = new ScaleAnimation(0F, 1F, 1F, 1F, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(600L);
        return animation;
    }
}
