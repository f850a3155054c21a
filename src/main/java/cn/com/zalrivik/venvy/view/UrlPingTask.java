/*
 * Sends one HTTP request to a URL on whatever thread runs it, and ignores the reply.
 */
package cn.com.zalrivik.venvy.view;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlPingTask implements Runnable {

    final AdController owner;
    private String url;

    /**
     * 构造方法
     */
    public UrlPingTask(AdController adController, String url) {
        this.owner = adController;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            URL mUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) mUrl
                    .openConnection();
            // Reading the response code is what makes the connection send the request; the value
            // is discarded and any failure is only printed.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
