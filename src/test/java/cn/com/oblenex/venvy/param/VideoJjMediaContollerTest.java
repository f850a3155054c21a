/*
 * Robolectric tests of the video media controller attached to a VenvyVideoView. Each test starts a
 * two-minute clip playing 30 s in, then drives the controller through clicks, synthetic touches,
 * key presses and looper time. It checks views, player position, window brightness and flags,
 * requested orientation and the music stream volume. Helpers turn gestures into MotionEvent
 * sequences with one shared down time and keys into down/up pairs. idle advances the main looper's
 * clock so posted hide, fade and switch tasks can run.
 */
package cn.com.oblenex.venvy.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skadiseye.android.ltl.cloud.R;

import java.time.Duration;

import cn.com.oblenex.venvy.view.Host;
import cn.com.oblenex.venvy.view.VenvyVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoJjMediaContollerTest {

    private VenvyVideoView player;
    private Activity activity;
    private VideoJjMediaContoller controller;
    private AudioManager audio;
    private long time;

    @Before
    public void setUp() {
        // The 120000 ms length is the base for the 02:00 total, the progress values and the seek
        // targets checked below.
        Host.lengths(120000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VenvyVideoView(activity);
        activity.setContentView(player);
        Host.surface(player);
        controller = new VideoJjMediaContoller(activity, false);
        // The player hands the controller itself and its anchor when the video is prepared.
        player.setMediaController(controller);
        player.setVideoPath("http://localhost:18080/media/clip.mp4");
        player.start();
        // idle(0) runs tasks already posted to the main looper without moving its clock, so work
        // posted by start is done before the seek.
        idle(0);
        // 30 s into the 2 min video, playing
        player.seekTo(30000);
        audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        idle(0);
    }

    private void idle(long ms) {
        // Moves the looper's clock forward by ms and runs every task that falls due on the way,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only a down resets the stored time, so every move and up of one gesture reports the
            // same downTime, as a real pointer would.
            time = now;
        }
        // Events go straight to the controller, not through the activity's window.
        controller.dispatchTouchEvent(MotionEvent.obtain(time, now, action, x, y, 0));
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // The midpoint move makes the drag arrive in two steps before the release, as a finger
        // would.
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private void tap() {
        touch(MotionEvent.ACTION_DOWN, 160, 200);
        touch(MotionEvent.ACTION_UP, 160, 200);
    }

    private boolean key(int keyCode) {
        // Only the down's result is returned; the up is still sent so that each call is one
        // complete key press.
        boolean handled = controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return handled;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageButton) view(id)).getDrawable()).getCreatedFromResId();
    }

    private void clickItem(int button, PopupWindow popup, int position) {
        view(button).performClick();
        assertTrue(popup.isShowing());
        // The controller keeps its own flag of an open popup, which must agree with the window's
        // state.
        assertTrue(controller.mPopwindowIsShow);
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
        // Lets the work posted by the selection run before the caller checks it.
        idle(0);
    }

    @Test
    public void showSlidesInAndFadesOutAfterFiveSeconds() {
        assertSame(player, controller.getParent());
        assertEquals(View.GONE, controller.mMediaController.getVisibility());
        controller.show();
        assertEquals(View.VISIBLE, controller.mMediaController.getVisibility());
        assertTrue(controller.mControlsLayout.getAnimation() != null);
        idle(100);
        assertEquals("00:30", text(R.id.sdk_media_controller_time_current));
        assertEquals("02:00", text(R.id.sdk_media_controller_time_total));
        // 30000 of 120000 ms is a quarter, so on the 0 to 1000 bar the progress is 250.
        assertEquals(250, controller.mProgress.getProgress());
        // Still shown at 4.1 s and hidden by 5.1 s, so the auto-hide delay lies in between.
        idle(4000);
        assertTrue(controller.getShowing());
        idle(1000);
        assertFalse(controller.getShowing());
        // Gone once the slide-out has ended.
        assertEquals(View.GONE, controller.mMediaController.getVisibility());
    }

    @Test
    public void playPauseByButtonAndKeys() {
        controller.show();
        // While the video plays, the button shows the pause image; after the click it shows play.
        assertEquals(R.drawable.venvy_sdk_media_controller_pause_bg, icon(R.id.sdk_media_controller_play_pause));
        view(R.id.sdk_media_controller_play_pause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.venvy_sdk_media_controller_play_bg, icon(R.id.sdk_media_controller_play_pause));
        // One press of a key is a down and an up: it toggles once.
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertTrue(player.isPlaying());
        // STOP leaves the video stopped rather than toggling it.
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_STOP));
        assertFalse(player.isPlaying());
    }

    @Test
    public void seekBarSeeksToItsPosition() {
        controller.show();
        idle(100);
        // A tap in the middle of the bar seeks to its thousandths of the 2 min.
        SeekBar bar = controller.mProgress;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
        // The music stream is muted while the thumb is held and unmuted again after the seek.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 5, 0));
        // Half of 1000 is 500; within 50 of it counts as the middle.
        assertTrue(Math.abs(bar.getProgress() - 500) < 50);
        // The time label follows the bar at once: progress p maps to 120 * p ms, so 500 maps to
        // 60000 ms, shown as 01:00.
        assertEquals(VideoJjMediaContoller.generateTime(120L * bar.getProgress()), text(R.id.sdk_media_controller_time_current));
        idle(0);
        // The player's position follows only after the looper runs, to within 100 ms.
        assertEquals(120L * bar.getProgress(), player.getCurrentPosition(), 100);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void slidesSetBrightnessVolumeAndSeekPlan() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Left edge, up by a fifth of the screen: from the default 0.5 to 0.7.
        drag(10, height * 0.8f, 10, height * 0.6f);
        assertEquals(0.7f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starts at 2 so that adding half the range stays within the maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // Right edge, up by half the screen: half the volume range more.
        drag(width - 10, height * 0.8f, width - 10, height * 0.3f);
        // max / 2 is integer division: with a maximum of 15 it adds 7, giving 9.
        assertEquals(2 + max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Sideways to the right: two steps of 3 s forward from 30 s, sought on release.
        drag(width * 0.3f, 200, width * 0.6f, 200);
        idle(0);
        // 30000 + 2 * 3000 = 36000 ms.
        assertEquals(36000, player.getCurrentPosition(), 100);
        // The seek panel is hidden again once the finger is lifted.
        assertEquals(View.GONE, controller.mPlanVolLum.getVisibility());
    }

    @Test
    public void tapsShowHidePauseAndResume() {
        // A single tap shows the controller and a second tap hides it; 500 ms lets each change
        // settle.
        tap();
        idle(500);
        assertTrue(controller.getShowing());
        tap();
        idle(500);
        assertFalse(controller.getShowing());
        // Five seconds after the last touch, with the controller hidden, the system bars go too.
        idle(5000);
        // Checked on the controller's own system UI flags, not the activity's window.
        assertTrue((controller.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // Double tap pauses a playing video.
        tap();
        // 100 ms between the taps keeps them inside the double-tap window.
        SystemClock.sleep(100);
        tap();
        idle(500);
        assertFalse(player.isPlaying());
        // A long press toggles it back.
        touch(MotionEvent.ACTION_DOWN, 160, 200);
        // Holding the down for 1 s before the up makes it a long press, not a tap.
        idle(1000);
        touch(MotionEvent.ACTION_UP, 160, 200);
        assertTrue(player.isPlaying());
    }

    @Test
    public void volumeKeysStepTheMusicVolume() {
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // From 3, one VOLUME_UP gives 4; the label shows 4 * 100 / max in integers, so with a
        // maximum of 15 it reads 26.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(400 / max), text(R.id.sdk_media_controller_tv_volume_percentage));
        assertEquals(View.VISIBLE, controller.mOperationVolLum.getVisibility());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // From 0, VOLUME_DOWN stays at 0 but still reports the key as handled.
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume panel has gone 600 ms after the key.
        idle(600);
        assertEquals(View.GONE, controller.mOperationVolLum.getVisibility());
    }

    @Test
    public void lockTurnsOffSeekGesturesAndBack() {
        View lock = view(R.id.sdk_media_controller_video_lock);
        lock.performClick();
        assertTrue(controller.isLocked());
        assertEquals("Screen locked", text(R.id.sdk_ijk_show_popup_view));
        assertEquals(R.drawable.venvy_sdk_media_controller_lock_bg, icon(R.id.sdk_media_controller_video_lock));
        assertFalse(controller.mProgress.isEnabled());
        drag(10, 400, 10, 100);
        // -1 is the window's default of no brightness override, so the left-edge drag changed
        // nothing while locked.
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        view(R.id.sdk_media_controller_back).performClick();
        // Back does not turn the screen while locked: the requested orientation stays unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        // Other keys only show the controller.
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // Still playing, so the key did not toggle playback.
        assertTrue(player.isPlaying());
        lock.performClick();
        assertFalse(controller.isLocked());
        assertEquals("Screen unlocked", text(R.id.sdk_ijk_show_popup_view));
        assertTrue(controller.mProgress.isEnabled());
    }

    @Test
    @Config(qualifiers = "large")
    public void backButtonClosesATabletOnlyWhilePlaying() {
        player.pause();
        view(R.id.sdk_media_controller_back).performClick();
        // While paused, back leaves the activity open.
        assertFalse(activity.isFinishing());
        player.start();
        view(R.id.sdk_media_controller_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orientationAndBackButtonsTurnAPhoneAround() {
        view(R.id.sdk_media_controller_direction).performClick();
        // From unspecified, the first click asks for landscape, and back then returns to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        view(R.id.sdk_media_controller_back).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        view(R.id.sdk_media_controller_direction).performClick();
        // Two more clicks go to landscape and back to portrait.
        view(R.id.sdk_media_controller_direction).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void scaleMenuSetsAspectRatio() {
        controller.show();
        View render = player.getChildAt(0);
        // Row 1 of the scale menu is 16:9.
        clickItem(R.id.sdk_media_controller_scale, controller.mScalePopupWindow, 1);
        // the player makes its render again in the new aspect
        assertNotSame(render, player.getChildAt(0));
        assertEquals("16:9", text(R.id.sdk_media_controller_scale));
        assertFalse(controller.mScalePopupWindow.isShowing());
        // A reset puts the label back to Default.
        controller.setMediaControllerResetState();
        assertEquals("Default", text(R.id.sdk_media_controller_scale));
    }

    @Test
    public void moreMenuShowsGuideAndTurnsGesturesOffAndOn() {
        controller.show();
        // Row 0 opens the guide dialog and pauses the video; dismissing it resumes playback.
        clickItem(R.id.sdk_media_controller_video_set_more, controller.mMorePopupWindow, 0);
        assertFalse(player.isPlaying());
        assertTrue(controller.mBuilder.isShowing());
        assertSame(controller.mBuilder, ShadowDialog.getLatestDialog());
        controller.mBuilder.dismiss();
        idle(0);
        assertTrue(player.isPlaying());
        // Row 2 turns gestures off and row 1 turns them back on, each a second after its message.
        clickItem(R.id.sdk_media_controller_video_set_more, controller.mMorePopupWindow, 2);
        assertEquals("Gestures turned off", text(R.id.sdk_ijk_show_popup_view));
        // The switch comes a second later.
        assertTrue(controller.mGestures.mGestureEnabled);
        idle(1100);
        assertFalse(controller.mGestures.mGestureEnabled);
        clickItem(R.id.sdk_media_controller_video_set_more, controller.mMorePopupWindow, 1);
        idle(1100);
        assertTrue(controller.mGestures.mGestureEnabled);
    }

    @Test
    public void layoutModesForTheHost() {
        controller.setFileName("clip.mp4");
        assertEquals("clip.mp4", text(R.id.sdk_media_controller_video_name));
        // The horizontal layout hides the more and lock buttons and turns gestures off; the
        // vertical layout turns them back on.
        controller.setHLayout();
        assertEquals(View.GONE, view(R.id.sdk_media_controller_video_set_more).getVisibility());
        assertEquals(View.GONE, view(R.id.sdk_media_controller_video_lock).getVisibility());
        assertFalse(controller.mGestures.mGestureEnabled);
        controller.setVLayout();
        assertEquals(View.VISIBLE, view(R.id.sdk_media_controller_video_mass).getVisibility());
        assertTrue(controller.mGestures.mGestureEnabled);
        // Both live layouts hide the progress bar; only the vertical one shows the scale button
        // again.
        controller.setHliveMediaContoller();
        assertEquals(View.GONE, controller.mProgress.getVisibility());
        assertEquals(View.GONE, view(R.id.sdk_media_controller_scale).getVisibility());
        controller.setVLiveMediaContoller();
        assertEquals(View.VISIBLE, view(R.id.sdk_media_controller_scale).getVisibility());
        assertEquals(View.GONE, controller.mProgress.getVisibility());
        // Landscape sets the window's fullscreen flag and portrait clears it.
        controller.setVideoCofLand();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        controller.setVideoCofPort();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // When the video completes, the controller stays shown.
        controller.onVideoCompletion();
        assertTrue(controller.getShowing());
    }
}
