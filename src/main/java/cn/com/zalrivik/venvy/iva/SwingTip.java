package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import cn.com.zalrivik.venvy.util.DensityUtil;

/**
 * Title tip of style iva-tip-swing: once placed, the tip swings twice about its icon side.
 */
public final class SwingTip extends IvaTitleView {

    public SwingTip(Context context, int ivaType) {
        super(context, ivaType);
    }

    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        startAnimation(swing(Animation.ABSOLUTE, DensityUtil.dp2px(getContext(), 20)));
    }

    @Override
    public final void layoutRight() {
        super.layoutRight();
        startAnimation(swing(Animation.RELATIVE_TO_SELF, 1F));
    }

    /**
     * 10 degrees each way, two swings in 1 s, about a pivot 20dp down on the icon side.
     */
    private Animation swing(int pivotXType, float pivotX) {
        Animation animation = new RotateAnimation(0F, 10F, pivotXType, pivotX, Animation.ABSOLUTE, DensityUtil.dp2px(getContext(), 20));
        animation.setInterpolator(new CycleInterpolator(2F));
        animation.setDuration(1000L);
        return animation;
    }
}
