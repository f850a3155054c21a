package cn.com.oblenex.venvy.param;

/**
 * Told when a video starts to open, with the text to show while it loads.
 */
public interface OnJjOpenStartListener {
    void onJjOpenStart(String loadingText);
}
