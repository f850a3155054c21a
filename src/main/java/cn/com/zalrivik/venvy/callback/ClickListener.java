package cn.com.zalrivik.venvy.callback;

/**
 * Told when a tag's icon or label is tapped.
 */
public interface ClickListener {
    void onClicked();
}
