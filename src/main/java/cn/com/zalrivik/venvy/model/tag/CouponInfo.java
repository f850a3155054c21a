package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * A tag's coupon: an image and the link it opens ("imageUrl", "linkUrl").
 */
public class CouponInfo {
    private final String imageUrl;
    private final String linkUrl;

    public CouponInfo(JSONObject json) {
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
