/*
 * Builds IvaContainer overlays from tag JSON for a 1280 x 720 video and checks several things:
 * which widget each item type and style produces and at what size, that taps reach the link
 * callback once, and how the countdown, captions, enter animations, QR reload, glow and left or
 * right layouts behave. build assembles the tag JSON and tip adds a style to it. clickables
 * gathers the tappable views, and idle moves Robolectric's clock while running the main looper.
 * setUp gives each test a fresh activity and IvaVideoView, whose link listener appends to clicks;
 * the tap test clears and reads that list.
 */
package cn.com.zalrivik.venvy.iva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.zalrivik.venvy.handler.IvaVideoView;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.view.CircleRevealAnimation;
import cn.com.zalrivik.venvy.view.GridTagView;
import cn.com.zalrivik.venvy.view.WaveBubbleView;
import im.delight.android.examples.pomwv.Screens;

/**
 * The overlay's jobs, each through an IvaContainer built from a TagInfo read from JSON, on a
 * 1280 x 720 video.
 */
@RunWith(RobolectricTestRunner.class)
public class IvaContainerTest {
    /**
     * Item types that get tip widgets; the layout test takes indices 2 to 6 of this array, that is
     * types 8, 9, 101, 102 and 103.
     */
    private static final int[] TIP_TYPES = {1, 2, 8, 9, 101, 102, 103};
    /**
     * Link strings the IvaVideoView hands to its outside-link listener, in order of arrival; the
     * tap test clears it before each tap it checks.
     */
    private final List<String> clicks = new ArrayList<String>();
    private IvaVideoView iva;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through its start-up callbacks, so views built on it have a
        // running activity as their context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.startCloud(activity);
        // the real callback of the tags; its links go to the host, as the tag's ids
        iva = new IvaVideoView(activity);
        // Each reported link is appended to clicks, where the tap test compares it with the tag's
        // primaryUrl.
        iva.setOutsideLinkClickClickListener(clicks::add);
    }

    /**
     * A tag of the item type; more adds JSON keys to the tag, and item (after a comma) to the item.
     */
    private IvaContainer build(int type, String more, String item) throws Exception {
        // Worked size: widthRatio 0.25 and heightRatio 0.5 of a 1280 x 720 video give the 320 x
        // 360 px that the size checks expect. The primaryUrl "i<type>/t<type>" is the string each
        // tap should report. The more string must end with a comma and item must start with one,
        // because both are spliced between existing keys.
        String json = "{'id':'t" + type + "','title':'Tag title','color':'#3366ff','imageInfo':{'imageUrl':''},"
                + "'sizeInfo':{'widthRatio':0.25,'heightRatio':0.5,'delayTime':90000,'titleFlag':'1'},'index':'0',"
                + more + "'item':{'id':'i" + type + "','type':" + type + ",'materials':[{'url':'http://127.0.0.1:1/m.png'}],"
                + "'itemList':{'list':[{'url':'http://127.0.0.1:1/c.png'}]},'linkInfo':{'primaryUrl':'i" + type + "/t" + type + "'}" + item + "}}";
        // Single quotes become double quotes so the JSON can be written without escapes, which
        // means no value may contain an apostrophe. The 1280 and 720 are the video's width and
        // height in px.
        return new IvaContainer(activity, new TagInfo(new JSONObject(json.replace('\'', '"'))), iva, 1280, 720);
    }

    private IvaContainer tip(int type, String style, int tipStyle) throws Exception {
        // styleName picks the tip's widget and tipStyle 1 switches to the plain point tip; the
        // trailing comma lets the item key follow.
        return build(type, "'styleName':'" + style + "','tipStyle':" + tipStyle + ",", "");
    }

    private int dp(int value) {
        // Converts dp to px at the test screen's density, rounded so it can be compared with int
        // layout sizes.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Collects every view in the tree that has a click listener, root included, depth first with
     * each parent before its children.
     */
    private static void clickables(View view, List<View> out) {
        if (view.hasOnClickListeners()) {
            out.add(view);
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop before any
        // cast is made.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickables(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void idle(long millis) {
        // Moves the Robolectric clock forward by millis and runs each main-looper task due by
        // then; idle(0) runs only what is already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void everyTypeAndStyleBuildsItsWidgetAtItsSize() throws Exception {
        for (int type : TIP_TYPES) {
            // Each of the seven types must map every style to the same widget class: sound and
            // wave give the sound-or-wave view, and the other named styles each give their own tip
            // class.
            assertTrue(tip(type, "iva-tip-sound", 0).getSoundOrWaveView() instanceof WaveBubbleView);
            assertTrue(tip(type, "iva-tip-wave", 0).getSoundOrWaveView() instanceof GridTagView);
            assertTrue(tip(type, "iva-tip-rollover", 0).getTipView() instanceof RolloverTip);
            assertTrue(tip(type, "iva-tip-swing", 0).getTipView() instanceof SwingTip);
            assertTrue(tip(type, "iva-tip-blade", 0).getTipView() instanceof BladeTip);
            assertTrue(tip(type, "iva-tip-breathe", 0).getTipView() instanceof IvaBreathTitleView);
            BaseIvaView plain = tip(type, "", 0).getTipView();
            // assertSame compares the exact class, so a subclass would fail here.
            assertSame(IvaTitleView.class, plain.getClass());
            // the bar starts under the icon's centre and holds the measured title
            assertEquals(dp(20) + plain.getTitleWidth(), plain.getViewWidth());
            // Whatever the title text, its measured width is at least 40 dp.
            assertTrue(plain.getTitleWidth() >= dp(40));
            // tipStyle 1 replaces the titled tip with a plain tip whose text must measure wider
            // than zero.
            assertTrue(tip(type, "", 1).getPlainTipView().getTextWidth() > 0);
        }
        IvaContainer overlay = build(3, "", "");
        // 0.25 of the 1280 px width: 320.
        assertEquals(320, overlay.getFullWidth());
        // 0.5 of the 720 px height: 360.
        assertEquals(360, overlay.getImageOverlay().bgImage.getLayoutParams().height);
        // With flagInfo.flag false, type 5 puts a plain image as the container's first child; with
        // true it gives a QR view instead.
        BaseIvaView image = (BaseIvaView) build(5, "", ",'flagInfo':{'flag':'false'}").getChildAt(0);
        assertTrue(image instanceof PlainImageView);
        assertEquals(320, image.viewWidth);
        assertEquals(360, image.viewHeight);
        assertEquals(320, build(5, "", ",'flagInfo':{'flag':'true'}").getQrView().viewWidth);
        assertEquals(360, build(4, "", "").getShapeView().viewHeight);
        // Types 104 and 10004 both yield a red packet at the tag's 320 x 360 size.
        IvaContainer packet = build(104, "", ",'qrInfo':{'qrType':'qrcode'}");
        assertEquals(320, packet.getRedPacketView().viewWidth);
        assertEquals(360, packet.getScaledHeight());
        assertEquals(360, build(10004, "", "").getRedPacketView().viewHeight);
        // a coupon and an extra without an item give an empty container
        IvaContainer empty = new IvaContainer(activity, new TagInfo(new JSONObject(
                "{\"coupon\":{\"imageUrl\":\"c\"},\"extra\":{\"linkUrl\":\"e\"}}")), iva, 1280, 720);
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void tapsReachTheCallbackWithTheIdsAndAreDebounced() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // Containers in which every clickable view must report exactly one link for a double tap.
        List<IvaContainer> debounced = new ArrayList<IvaContainer>();
        // Containers whose first child is tapped once, checking only the link it reports.
        List<IvaContainer> direct = new ArrayList<IvaContainer>();
        for (int type : TIP_TYPES) {
            debounced.add(tip(type, "iva-tip-sound", 0));
            debounced.add(tip(type, "iva-tip-wave", 0));
            // the tips of types 1 and 2 are debounced; from type 8 on their listeners are not
            (type <= 2 ? debounced : direct).add(tip(type, "", 0));
            (type <= 2 ? debounced : direct).add(tip(type, "", 1));
        }
        // Image overlay, plain image, QR, shape and both red packet types; each of them must
        // debounce.
        debounced.add(build(3, "", ""));
        debounced.add(build(5, "", ",'flagInfo':{'flag':'false'}"));
        debounced.add(build(5, "", ",'flagInfo':{'flag':'true'}"));
        debounced.add(build(4, "", ""));
        debounced.add(build(104, "", ""));
        debounced.add(build(10004, "", ""));
        for (IvaContainer container : debounced) {
            List<View> views = new ArrayList<View>();
            clickables(container, views);
            // Each container must offer at least one clickable view, or the inner loop would check
            // nothing.
            assertTrue(views.size() > 0);
            for (View view : views) {
                // 600 ms of clock between views keeps the previous view's taps out of this view's
                // debounce window.
                idle(600);
                clicks.clear();
                // Two taps at the same clock instant; only one may reach the callback.
                view.performClick();
                view.performClick();
                // Runs any work the taps posted before the count is read.
                idle(0);
                // The item type from which the expected "i<type>/t<type>" link is built.
                int type = container.getIvaType();
                assertEquals(1, clicks.size());
                assertEquals("i" + type + "/t" + type, clicks.get(0));
            }
        }
        for (IvaContainer container : direct) {
            clicks.clear();
            // Only the first child is tapped here, and only the first reported link is compared.
            container.getChildAt(0).performClick();
            idle(0);
            int type = container.getIvaType();
            assertEquals("i" + type + "/t" + type, clicks.get(0));
        }
    }

    @Test
    public void redPacketShowsItsCountdownInTheLastMinute() throws Exception {
        RedPacketView packet = build(104, "", ",'qrInfo':{'qrType':'qrcode'}").getRedPacketView();
        assertTrue(packet.getTitleWidth() > 0);
        packet.scheduleCountdown();
        // Worked timing: the count is expected only in the last 60 s of the tag's 90000 ms
        // delayTime, so it is still gone at 30000 ms and shown by 30500 ms.
        idle(30000);
        assertEquals(View.GONE, packet.countdownView.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, packet.countdownView.getVisibility());
        assertEquals("60", packet.countdownView.getText().toString());
        idle(60000);
        // Another 60 s on, at 90500 ms, the count has reached 0.
        assertEquals("0", packet.countdownView.getText().toString());
    }

    @Test
    public void rewardCardShowsAndHidesItsCaption() throws Exception {
        RewardCardView card = build(4, "", "").getShapeView();
        // The caption's slide distance, which the show animation also adds to the card's width.
        int tipWidth = card.getOffset();
        card.playShowAnimation();
        // Worked width: 320 px of tag width, plus the top offset, plus the caption width.
        assertEquals(320 + card.getTopOffset() + tipWidth, card.getLayoutParams().width);
        // Show slides the caption from -tipWidth to 0 within 1000 ms; hide starts it at +tipWidth
        // and ends it at 0 again. The 0.5 px tolerance absorbs float rounding.
        assertEquals(-tipWidth, card.titleText.getTranslationX(), 0.5F);
        idle(1000);
        assertEquals(0F, card.titleText.getTranslationX(), 0.5F);
        card.playHideAnimation();
        assertEquals(tipWidth, card.titleText.getTranslationX(), 0.5F);
        idle(1000);
        assertEquals(0F, card.titleText.getTranslationX(), 0.5F);
    }

    @Test
    public void imageOverlayEntersThreeWaysAndCloses() throws Exception {
        String[] styles = {"iva-img-fadeInOut", "iva-img-zoomIn", "iva-img-rollover"};
        Class<?>[] animations = {AlphaAnimation.class, ScaleAnimation.class, CircleRevealAnimation.class};
        for (int i = 0; i < styles.length; i++) {
            IvaContainer container = build(3, "'styleName':'" + styles[i] + "',", "");
            // The three styles map to tip types 6, 7 and 8 in order, and applyTipType then leaves
            // an animation of the matching class on the overlay. For example, zoomIn at index 1
            // gives type 7 and a ScaleAnimation.
            assertEquals(6 + i, container.getTipType());
            container.applyTipType();
            assertSame(animations[i], container.getImageOverlay().getAnimation().getClass());
        }
        // With fullScreen 'true' the tip text and cancel icon are shown, and tapping the icon
        // hides the overlay with GONE.
        CancelableTipView overlay = build(3, "", ",'fullScreen':'true'").getImageOverlay();
        assertEquals(View.VISIBLE, overlay.tipText.getVisibility());
        assertEquals(View.VISIBLE, overlay.cancelIcon.getVisibility());
        overlay.cancelIcon.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void qrOverlayEntersWithOneBounceAndRefreshesPastTheCache() throws Exception {
        // The path is read relative to the working directory, so the test must run from the
        // module's root.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/venvy_iva_sdk_icon_cancel.png"));
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port; hits counts every request served.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // The length is known up front, so the PNG goes out as one fixed-size body.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/qr.png";
            // The item's own materials entry names the local server, so the QR image is loaded
            // from it.
            ImageOverlay qr = build(5, "", ",'flagInfo':{'flag':'true'},'materials':[{'url':'" + url + "'}]").getQrView();
            // Polls for up to 500 x 10 ms = 5 s, running the looper each round so a finished
            // download can post its image.
            for (int i = 0; i < 500 && qr.imageView.getDrawable() == null; i++) {
                Thread.sleep(10);
                idle(0);
            }
            assertNotNull(qr.imageView.getDrawable());
            qr.playEnterAnimation();
            idle(1000);
            // the slide's end started the bounce; the bounce's end sent the message once more
            assertTrue(qr.bounceAnimation.hasEnded());
            assertEquals(2, qr.animationCount);
            // Hiding and then refreshing must fetch the image anew rather than reuse a cached
            // copy, which the second hit shows.
            qr.hideImage();
            qr.refreshQr();
            // Waits up to 5 s for the second request; only the server's count is watched, and the
            // looper is not run.
            for (int i = 0; i < 500 && hits.get() < 2; i++) {
                Thread.sleep(10);
            }
            // Exactly two requests: the first load and the refresh.
            assertEquals(2, hits.get());
            assertEquals(View.VISIBLE, qr.imageView.getVisibility());
        } finally {
            // Stops the server with no grace period, also after a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void breathingGlowStartsAndStopsWhenTheTipLeaves() throws Exception {
        IvaContainer container = tip(101, "iva-tip-breathe", 0);
        // Attaching the container to the window is what the glow waits for before it starts.
        activity.setContentView(container);
        IvaBreathTitleView tip = (IvaBreathTitleView) container.getTipView();
        // Polls for up to 5 s, idling the looper, until the glow's index moves off 0.
        for (int i = 0; i < 500 && tip.index == 0; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(1, tip.index);
        // Replacing the content detaches the tip, which must stop the glow.
        activity.setContentView(new FrameLayout(activity));
        assertFalse(tip.running);
        // A stray message to the stopped handler must not advance the glow, so index stays 1.
        tip.handler.sendEmptyMessage(0);
        idle(0);
        assertEquals(1, tip.index);
    }

    @Test
    public void tipsLayOutLeftAndRightOfTheirAnchor() throws Exception {
        String[] styles = {"", "iva-tip-rollover", "iva-tip-swing", "iva-tip-blade", "iva-tip-breathe"};
        // Expected enter animation per style; null means that style's animation is not checked.
        Class<?>[] animations = {null, ScaleAnimation.class, RotateAnimation.class, AnimationSet.class, null};
        for (int i = 0; i < styles.length; i++) {
            // TIP_TYPES[2 + i] pairs the plain tip with type 8, rollover with 9, swing with 101,
            // blade with 102 and breathe with 103.
            IvaContainer container = tip(TIP_TYPES[2 + i], styles[i], 0);
            BaseIvaView tip = container.getTipView();
            tip.layoutLeft();
            // Child 1 is the icon and child 0 the bar; the left layout pins the icon top-left.
            FrameLayout.LayoutParams icon = (FrameLayout.LayoutParams) tip.getChildAt(1).getLayoutParams();
            assertEquals(Gravity.TOP | Gravity.LEFT, icon.gravity);
            // The bar starts 20 dp in, or 35 dp for the breathing tip (i == 4); the right layout
            // mirrors this with rightMargin.
            assertEquals(dp(i == 4 ? 35 : 20), ((FrameLayout.LayoutParams) tip.getChildAt(0).getLayoutParams()).leftMargin);
            if (animations[i] != null) {
                assertSame(animations[i], tip.getAnimation().getClass());
                // showing the tag clears the tip's animation, for types 101 to 103 too
                container.startAnimation();
                assertNull(tip.getAnimation());
            }
            tip.layoutRight();
            icon = (FrameLayout.LayoutParams) tip.getChildAt(1).getLayoutParams();
            assertEquals(Gravity.TOP | Gravity.RIGHT, icon.gravity);
            assertEquals(dp(i == 4 ? 35 : 20), ((FrameLayout.LayoutParams) tip.getChildAt(0).getLayoutParams()).rightMargin);
        }
        RedPacketView packet = build(104, "", ",'qrInfo':{'qrType':'qrcode'}").getRedPacketView();
        packet.layoutRightAligned();
        // Right-aligned, the packet's first child starts 160 px in, which is half of its 320 px
        // width.
        assertEquals(160, ((FrameLayout.LayoutParams) packet.getChildAt(0).getLayoutParams()).leftMargin);
        packet.layoutLeftAligned();
        FrameLayout.LayoutParams strip = (FrameLayout.LayoutParams) packet.getChildAt(0).getLayoutParams();
        // Left-aligned, child 1 starts 20 dp before the right edge of child 0.
        assertEquals(strip.width - dp(20), ((FrameLayout.LayoutParams) packet.getChildAt(1).getLayoutParams()).leftMargin);
        PointTagView point = tip(1, "", 1).getPlainTipView();
        point.layoutLeftAligned();
        // Left-aligned point tips pin child 1 to the top-right.
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) point.getChildAt(1).getLayoutParams()).gravity);
        point.layoutIconBelow();
        // With the icon below, child 1 is pushed right by the full text width.
        assertEquals(point.getTextWidth(), ((FrameLayout.LayoutParams) point.getChildAt(1).getLayoutParams()).leftMargin);
    }
}
