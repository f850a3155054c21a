package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * The ad card's link, with a fallback for an empty primary URL ("primaryUrl", "fallbackUrl").
 */
public class LinkInfo {
    private final String primaryUrl;
    private final String fallbackUrl;

    public LinkInfo(JSONObject json) {
        primaryUrl = json.optString("primaryUrl", null);
        fallbackUrl = json.optString("fallbackUrl", null);
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }
}
