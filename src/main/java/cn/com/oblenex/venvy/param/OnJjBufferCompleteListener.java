package cn.com.oblenex.venvy.param;

/**
 * Told when the video has buffered enough to go on, with the buffered percentage.
 */
public interface OnJjBufferCompleteListener {
    void onJjBufferCompleteListener(int percent);
}
