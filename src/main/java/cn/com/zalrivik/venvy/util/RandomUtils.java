package cn.com.zalrivik.venvy.util;

import java.util.Random;

/**
 * Picks a chat bullet's avatar.
 */
public final class RandomUtils {
    /**
     * How many avatars the overlay has (IvaVideoView.mResChatImage).
     */
    public static final int AVATAR_COUNT = 4;
    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    public static int getRandomIndex() {
        return RANDOM.nextInt(AVATAR_COUNT);
    }
}
