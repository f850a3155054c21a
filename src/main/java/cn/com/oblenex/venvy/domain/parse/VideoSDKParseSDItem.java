package cn.com.oblenex.venvy.domain.parse;

/**
 * One segment of a video: its address and its length in seconds (a decimal string).
 */
public class VideoSDKParseSDItem {

    private final String mUrl;
    private final String mSeconds;

    public VideoSDKParseSDItem(String url, String seconds) {
        mUrl = url;
        mSeconds = seconds;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getSeconds() {
        return mSeconds;
    }
}
