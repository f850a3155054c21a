package cn.com.zalrivik.venvy.dialog;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * How a LinkDialog's page comes in.
 */
public enum LinkAnimation {
    /**
     * Flips open about its horizontal middle, in 400 ms.
     */
    Flipv {
        @Override
        Animation create() {
            Animation animation = new ScaleAnimation(1F, 1F, 0F, 1F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(400L);
            return animation;
        }
    };

    abstract Animation create();
}
