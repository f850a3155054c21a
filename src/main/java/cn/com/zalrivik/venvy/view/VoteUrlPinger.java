/*
 * Requests the stored URL with HttpURLConnection's default method and blocks until the response
 * code arrives. It then disconnects. Errors are printed and not rethrown.
 */
package cn.com.zalrivik.venvy.view;

import java.net.HttpURLConnection;
import java.net.URL;

public final class VoteUrlPinger implements Runnable {
    final VoteView owner;
    private String url;

    public VoteUrlPinger(VoteView voteView, String url) {
        owner = voteView;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            // The response code is read only to force the request to complete. The returned value
            // is discarded.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
