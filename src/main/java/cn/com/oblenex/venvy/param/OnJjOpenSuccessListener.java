package cn.com.oblenex.venvy.param;

/**
 * Told when a video has opened and is ready to play.
 */
public interface OnJjOpenSuccessListener {
    void onJjOpenSuccess();
}
