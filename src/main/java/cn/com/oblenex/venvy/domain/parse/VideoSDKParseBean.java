package cn.com.oblenex.venvy.domain.parse;

/**
 * A parse result: what the parse service or a JSON file tells of a video.
 */
public class VideoSDKParseBean {

    private final VideoSDKParseMsg mMsg;

    public VideoSDKParseBean(VideoSDKParseMsg msg) {
        mMsg = msg;
    }

    public VideoSDKParseMsg getMsg() {
        return mMsg;
    }
}
