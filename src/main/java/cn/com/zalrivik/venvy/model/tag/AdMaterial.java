package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * An ad image or video by URL, with the monitor URLs to ping when it shows ("monitor",
 * "thirdPartyMonitor": objects with a "url").
 */
public class AdMaterial {
    private final String url;
    private final AdMaterial monitor;
    private final AdMaterial thirdPartyMonitor;

    public AdMaterial(JSONObject json) {
        url = json.optString("url", null);
        monitor = json.has("monitor") ? new AdMaterial(json.optJSONObject("monitor")) : null;
        thirdPartyMonitor = json.has("thirdPartyMonitor") ? new AdMaterial(json.optJSONObject("thirdPartyMonitor")) : null;
    }

    public String getUrl() {
        return url;
    }

    public AdMaterial getMonitor() {
        return monitor;
    }

    public AdMaterial getFirstAttachment() {
        return getMonitor();
    }

    public AdMaterial getThirdPartyMonitor() {
        return thirdPartyMonitor;
    }

    public AdMaterial getSecondAttachment() {
        return getThirdPartyMonitor();
    }
}
