package cn.com.oblenex.venvy.param;

/**
 * Told when the video starts buffering, with the buffered percentage.
 */
public interface OnJjBufferStartListener {
    void onJjBufferStartListener(int percent);
}
