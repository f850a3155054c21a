package cn.com.zalrivik.venvy.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Runs the main looper and the animation frames with the clock.
 */
final class Frames {

    private Frames() {
    }

    /**
     * Frames then run as the clock is advanced, instead of pushing it to the animations' end.
     */
    static void pause() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * In 50 ms steps, so that the animation frames keep pace with the clock.
     */
    static void advance(long millis) {
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
