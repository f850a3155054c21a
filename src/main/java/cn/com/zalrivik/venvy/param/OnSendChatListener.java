package cn.com.zalrivik.venvy.param;

/**
 * Told when the viewer sends a chat line from the overlay.
 */
public interface OnSendChatListener {
    void onSendChat(String message);
}
