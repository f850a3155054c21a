package cn.com.zalrivik.venvy.model.chat;

import org.json.JSONObject;

/**
 * One chat line pushed to the video ("text"), with the avatar drawable it is shown with.
 */
public class ChatMessage {
    private final String text;
    private int avatar;

    public ChatMessage(JSONObject json) {
        text = json.optString("text", "");
    }

    public String getText() {
        return text;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }
}
