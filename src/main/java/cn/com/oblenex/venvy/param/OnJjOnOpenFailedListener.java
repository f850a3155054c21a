package cn.com.oblenex.venvy.param;

/**
 * Told when a video cannot be opened or played, with the player's error codes.
 */
public interface OnJjOnOpenFailedListener {
    void onJjOnOpenFailed(int what, int extra);
}
