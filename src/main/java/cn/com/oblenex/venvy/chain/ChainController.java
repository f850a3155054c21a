package cn.com.oblenex.venvy.chain;

/**
 * Shows and hides the interactive overlay's chain over the video.
 */
public interface ChainController {
    void showChain();

    void hiddenChain();
}
