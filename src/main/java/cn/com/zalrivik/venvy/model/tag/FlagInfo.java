package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * An image tag's flag ("flag"): "true" shows it as a QR overlay.
 */
public class FlagInfo {
    private final String flag;

    public FlagInfo(JSONObject json) {
        flag = json.optString("flag", null);
    }

    public String getFlag() {
        return flag;
    }
}
