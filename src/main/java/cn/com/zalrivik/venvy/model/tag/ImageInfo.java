/*
 * Holds one icon URL from the JSON; getImageUrl gives null when the key is absent.
 */
package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * A tag's icon ("imageUrl").
 */
public class ImageInfo {
    private final String imageUrl;

    public ImageInfo(JSONObject json) {
        imageUrl = json.optString("imageUrl", null);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
