/*
 * Runs the player's jobs in a 640 x 480 VenvyVideoView that each test builds fresh in setUp, after
 * the local cloud and broker are started. Every listener appends its name to events, so a test
 * checks both the order and the count of callbacks by comparing the list's text. Playback time is
 * Robolectric's main-looper clock: idle moves it on in virtual time, while waitFor also sleeps in
 * real time for fetches done off the main thread. Tests read and set the player's package fields
 * directly, and they rely on Host.lengths, Host.surface and Host.behindTheCheck to set up the
 * conditions of a device.
 */
package cn.com.oblenex.venvy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.skadiseye.android.ltl.cloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.com.oblenex.venvy.json.JsonParser;
import cn.com.oblenex.venvy.param.VideoJjMediaContoller;
import cn.com.oblenex.venvy.play.MediaPlayerService;
import cn.com.oblenex.venvy.play.TextureRenderView;
import cn.com.oblenex.venvy.util.CacheUtils;
import cn.com.oblenex.venvy.util.DisplayUtils;
import cn.com.zalrivik.venvy.iva.IvaContainer;
import im.delight.android.examples.pomwv.Screens;

/**
 * The player's jobs through VenvyVideoView as a host lays it out (640 x 480), on sources of two
 * minutes, against the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class VenvyVideoViewTest {
    private static final String VIDEO = "http://localhost:18080/media/clip.mp4";
    private static final String JSON = "http://localhost:18080/video/sample.json";
    /**
     * Contains "bad", so the media info provider set by Host.lengths returns no info for it; the
     * first test also registers an IOException for it so that opening it fails.
     */
    private static final String BAD = "http://localhost:18080/media/bad.mp4";
    /**
     * Filled by the listeners set in setUp and compared as a whole string, for example "[start,
     * success, completion]", so any extra or repeated callback fails the assertion.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private VenvyVideoView player;

    @Before
    public void setUp() throws Exception {
        // Every source except a "bad" one reports 120000 ms, which is the length the
        // direct-address tests assert and play to the end.
        Host.lengths(120000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.startCloud(activity);
        Screens.startBroker(activity);
        player = new VenvyVideoView(activity);
        // The 640 x 480 size is the frame the aspect and scale assertions below are computed from.
        activity.setContentView(player, new ViewGroup.LayoutParams(640, 480));
        player.setOnJjOpenStart(text -> events.add("start"));
        player.setOnJjOpenSuccess(() -> events.add("success"));
        player.setOnJjOpenFailedListener((what, extra) -> events.add("failed"));
        player.setOnJjSeekCompleteListener(() -> events.add("seek"));
        player.setOnJjCompletionListener(() -> events.add("completion"));
        player.setOnJjBufferStart(percent -> events.add("buffering"));
        player.setOnJjBufferComplete(percent -> events.add("buffered"));
        // Runs what is queued on the main looper before the surface is handed over, so the sizes
        // Host.surface passes are those of the render view after layout.
        idle(0);
        Host.surface(player);
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; with zero it
     * only runs what is already due. The media player's position follows this clock, so idle(1000)
     * after a start gives position 1000.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Polls for at most 100 rounds of 50 ms of sleep plus 50 ms of looper time, about 5 s of each,
     * then asserts. Because every round also moves playback on by 50 ms, later position checks use
     * >= and not equality.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(condition.call());
    }

    /**
     * Runs the queued preparation with idle(0), so that isPlaying and getDuration can be asserted
     * right after, as the first test does.
     */
    private void play(String uri) {
        player.setVideoPath(uri);
        player.start();
        idle(0);
    }

    /**
     * Starts first and passes the address afterwards, as the example does. The JSON fetch goes
     * over HTTP, so this waits until playback has really begun instead of idling a fixed time.
     */
    private void playParsed(String json) throws Exception {
        player.start();
        Host.behindTheCheck(player, 4, json);
        waitFor(player::isPlaying);
    }

    /**
     * Trace: idle(1000) gives position 1000, and 119000 more reaches 120000, the source's end, so
     * completion follows success. The bad address then gives start and failed, with no success.
     */
    @Test
    public void aDirectUrlPlaysToItsEndAndABadOneFails() {
        play(VIDEO);
        assertTrue(player.isPlaying());
        assertEquals(120000, player.getDuration());
        idle(1000);
        assertEquals(1000, player.getCurrentPosition());
        idle(119000);
        assertFalse(player.isPlaying());
        assertEquals("[start, success, completion]", events.toString());
        events.clear();
        ShadowMediaPlayer.addException(DataSource.toDataSource(BAD), new IOException("unreadable"));
        play(BAD);
        assertEquals("[start, failed]", events.toString());
    }

    /**
     * The underrun starts at 2000 ms and lasts 1000 ms. At 2100 the buffering view shows, and at
     * 3600 the underrun is over, so it is gone. After the pause, the seek to 60000 and the start,
     * idling 60000 reaches 120000 and completion. This provider replaces the one set in setUp for
     * this test.
     */
    @Test
    public void pauseSeekAndBufferingReachTheHost() {
        View buffering = new View(activity);
        player.setMediaBufferingView(buffering);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(120000, 0);
        info.scheduleBufferUnderrunAtOffset(2000, 1000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> info);
        play(VIDEO);
        idle(2100);
        assertEquals(View.VISIBLE, buffering.getVisibility());
        idle(1500);
        assertEquals(View.GONE, buffering.getVisibility());
        player.pause();
        idle(1000);
        assertFalse(player.isPlaying());
        player.seekTo(60000);
        idle(0);
        assertEquals(60000, player.getCurrentPosition());
        player.start();
        idle(60000);
        assertEquals("[start, success, buffering, buffered, seek, completion]", events.toString());
    }

    /**
     * Pause comes before the preparation has run. After a second the open has succeeded, but the
     * player must not have started by itself; only the explicit start begins playback.
     */
    @Test
    public void aVideoOfKnownSizeOpenedPausedStaysPausedTillStarted() {
        // the engine knows the video's size; Robolectric's MediaPlayer has none
        ShadowMediaPlayer.setCreateListener((media, shadow) -> {
            // Field names of Robolectric's shadow; without a video size this path would not be
            // taken.
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 480);
        });
        player.setVideoPath(VIDEO);
        player.pause();
        idle(1000);
        assertEquals("[start, success]", events.toString());
        assertFalse(player.isPlaying());
        player.start();
        assertTrue(player.isPlaying());
    }

    /**
     * With a controller attached, the parse result plays 720P and the quality label shows it. The
     * menu holds three qualities, with 320P at index 1. Picking it swaps the source without going
     * back to zero.
     */
    @Test
    public void aParseResultPlaysItsDefaultQualityAndSwitchesKeepingThePosition() throws Exception {
        VideoJjMediaContoller controller = new VideoJjMediaContoller(activity, false);
        player.setMediaController(controller);
        playParsed(JSON);
        assertEquals("http://localhost:18080/media/sample-720.mp4", player.mUri.toString());
        assertEquals("720P", ((TextView) activity.findViewById(R.id.sdk_media_controller_video_mass)).getText().toString());
        idle(20000);
        long position = player.getCurrentPosition();
        activity.findViewById(R.id.sdk_media_controller_video_mass).performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) menu.getContentView();
        assertEquals(3, list.getCount());
        assertEquals("320P", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 1);
        idle(0);
        assertEquals("http://localhost:18080/media/sample-320.mp4", player.mUri.toString());
        // on from where the last quality was, not from the start
        assertTrue(player.getCurrentPosition() >= position);
        // a new video, from the lowest quality up: its two segments go into one playlist
        player.setVideoJjResetState();
        // After a reset the render view must be given a surface again, as in setUp, before the
        // next video can play.
        Host.surface(player);
        player.setVideoQualityHighToLow(false);
        playParsed(JSON);
        // The low-to-high order picks 240P, whose two segments are joined into an ffconcat
        // playlist in the cache file, and that file is what plays.
        assertEquals(CacheUtils.getCacheFilePath(activity), player.mUri.toString());
        assertEquals(Arrays.asList("ffconcat version 1.0", "file http://localhost:18080/media/sample-240-1.mp4", "duration 15",
                "file http://localhost:18080/media/sample-240-2.mp4", "duration 15"),
                Files.readAllLines(Paths.get(player.mUri.toString())));
        // The duration is the sum of the list's seconds, 15 + 15 = 30 s, not the 120000 ms
        // Host.lengths gives each source.
        assertEquals(30000, player.getDuration());
    }

    @Test
    public void aSecondVideoPlaysItsOwnSourceAtItsLength() throws Exception {
        // Message 600 carries a parse result to the player's handler, the same way a fetched one
        // arrives. Its "seconds":"90" becomes the 90000 ms duration asserted below, in place of
        // the source's own 120000.
        playParsed(JSON);
        // the next video's parse result, with only the fluent list: it plays at that list's length
        player.mPlayerHandler.obtainMessage(600, JsonParser.parseJson("{\"msg\":{\"title\":\"next\",\"segs\":"
                + "{\"mFluency\":[{\"url\":\"" + VIDEO + "\",\"seconds\":\"90\"}]}}}")).sendToTarget();
        waitFor(() -> player.isPlaying() && VIDEO.equals(player.mUri.toString()));
        assertEquals(90000, player.getDuration());
    }

    @Test
    public void aParseResultWithoutListsPlaysNothing() throws Exception {
        // Three results go in: one with empty segs, one with no segs and one with only an MP4 SD
        // list. None of them leads to a player being made or to a callback reaching the host.
        player.mPlayerHandler.obtainMessage(600, JsonParser.parseJson("{\"msg\":{\"title\":\"none\",\"segs\":{}}}")).sendToTarget();
        player.mPlayerHandler.obtainMessage(600, JsonParser.parseJson("{\"msg\":{\"title\":\"none\"}}")).sendToTarget();
        // an MP4 SD list gives the length but no quality
        player.mPlayerHandler.obtainMessage(600, JsonParser.parseJson("{\"msg\":{\"title\":\"mp4\",\"segs\":"
                + "{\"mMP4SD\":[{\"url\":\"" + VIDEO + "\",\"seconds\":\"90\"}]}}}")).sendToTarget();
        idle(0);
        assertNull(player.mMediaPlayer);
        assertTrue(events.isEmpty());
    }

    @Test
    public void theKeyCheckStandsAndTheRefusedParseIsTriedAgainThenFails() throws Exception {
        // Without a valid app key, setResourceVideo shows the toast asserted below and goes no
        // further. Calling Host.behindTheCheck with type 0 then sends the address to the parse
        // service. Each refusal is retried, until mAgainHttpNum reaches 3 and a single failed
        // event follows, with no start event.
        player.setVideoJjType(0);
        player.setResourceVideo(VIDEO);
        assertEquals("请填写正确的key或包名", ShadowToast.getTextOfLatestToast());
        // behind the check, the parse service refuses: three more tries, then the host hears it
        Host.behindTheCheck(player, 0, VIDEO);
        waitFor(() -> events.contains("failed"));
        assertEquals(3, player.mAgainHttpNum);
        assertEquals("[failed]", events.toString());
        assertNull(player.mMediaPlayer);
    }

    @Test
    public void scaleAndToggleSetTheAspectAndTheRender() {
        // A 1280 x 720 video fitted into 640 x 480 is 640 x 360. scale(2) stretches it to the
        // whole 640 x 480. The mode that toggling reaches after 4 and 5 crops: its height is 480,
        // so its width is 480 * 1280 / 720 = 853. After switching to a texture render, the overlay
        // must stay as the last child so that it is drawn above the video.
        play(VIDEO);
        // the engine tells the video's size; Robolectric's MediaPlayer has none
        player.mSizeChangedListener.onVideoSizeChanged(player.mMediaPlayer, 1280, 720, 1, 1);
        idle(0);
        assertEquals(360, player.mRenderView.getView().getHeight());
        player.scale(2);
        idle(0);
        assertEquals(640, player.mRenderView.getView().getWidth());
        assertEquals(480, player.mRenderView.getView().getHeight());
        // toggling goes on from the last toggled mode: 16:9, 4:3, then fill
        assertEquals(4, player.toggleAspectRatio());
        assertEquals(5, player.toggleAspectRatio());
        assertEquals(1, player.toggleAspectRatio());
        idle(0);
        assertEquals(853, player.mRenderView.getView().getWidth());
        assertEquals(VenvyVideoView.RENDER_TEXTURE_VIEW, player.toggleRender());
        assertTrue(player.mRenderView.getView() instanceof TextureRenderView);
        assertSame(player.mIvaLayout, player.getChildAt(player.getChildCount() - 1));
    }

    @Test
    public void theNoViewRenderLaysOutAndDrawsWithoutARenderView() {
        // With the no-view render enabled, the second toggle after the reset reaches RENDER_NONE.
        // Playback and draw still work while mRenderView is null. With the surface and texture
        // renders both disabled, a new view has no render view after layout.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_no_view", true).commit();
        player.setVideoJjResetState();
        player.toggleRender();
        assertEquals(VenvyVideoView.RENDER_NONE, player.toggleRender());
        play(VIDEO);
        assertEquals("[start, success]", events.toString());
        player.draw(new Canvas(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        assertNull(player.mRenderView);
        // the no-view render alone
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_surface_view", false)
                .putBoolean("enable_texture_view", false).commit();
        VenvyVideoView none = new VenvyVideoView(activity);
        activity.setContentView(none, new ViewGroup.LayoutParams(640, 480));
        idle(0);
        assertNull(none.mRenderView);
    }

    @Test
    public void thePositionIsSavedUnderTheUriAndIsZeroAfterTheEnd() throws Exception {
        // Leaving the player by replacing the content view stores the position under the address
        // string, the key setResourceVideo reads it back from. After playing through the 120000 ms
        // source, the stored value is "0", so the next open starts from the beginning.
        player.setVideoJjSaveExitTime(true);
        playParsed(JSON);
        idle(30000);
        long position = player.getCurrentPosition();
        activity.setContentView(new View(activity));
        // where setResourceVideo reads it back for the same address
        assertEquals(String.valueOf(position), PreferenceManager.getDefaultSharedPreferences(activity).getString(JSON, null));
        activity.setContentView(player);
        Host.surface(player);
        playParsed(JSON);
        idle(120000);
        activity.setContentView(new View(activity));
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity).getString(JSON, null));
    }

    @Test
    public void backgroundPlayHandsThePlayerToTheServiceAndBack() {
        // The preference is set before the reset and before the surface, so that the next play
        // starts MediaPlayerService. enterBackground hands the same player object to the service.
        // The surface's destruction is sent by hand, because Robolectric does not send it when the
        // content view changes.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_background_play", true).commit();
        player.setVideoJjResetState();
        Host.surface(player);
        play(VIDEO);
        assertEquals(MediaPlayerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        player.enterBackground();
        assertSame(player.mMediaPlayer, MediaPlayerService.getMediaPlayer());
        // the host's screen goes, with the render's surface, and the service's player plays on
        SurfaceView render = (SurfaceView) player.mRenderView.getView();
        activity.setContentView(new View(activity));
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(render).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceDestroyed(render.getHolder());
        }
        idle(1000);
        assertTrue(MediaPlayerService.getMediaPlayer().isPlaying());
        // A new view takes over the player the service holds, and stopBackgroundPlay takes it back
        // from the service.
        VenvyVideoView back = new VenvyVideoView(activity);
        assertSame(player.mMediaPlayer, back.mMediaPlayer);
        back.stopBackgroundPlay();
        assertNull(MediaPlayerService.getMediaPlayer());
    }

    @Test
    public void theOverlayShowsItsTagsAtThePlayersPositionAndHandsLinksToTheHost() throws Exception {
        // Once the overlay has loaded, its first tag t1 shows at 1000 ms or later. hiddenChain
        // removes every shown tag from view, and showChain brings them back. Clicking the tag's
        // tip passes its page address to the host's link listener.
        List<String> links = new ArrayList<>();
        player.setOnJjOutsideLinkClick(links::add);
        playParsed(JSON);
        waitFor(() -> !Host.tags(player.mIvaLayout).isEmpty());
        IvaContainer tag = Host.tags(player.mIvaLayout).get(0);
        assertEquals("t1", tag.getTagId());
        assertTrue(player.getCurrentPosition() >= 1000);
        player.hiddenChain();
        assertTrue(Host.tags(player.mIvaLayout).isEmpty());
        player.showChain();
        tag.getTipView().performClick();
        idle(0);
        assertEquals("[http://localhost:18080/iva/page?tag=t1]", links.toString());
    }

    @Test
    public void theResizableLayoutFillsTheScreenInLandscape() {
        // The layout is laid out at 300 x 200 before the turn, and that is the size it must return
        // to. Turning to landscape makes it fill the screen as DisplayUtils measures it, and
        // turning back to portrait restores 300 x 200.
        ResizableLayout layout = new ResizableLayout(activity);
        activity.setContentView(layout, new ViewGroup.LayoutParams(300, 200));
        idle(0);
        layout.requestLayout();
        idle(0);
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = activity.getResources().getConfiguration();
        layout.dispatchConfigurationChanged(land);
        assertEquals(DisplayUtils.getScreenWidth(activity), layout.getLayoutParams().width);
        assertEquals(DisplayUtils.getScreenHeight(activity), layout.getLayoutParams().height);
        RuntimeEnvironment.setQualifiers("+port");
        layout.dispatchConfigurationChanged(activity.getResources().getConfiguration());
        assertEquals(300, layout.getLayoutParams().width);
        assertEquals(200, layout.getLayoutParams().height);
    }
}
