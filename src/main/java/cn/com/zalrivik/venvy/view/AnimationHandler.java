/*
 * Runs the timed steps of a WaveBubbleView entrance animation, one step per message code, on the
 * handler's thread. WaveBubbleView.startWaveAnimation posts codes 1 to 6 with rising delays. This
 * handler then drives the view's package-visible children and animator sets directly, so those
 * fields must already be built when a message arrives. Code 6 clears the view's running flag,
 * which lets updateLayout apply layouts again, and any other code is ignored.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorCompat;
import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorSet;
import cn.com.zalrivik.venvy.model.Side;

final class AnimationHandler extends Handler {
    final WaveBubbleView owner;

    AnimationHandler(WaveBubbleView view) {
        this.owner = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        ObjectAnimatorSet animator;
        ObjectAnimatorCompat objectAnimatorCompat;
        switch (msg.what) {
            case 1:
                owner.waveImageFirst.setVisibility(View.VISIBLE);
                animator = owner.firstWaveAnimator;
                animator.start();
                return;
            case 2:
                owner.waveImageSecond.setVisibility(View.VISIBLE);
                animator = owner.secondWaveAnimator;
                animator.start();
                return;
            // Step 3 starts the wave line sweep and fades the static wave image from fully opaque
            // to clear over 1000 ms.
            case 3:
                owner.waveLine.startWave();
                animator = new ObjectAnimatorSet();
                objectAnimatorCompat = ObjectAnimatorCompat.ofFloat(owner.waveImageNormal, "alpha",
                        new float[]{1, 0});
                objectAnimatorCompat.setDuration(1000);
                animator.play(objectAnimatorCompat);
                animator.start();
                return;
            case 4:
                owner.icon.setVisibility(View.VISIBLE);
                owner.iconWaveOuter.setVisibility(View.VISIBLE);
                animator = owner.iconOuterWaveAnimator;
                animator.start();
                return;
            case 5:
                owner.iconWaveInner.setVisibility(View.VISIBLE);
                owner.label.setVisibility(View.VISIBLE);
                // For LEFT the label starts shifted left by its measured width, otherwise shifted
                // right by it, and slides to translation 0 over 1000 ms; e.g. a 180 px text gives
                // a start of -204 or +204.
                if (owner.side == Side.LEFT) {
                    objectAnimatorCompat = ObjectAnimatorCompat.ofFloat(owner.label, "translationX",
                            new float[]{-owner.measureLabelWidth(), 0});
                } else {
                    objectAnimatorCompat = ObjectAnimatorCompat.ofFloat(owner.label, "translationX",
                            new float[]{owner.measureLabelWidth(), 0});
                }
                objectAnimatorCompat.setDuration(1000);
                objectAnimatorCompat.start();
                animator = owner.iconInnerWaveAnimator;
                animator.start();
                return;
            case 6:
                owner.running = false;
                return;
            default:
                return;
        }
    }
}
