package cn.com.zalrivik.venvy.util;

import android.os.SystemClock;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Shared view animations and the click debounce of the overlay.
 */
public final class AnimUtils {

    /**
     * Taps closer together than this count as one.
     */
    private static final long CLICK_INTERVAL = 500L;
    /**
     * When the last tap on a tag, and the last link opened, were let through.
     */
    private static final long[] lastTagClick = {-CLICK_INTERVAL};
    private static final long[] lastLinkClick = {-CLICK_INTERVAL};

    private AnimUtils() {
    }

    /**
     * Endless full turn about the centre, once a second, for the loading spinners.
     */
    public static Animation createRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(1000L);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        return rotate;
    }

    public static Animation loadingRotateAnimation() {
        return createRotateAnimation();
    }

    /**
     * True when the previous accepted tap was less than CLICK_INTERVAL ago; otherwise the tap is
     * accepted and its time kept.
     */
    public static boolean isClickBlocked() {
        return isBlocked(lastTagClick);
    }

    public static boolean isFastDoubleClick() {
        return isClickBlocked();
    }

    /**
     * The same rule for opening a tapped tag's link. It keeps its own time, since the tap that
     * asks for the link has just passed isClickBlocked.
     */
    public static boolean isFastClick() {
        return isBlocked(lastLinkClick);
    }

    /**
     * A clock behind the kept time (one started anew, as in each test) lets the tap through.
     */
    private static synchronized boolean isBlocked(long[] lastTime) {
        long now = SystemClock.uptimeMillis();
        if (now >= lastTime[0] && now - lastTime[0] < CLICK_INTERVAL) {
            return true;
        }
        lastTime[0] = now;
        return false;
    }

    /**
     * A title laid out left of its icon slides in from its own width to the left while fading in.
     */
    public static Animation leftLayoutAnimation() {
        return slideIn(-1F);
    }

    public static Animation rightLayoutAnimation() {
        return slideIn(1F);
    }

    public static Animation leftAlignedAnimation() {
        return leftLayoutAnimation();
    }

    public static Animation rightAlignedAnimation() {
        return rightLayoutAnimation();
    }

    private static Animation slideIn(float fromXSelf) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXSelf,
                Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F));
        set.addAnimation(new AlphaAnimation(0F, 1F));
        set.setDuration(500L);
        return set;
    }
}
