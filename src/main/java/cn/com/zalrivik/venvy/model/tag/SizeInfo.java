package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * Size of an image tag as ratios of the video ("widthRatio", "heightRatio"), its title flag and
 * its delay ("titleFlag", "delayTime").
 */
public class SizeInfo {
    private final float widthRatio;
    private final float heightRatio;
    private final String titleFlag;
    private final float delayTime;

    public SizeInfo(JSONObject json) {
        widthRatio = (float) json.optDouble("widthRatio", 0D);
        heightRatio = (float) json.optDouble("heightRatio", 0D);
        titleFlag = json.optString("titleFlag", null);
        delayTime = (float) json.optDouble("delayTime", 0D);
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public String getTitleFlag() {
        return titleFlag;
    }

    public float getDelayTime() {
        return delayTime;
    }
}
