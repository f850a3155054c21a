package cn.com.oblenex.venvy.util;

import java.util.List;

import cn.com.oblenex.venvy.domain.parse.VideoSDKParseSDItem;

public class QualitySelector {

    /**
     * The quality to start with: 0 to 4 for 1080P, 720P, 480P, 320P and 240P, the first tier that
     * holds a segment, from 1080P down when highToLow, from 240P up otherwise; -1 when all are empty.
     */
    public static int selectDefaultQuality(List list1080, List list720, List list480, List list320, List list240, boolean highToLow) {
        List[] tiers = {list1080, list720, list480, list320, list240};
        for (int i = 0; i < tiers.length; i++) {
            int quality = highToLow ? i : tiers.length - 1 - i;
            if (!tiers[quality].isEmpty()) {
                return quality;
            }
        }
        return -1;
    }

    /**
     * The segments' length in ms; each segment's seconds is a decimal string.
     */
    public static int getVideoLength(List<VideoSDKParseSDItem> items) {
        int length = 0;
        for (VideoSDKParseSDItem item : items) {
            length += Float.valueOf(item.getSeconds()) * 1000;
        }
        return length;
    }
}
