package cn.com.oblenex.venvy.domain.parse;

/**
 * A video's title and its segment lists; segs is null when the result has none.
 */
public class VideoSDKParseMsg {

    private final String mTitle;
    private final VideoSDKParseSeg mSegs;

    public VideoSDKParseMsg(String title, VideoSDKParseSeg segs) {
        mTitle = title;
        mSegs = segs;
    }

    public String getTitle() {
        return mTitle;
    }

    public VideoSDKParseSeg getSegs() {
        return mSegs;
    }
}
