/*
 * Drives the staged reveal of a GridTagView on the handler's thread. Each message code makes one
 * hidden element visible and starts its animation, reading the view's package-level fields
 * directly. Codes 1 and 2 pulse the two rings at the anchor marker, 3 and 4 pulse the two rings
 * behind the icon, 5 shows the icon and slides the title in, and 6 clears isAnimating. Unknown
 * codes do nothing.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorCompat;
import cn.com.zalrivik.venvy.model.Side;

/**
 * Runs the GridTagView reveal steps. The message codes 1 to 6 are the ones posted by
 * startWaveAnimation.
 */
final class BubbleHandler extends Handler {
    final GridTagView bubble;

    BubbleHandler(GridTagView gridTagView) {
        this.bubble = gridTagView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The timings come from startWaveAnimation, and stopWaveAnimation removes any codes still
        // queued, so only codes already delivered take effect.
        switch (msg.what) {
            case 1:
                bubble.waveImageBottom.setVisibility(View.VISIBLE);
                bubble.bottomPulseAnimator.start();
                break;
            case 2:
                bubble.waveImageBase.setVisibility(View.VISIBLE);
                bubble.basePulseAnimator.start();
                break;
            case 3:
                bubble.waveImageTop.setVisibility(View.VISIBLE);
                bubble.topPulseAnimator.start();
                break;
            case 4:
                bubble.waveImageMiddle.setVisibility(View.VISIBLE);
                bubble.middlePulseAnimator.start();
                break;
            case 5:
                bubble.iconView.setVisibility(View.VISIBLE);
                bubble.titleView.setVisibility(View.VISIBLE);
                ObjectAnimatorCompat ani;
                // The title enters from the side the bubble opens toward: from minus its measured
                // width on LEFT and from plus that width otherwise, reaching 0 over 1000 ms. With
                // a measured width of 224 px it travels from -224 or from 224.
                if (bubble.direction == Side.LEFT) {
                    ani = ObjectAnimatorCompat.ofFloat(bubble.titleView, "translationX", new float[]{-(bubble.measureTextWidth()), 0.0F});
                    ani.setDuration(1000L);
                    ani.start();
                } else {
                    ani = ObjectAnimatorCompat.ofFloat(bubble.titleView, "translationX", new float[]{bubble.measureTextWidth(), 0.0F});
                    ani.setDuration(1000L);
                    ani.start();
                }
                break;
            case 6:
                // Ends the lock so updateLayout accepts new positions again.
                bubble.isAnimating = false;
                break;
            default:
                break;
        }
    }
}
