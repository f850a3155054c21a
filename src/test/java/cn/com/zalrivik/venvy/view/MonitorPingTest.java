/*
 * Binds a VoteView, a VoteCardView and an AdCardView to tags whose second material names a monitor
 * and a third-party monitor on a local HTTP server. It then waits up to 5 s for all six distinct
 * paths to be requested. Each panel's URLs end in its own name, so the sorted set of paths shows
 * which panel pinged which monitor.
 */
package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.TreeSet;

import cn.com.zalrivik.venvy.model.tag.TagItem;

@RunWith(RobolectricTestRunner.class)
public class MonitorPingTest {

    @Test
    public void panelsPingTheMonitorsOfTheirAdImage() throws Exception {
        // Sorted, so the final string has a fixed order, and also the lock the handler notifies
        // on; repeated paths collapse into one entry.
        final Set<String> pinged = new TreeSet<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                synchronized (pinged) {
                    pinged.add(exchange.getRequestURI().getPath());
                    // Wakes the test thread so it can recheck the count.
                    pinged.notifyAll();
                }
                // Status 204 with length -1: no response body.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            Context context = RuntimeEnvironment.getApplication();
            AdBaseView[] panels = {new VoteView(context), new VoteCardView(context), new AdCardView(context)};
            String[] names = {"vote", "card", "ad"};
            for (int i = 0; i < panels.length; i++) {
                panels[i].resize(0, 375);
                // the second material is the ad image; its two monitors are pinged once per bind,
                // also when the vote has no end date to parse
                panels[i].bindData(new TagItem(new JSONObject("{'id':'tag1','materials':[{'url':''},{'url':'',"
                        + "'monitor':{'url':'" + base + "/" + names[i] + "'},'thirdPartyMonitor':{'url':'" + base + "/" + names[i] + "-3p'}}]}")));
            }
            synchronized (pinged) {
                // wait(100) frees the lock so the server thread can add paths; the loop stops at
                // six paths or after 5 s.
                for (long end = System.currentTimeMillis() + 5000; pinged.size() < 6 && System.currentTimeMillis() < end; ) {
                    pinged.wait(100);
                }
            }
            // TreeSet order is alphabetical, so /ad comes before /card and /card before /vote.
            assertEquals("[/ad, /ad-3p, /card, /card-3p, /vote, /vote-3p]", pinged.toString());
        } finally {
            server.stop(0);
        }
    }
}
