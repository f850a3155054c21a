package cn.com.zalrivik.venvy.util;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The overlay's calls to its service: a video's tags, the reports of tags shown and links
 * clicked, and the live client's id. Each runs on OkHttp's threads; the reports and the client id
 * are sent and forgotten.
 */
public final class ConnectUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Callback IGNORED = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
        }
    };

    private final HttpUrl serviceUrl;

    /**
     * @param serviceUrl the service's base address, ending in "/"
     */
    public ConnectUtils(String serviceUrl) {
        this.serviceUrl = HttpUrl.get(serviceUrl);
    }

    /**
     * Asks for the tags of a video; the callback gets the service's JSON answer.
     */
    public void requestTags(String videoPath, String key, String pageName, int videoType, Callback callback) {
        get(serviceUrl.newBuilder("tags").addQueryParameter("video", videoPath).addQueryParameter("key", key)
                .addQueryParameter("page", pageName).addQueryParameter("type", String.valueOf(videoType)), callback);
    }

    public void reportTagShow(Context context, String clientId, String language, String resolution, String videoId,
                              String tagId, String itemId, int x, int y) {
        get(report("show", clientId, language, resolution, videoId, tagId).addQueryParameter("item", itemId)
                .addQueryParameter("x", String.valueOf(x)).addQueryParameter("y", String.valueOf(y)), IGNORED);
    }

    public void reportLinkClick(Context context, String clientId, String language, String resolution, String videoId,
                                String tagId, String dgId, String linkId) {
        get(report("click", clientId, language, resolution, videoId, tagId).addQueryParameter("dg", dgId)
                .addQueryParameter("link", linkId), IGNORED);
    }

    /**
     * Tells the service which live client watches the video, so that it can push to it alone.
     */
    public void tellClient(String clientId, String videoId) {
        get(serviceUrl.newBuilder("client").addQueryParameter("client", clientId).addQueryParameter("video", videoId), IGNORED);
    }

    private HttpUrl.Builder report(String event, String clientId, String language, String resolution, String videoId, String tagId) {
        return serviceUrl.newBuilder("report").addQueryParameter("event", event).addQueryParameter("client", clientId)
                .addQueryParameter("lang", language).addQueryParameter("resolution", resolution)
                .addQueryParameter("video", videoId).addQueryParameter("tag", tagId);
    }

    private static void get(HttpUrl.Builder url, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(callback);
    }
}
