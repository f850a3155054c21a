/*
 * Drives the overlay's timeline by hand: setUp lays out a 1280 x 720 IvaVideoView and gives it a
 * render view of the same size, and its current-position listener returns the test's position
 * field. at() sets that field and runs 300 ms of the main looper, so the overlay polls the new
 * position and adds, hides or removes tags. Shown tags are looked up by id in mShowTagViews. The
 * show and click reports the overlay sends over HTTP are read back through Screens for the view's
 * client id, and waitFor covers their delay.
 */
package cn.com.zalrivik.venvy.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.com.zalrivik.venvy.dialog.LinkDialog;
import cn.com.zalrivik.venvy.iva.IvaContainer;
import cn.com.zalrivik.venvy.view.BulletView;
import im.delight.android.examples.pomwv.R;
import im.delight.android.examples.pomwv.Screens;

/**
 * The overlay's jobs through IvaVideoView as a host creates it, on a 1280 x 720 picture, with the
 * position the host's onCurrentListener gives, against the overlay stand-in of stubs/ and the
 * mosquitto broker.
 */
@RunWith(RobolectricTestRunner.class)
public class IvaVideoViewTest {
    private static final String SAMPLE = "http://localhost:18080/media/sample.mp4";
    private final List<String> outsideLinks = new ArrayList<String>();
    private Activity activity;
    private IvaVideoView iva;
    /**
     * Returned by the listener set in setUp, so it is the only position the overlay sees; it
     * changes only through at().
     */
    private long position;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.startCloud(activity);
        Screens.startBroker(activity);
        iva = new IvaVideoView(activity);
        iva.setCurrentListener(() -> position);
        iva.setOutsideLinkClickClickListener(outsideLinks::add);
        iva.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        iva.layout(0, 0, 1280, 720);
        View render = new View(activity);
        render.layout(0, 0, 1280, 720);
        iva.setVideoRenderView(render);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }

    private void play(String path) throws Exception {
        iva.setVideoPath(Uri.parse(path));
        // setVideoPath fetches the video's data off the main thread, so this waits until mVideoId
        // has been set and appears in the new path.
        waitFor(() -> iva.mVideoId != null && path.contains(iva.mVideoId));
    }

    /** Moves the video to a position and lets the timeline look at it. */
    private void at(long millis) {
        position = millis;
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private IvaContainer tag(String id) {
        return iva.mShowTagViews.get(id);
    }

    private boolean shown(String id) {
        IvaContainer tag = tag(id);
        // A tag counts as shown only if it exists, is attached to a parent and is visible; removed
        // tags lose their parent, while hidden ones keep it and are GONE.
        return tag != null && tag.getParent() != null && tag.getVisibility() == View.VISIBLE;
    }

    private int count(String event, String tag) throws Exception {
        int count = 0;
        for (String line : Screens.reports(activity, iva.mClientId).split("\n")) {
            // The trailing "&" keeps, for example, tag=t1 from also matching a longer id that
            // starts with t1.
            count += line.contains(event) && line.contains("tag=" + tag + "&") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void tagsShowAtTheirTimesAndPlacesAndComeBackOnASeekBack() throws Exception {
        play(SAMPLE);
        // t1 first shows somewhere between 500 ms and 1500 ms and has been hidden by 5500 ms.
        // Seeking back to 2000 brings it back, yet each tag is reported as shown only once in all.
        at(500);
        assertNull(tag("t1"));
        at(1500);
        assertTrue(shown("t1"));
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) tag("t1").getLayoutParams();
        assertEquals(256, place.leftMargin);
        assertEquals(216, place.topMargin);
        at(3500);
        assertTrue(shown("t1"));
        assertTrue(shown("t2"));
        at(5500);
        assertEquals(View.GONE, tag("t1").getVisibility());
        assertTrue(shown("t2"));
        // the image tag of show type 1 fades in with its title in slot 2
        at(6500);
        ViewGroup fadeLayer = (ViewGroup) iva.mShowTagLayout.getChildAt(1);
        assertSame(fadeLayer, tag("t3").getParent());
        assertEquals("Today's offer", ((TextView) ((ViewGroup) fadeLayer.getChildAt(0)).getChildAt(2)).getText().toString());
        // a seek back shows the first tag again and hides the sound bubble
        at(2000);
        assertTrue(shown("t1"));
        assertEquals(View.GONE, tag("t2").getVisibility());
        // The reports arrive asynchronously, so waiting for t3's report, the last one sent, comes
        // before the other counts are checked.
        waitFor(() -> count("event=show", "t3") == 1);
        assertEquals(1, count("event=show", "t1"));
        assertEquals(1, count("event=show", "t2"));
    }

    @Test
    public void aTapOpensTheLinkInTheDialogAndClosingItFinishesTheTag() throws Exception {
        // A tap opens a LinkDialog whose WebView loads the tag's page and sends a click report.
        // Dismissing the dialog removes t1 for good: it stays detached even at 2000 ms, while it
        // is still inside its time window.
        play(SAMPLE);
        at(1500);
        tag("t1").getTipView().performClick();
        at(1500);
        LinkDialog dialog = (LinkDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost:18080/iva/page?tag=t1", shadowOf(page).getLastLoadedUrl());
        waitFor(() -> count("event=click", "t1") == 1);
        dialog.dismiss();
        at(1500);
        assertNull(tag("t1").getParent());
        at(2000);
        assertNull(tag("t1").getParent());
        // the host hears of the link too
        assertEquals("[http://localhost:18080/iva/page?tag=t1]", outsideLinks.toString());
    }

    @Test
    public void aNewVideoDropsTheOldTagsAndItsLinksGoToTheHost() throws Exception {
        play(SAMPLE);
        at(1500);
        IvaContainer first = tag("t1");
        // Switching videos detaches the old tags. The tags of the new video show at the same 1500
        // ms position without a separate reset.
        play("http://localhost:18080/media/other.mp4");
        at(1500);
        assertNull(first.getParent());
        assertTrue(shown("o1"));
        // no room right of or below its point, so the tag ends left of it, above it
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) tag("o1").getLayoutParams();
        // The tag is placed so that it ends at 1254 px across and at 698 px minus 26 dp down, with
        // the dp value rounded at the device's density.
        assertEquals(1254 - tag("o1").getPlainTipView().getTextWidth(), place.leftMargin);
        assertEquals(698 - Math.round(26 * activity.getResources().getDisplayMetrics().density), place.topMargin);
        tag("o1").getPlainTipView().performClick();
        at(1500);
        assertEquals("[http://localhost:18080/iva/page?tag=o1]", outsideLinks.toString());
        waitFor(() -> count("event=click", "o1") == 1);
        // Closing the chain hides the whole tag layer, not single tags, and opening it shows the
        // layer again.
        iva.onCloseHideChain();
        assertEquals(View.GONE, iva.mShowTagLayout.getVisibility());
        iva.onOpenHideChain();
        assertEquals(View.VISIBLE, iva.mShowTagLayout.getVisibility());
    }

    @Test
    public void pushedTagsAndChatLinesArriveThroughTheBroker() throws Exception {
        play(SAMPLE);
        // Messages are published only once the client is connected and its registration report has
        // reached the server, so that the view has subscribed first.
        waitFor(() -> iva.mClient != null && iva.mClient.isConnected());
        waitFor(() -> Screens.reports(activity, iva.mClientId).contains("/iva/client?client=" + iva.mClientId + "&video=sample"));
        MqttClient server = new MqttClient(activity.getString(R.string.venvy_iva_mqtt_broker),
                "test-server", new MemoryPersistence());
        server.connect();
        try {
            // The single quotes are swapped for double ones to make valid JSON. The pushed tag's
            // duration is 2000, so after 2100 ms of looper time it has been removed.
            server.publish("videojj/sample", ("{'tag':{'id':'p1','title':'Pushed','showType':'0','imageInfo':{},"
                    + "'attrs':{'x':0.5,'y':0.5,'duration':2000},'item':{'id':'q1','type':1}}}").replace('\'', '"')
                    .getBytes(StandardCharsets.UTF_8), 0, false);
            waitFor(() -> iva.mLoveViews.containsKey("p1"));
            IvaContainer pushed = iva.mLoveViews.get("p1");
            assertTrue(pushed.getParent() != null);
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
            assertNull(pushed.getParent());
            server.publish("videojj/channels/c1", "{\"chat\":{\"text\":\"hello\"}}".getBytes(StandardCharsets.UTF_8), 0, false);
            waitFor(() -> bullets().contains("hello"));
        } finally {
            // onDestroy runs even when an assertion fails, and it must leave mClient null, as
            // asserted after the block.
            server.disconnect();
            iva.onDestroy();
        }
        assertNull(iva.mClient);
    }

    /**
     * Reads the chat layer, the third child of mShowTagLayout, and joins the text of child 1 of
     * each BulletView, so a waitFor can search the result for a pushed line.
     */
    private String bullets() {
        ViewGroup layer = (ViewGroup) iva.mShowTagLayout.getChildAt(2);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < layer.getChildCount(); i++) {
            texts.append(((TextView) ((BulletView) layer.getChildAt(i)).getChildAt(1)).getText());
        }
        return texts.toString();
    }
}
