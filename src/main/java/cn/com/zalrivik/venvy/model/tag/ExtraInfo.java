package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * A tag's extra image: an image and the link it opens ("imageUrl", "linkUrl").
 */
public class ExtraInfo {
    private final String imageUrl;
    private final String linkUrl;

    public ExtraInfo(JSONObject json) {
        imageUrl = json.optString("imageUrl", null);
        linkUrl = json.optString("linkUrl", null);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
