package cn.com.oblenex.venvy.view;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.oblenex.venvy.param.VideoJjMediaContoller;
import cn.com.zalrivik.venvy.iva.IvaContainer;
import im.delight.android.examples.pomwv.Screens;

/**
 * Both libraries at work under Robolectric, their host here: a plain Activity lays out a
 * VenvyVideoView with a VideoJjMediaContoller, plays the video given by -Dvideo (a direct address,
 * or the address of a parse result's JSON, which starts behind the app-key check) with the
 * stand-ins of stubs/ and the broker running, and prints what the player reports, the overlay's
 * tags as they show and hide, and the reports the overlay's stand-in received. Each source lasts
 * -Dlength ms. An example, not a test: the default test run leaves it out (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class VenvyVideoExample {
    private static final String[] QUALITIES = {"1080P", "720P", "480P", "320P", "240P"};
    private boolean ended;

    @Test
    public void play() throws Exception {
        String video = System.getProperty("video", "http://localhost:18080/video/sample.json");
        Host.lengths(Integer.getInteger("length", 30000));
        // frames come with the clock, as on a device, rather than moving it on themselves
        ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.startCloud(host);
        Screens.startBroker(host);
        VenvyVideoView player = new VenvyVideoView(host);
        host.setContentView(player, new ViewGroup.LayoutParams(640, 360));
        player.setMediaController(new VideoJjMediaContoller(host, false));
        player.setOnJjOpenSuccess(() -> System.out.println("prepared: " + player.mUri + ", " + player.getDuration() + " ms"));
        player.setOnJjOpenFailedListener((what, extra) -> end("failed to open: " + what + ", " + extra));
        player.setOnJjCompletionListener(() -> end("completed"));
        player.setOnJjOutsideLinkClick(url -> System.out.println("link for the host: " + url));
        ShadowLooper.idleMainLooper();
        Host.surface(player);
        player.start();
        if (video.endsWith(".json")) {
            Host.behindTheCheck(player, 4, video);
        } else {
            player.setVideoPath(video);
        }
        Uri playing = null;
        String tags = "[]";
        long second = -1;
        // at most 200 s of the video
        for (int step = 0; step < 2000 && !ended; step++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (player.mUri != playing && player.list1080P.size() + player.list720P.size() + player.list480P.size()
                    + player.list320P.size() + player.list240P.size() > 0) {
                playing = player.mUri;
                List<?>[] lists = {player.list1080P, player.list720P, player.list480P, player.list320P, player.list240P};
                StringBuilder qualities = new StringBuilder("qualities:");
                for (int i = 0; i < lists.length; i++) {
                    qualities.append(lists[i].isEmpty() ? "" : " " + QUALITIES[i]);
                }
                System.out.println(qualities);
            }
            if (player.getCurrentPosition() / 1000 != second) {
                second = player.getCurrentPosition() / 1000;
                System.out.println("position: " + player.getCurrentPosition() + " ms");
            }
            List<String> shown = new ArrayList<>();
            for (IvaContainer tag : Host.tags(player.mIvaLayout)) {
                shown.add(tag.getTagId());
            }
            if (!shown.toString().equals(tags)) {
                tags = shown.toString();
                System.out.println("tags on show: " + tags);
            }
        }
        String client = host.getSharedPreferences("venvy_iva", Activity.MODE_PRIVATE).getString("client_id", "");
        System.out.println("the overlay stand-in received:\n" + Screens.reports(host, client));
    }

    private void end(String how) {
        System.out.println(how);
        ended = true;
    }
}
