package cn.com.oblenex.venvy.param;

/**
 * Told how much of the video has buffered, in percent.
 */
public interface OnJjBufferingUpdateListener {
    void onJjBufferingUpdate(int percent);
}
