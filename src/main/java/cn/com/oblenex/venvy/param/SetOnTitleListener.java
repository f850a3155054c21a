package cn.com.oblenex.venvy.param;

/**
 * Asked for the controller's title when the video has no title of its own.
 */
public interface SetOnTitleListener {
    void setTitle();
}
