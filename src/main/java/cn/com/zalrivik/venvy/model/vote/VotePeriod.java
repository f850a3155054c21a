/*
 * Reads a vote's closing time from JSON and keeps it as unparsed text.
 */
package cn.com.zalrivik.venvy.model.vote;

import org.json.JSONObject;

/**
 * When a vote closes ("endTime", as yyyy-MM-dd'T'HH:mm:ss.SSSZ).
 */
public class VotePeriod {
    private final String endTime;

    public VotePeriod(JSONObject json) {
        // A null object or a missing key gives an empty string, never null.
        endTime = json == null ? "" : json.optString("endTime", "");
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDate() {
        return getEndTime();
    }
}
