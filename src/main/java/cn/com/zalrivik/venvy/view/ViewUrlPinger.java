/*
 * Sends a request to the stored URL with HttpURLConnection's default method, waits only for the
 * response code and then disconnects. Any failure is printed and otherwise ignored.
 */
package cn.com.zalrivik.venvy.view;

import java.net.HttpURLConnection;
import java.net.URL;

public final class ViewUrlPinger implements Runnable {
    final VoteCardView owner;
    private String url;

    public ViewUrlPinger(VoteCardView cardView, String url) {
        owner = cardView;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Reading the response code makes the request actually go out. The body is never read.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
