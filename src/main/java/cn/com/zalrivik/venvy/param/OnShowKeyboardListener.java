package cn.com.zalrivik.venvy.param;

/**
 * Told when the overlay shows or hides the soft keyboard.
 */
public interface OnShowKeyboardListener {
    void onShowKeyboard(boolean show);
}
