package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * Where and when a tag shows: its point as fractions of the picture ("x", "y"), and its start on
 * the video and how long it stays, in ms ("start", "duration").
 */
public class Attrs {
    private final double x;
    private final double y;
    private final long start;
    private final double duration;

    public Attrs(JSONObject json) {
        x = json.optDouble("x", 0D);
        y = json.optDouble("y", 0D);
        start = json.optLong("start");
        duration = json.optDouble("duration", 0D);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public long getStart() {
        return start;
    }

    public double getDuration() {
        return duration;
    }
}
