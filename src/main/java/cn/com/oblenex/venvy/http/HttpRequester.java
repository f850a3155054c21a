package cn.com.oblenex.venvy.http;

import android.os.Handler;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fetches parse results and hands them to the player's handler: 300 with the parse service's
 * result, 600 with a JSON file's, 501 when either fails.
 */
public class HttpRequester {

    /**
     * The parse service belongs to the player's maker and checks the maker's app key; the one here
     * is the stub server's stand-in, which refuses every request.
     */
    private static final String PARSE_URL = "http://localhost:18080/parse";

    private final OkHttpClient mClient = new OkHttpClient();
    private final String mBase64AppKey;
    private final String mPageName;

    /**
     * Only the base64 form of the app key is sent.
     */
    public HttpRequester(String appKey, String base64AppKey, String pageName) {
        mBase64AppKey = base64AppKey;
        mPageName = pageName;
    }

    /**
     * An address that is not http or https fails like a request that fails.
     */
    public void requestJson(String url, Handler handler) {
        HttpUrl jsonUrl = HttpUrl.parse(url);
        if (jsonUrl == null) {
            handler.sendEmptyMessage(501);
            return;
        }
        mClient.newCall(new Request.Builder().url(jsonUrl).build()).enqueue(new JsonCallback(handler, 600));
    }

    /**
     * Asks the parse service about the video at url, with the app key, the page name and, when
     * timestamp is set, the time in ms.
     */
    public void requestParse(String url, Handler handler, boolean timestamp) {
        HttpUrl.Builder parseUrl = HttpUrl.get(PARSE_URL).newBuilder()
                .addQueryParameter("key", mBase64AppKey)
                .addQueryParameter("pageName", mPageName)
                .addQueryParameter("url", url);
        if (timestamp) {
            parseUrl.addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        mClient.newCall(new Request.Builder().url(parseUrl.build()).build()).enqueue(new JsonCallback(handler, 300));
    }
}
