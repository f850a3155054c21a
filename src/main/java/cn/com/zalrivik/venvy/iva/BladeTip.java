package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import cn.com.zalrivik.venvy.util.DensityUtil;

/**
 * Title tip of style iva-tip-blade: once placed, the tip turns open like a blade about its
 * icon's centre, from folded up (left) or down (right) while it fades in.
 */
public final class BladeTip extends IvaTitleView {

    public BladeTip(Context context, int ivaType) {
        super(context, ivaType);
    }

    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        startAnimation(blade(-90F, Animation.ABSOLUTE, DensityUtil.dp2px(getContext(), 20)));
    }

    @Override
    public final void layoutRight() {
        super.layoutRight();
        startAnimation(blade(90F, Animation.RELATIVE_TO_SELF, 1F));
    }

    private Animation blade(float fromDegrees, int pivotXType, float pivotX) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new RotateAnimation(fromDegrees, 0F, pivotXType, pivotX, Animation.ABSOLUTE, DensityUtil.dp2px(getContext(), 20)));
        set.addAnimation(new AlphaAnimation(0F, 1F));
        set.setDuration(500L);
        return set;
    }
}
