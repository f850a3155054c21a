package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * A link of a tag with its weight in the random pick ("url", "weight").
 */
public class LinkItem {
    private final String url;
    private final double weight;

    public LinkItem(JSONObject json) {
        url = json.optString("url", null);
        weight = json.optDouble("weight", 0D);
    }

    public String getUrl() {
        return url;
    }

    public double getWeight() {
        return weight;
    }
}
