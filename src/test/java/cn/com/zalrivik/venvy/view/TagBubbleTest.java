/*
 * Drives the two tag bubbles, the sound WaveBubbleView and the wave GridTagView, through layout,
 * their timed show sequence and taps. The constructor pauses the animation frames, so each
 * Frames.advance runs only the frames its time covers. Each bubble's icon and label share one
 * listener that counts taps. Each test checks visibility at fixed points of its timeline, then
 * checks that one tap on the icon and one on the label give two calls.
 */
package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import cn.com.zalrivik.venvy.callback.ClickListener;
import cn.com.zalrivik.venvy.model.Side;
import cn.com.zalrivik.venvy.model.tag.TagInfo;

@RunWith(RobolectricTestRunner.class)
public class TagBubbleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TagInfo tag = new TagInfo(new JSONObject("{'id':'tag1','title':'Red sneakers','color':'ff6600','item':{'id':'item1'}}"));
    /**
     * JUnit makes a new instance for each test, so the count starts at 0 in each one.
     */
    private int clicks;
    private final ClickListener listener = new ClickListener() {
        @Override
        public void onClicked() {
            clicks++;
        }
    };

    public TagBubbleTest() throws Exception {
        // Runs for every test instance, before any bubble exists.
        Frames.pause();
    }

    @Test
    public void soundBubbleLaysOutRunsItsTimelineAndForwardsTaps() throws Exception {
        WaveBubbleView bubble = new WaveBubbleView(context, 1);
        bubble.setLabelBackgroundColor(tag.getColor());
        bubble.setIcon(null, listener);
        bubble.setLabel(tag.getTitle(), listener);
        // anchor at x 300 of a 1080-wide picture: the left half, so the line runs from the wave
        bubble.updateLayout(300, 200, 1080, 1920, 1080, 1920);
        assertEquals(Side.LEFT, bubble.side);
        FrameLayout.LayoutParams line = (FrameLayout.LayoutParams) bubble.waveLine.getLayoutParams();
        // Worked layout: the line spans 300 - 30 = 270 px and sits at 200 - 30 = 170 px, 30 px
        // short of the anchor on each axis.
        assertEquals(300 - 30, line.width);
        assertEquals(200 - 30, line.topMargin);
        // the line's image is drawn through a mask, as a bitmap
        bubble.waveLine.draw(new Canvas(Bitmap.createBitmap(line.width, 60, Bitmap.Config.ARGB_8888)));

        // Checkpoints from the start: at 3000 ms the line is not yet ready and the icon is hidden;
        // at 4500 ms the icon is shown and the label hidden; at 5000 ms the label is shown; at
        // 7000 ms running is off.
        bubble.startWaveAnimation();
        Frames.advance(3000);
        assertFalse("the line sweeps from 3000 ms", bubble.waveLine.ready);
        assertEquals(View.INVISIBLE, bubble.icon.getVisibility());
        Frames.advance(1500);
        assertEquals(View.VISIBLE, bubble.icon.getVisibility());
        assertEquals(View.INVISIBLE, bubble.label.getVisibility());
        Frames.advance(500);
        assertEquals(View.VISIBLE, bubble.label.getVisibility());
        assertTrue(bubble.running);
        Frames.advance(2000);
        assertFalse("relayout allowed again at 7000 ms", bubble.running);
        // Only real time passes here, up to 100 x 50 ms = 5 s; the looper is not run while waiting
        // for the line to be ready again.
        for (int i = 0; i < 100 && !bubble.waveLine.ready; i++) {
            Thread.sleep(50);
        }
        assertTrue("the sweep ends and frees the line", bubble.waveLine.ready);

        bubble.icon.performClick();
        bubble.label.performClick();
        // One call each from the icon and the label.
        assertEquals(2, clicks);
    }

    @Test
    public void waveBubbleLaysOutRunsItsTimelineAndForwardsTaps() {
        GridTagView bubble = new GridTagView(context, 2);
        bubble.setLabelBackgroundColor(tag.getColor());
        bubble.setIcon("null", listener);
        bubble.setLabel(tag.getTitle(), listener);
        // x 800 of a 1080 px width lies right of the middle, so the bubble takes the right side.
        bubble.updateLayout(800, 200, 1080, 1920, 1080, 1920);
        assertEquals(Side.RIGHT, bubble.direction);

        // Checkpoints: at 500 ms the bottom wave is shown and the middle hidden; at 3000 ms the
        // middle is shown and the title hidden; at 5000 ms icon and title are shown; at 7000 ms
        // the animation is over.
        bubble.startWaveAnimation();
        Frames.advance(500);
        assertEquals(View.VISIBLE, bubble.waveImageBottom.getVisibility());
        assertEquals(View.INVISIBLE, bubble.waveImageMiddle.getVisibility());
        Frames.advance(2500);
        assertEquals(View.VISIBLE, bubble.waveImageMiddle.getVisibility());
        assertEquals(View.INVISIBLE, bubble.titleView.getVisibility());
        Frames.advance(2000);
        assertEquals(View.VISIBLE, bubble.iconView.getVisibility());
        assertEquals(View.VISIBLE, bubble.titleView.getVisibility());
        Frames.advance(2000);
        assertFalse(bubble.isAnimating);
        // Stopping hides the title again.
        bubble.stopWaveAnimation();
        assertEquals(View.INVISIBLE, bubble.titleView.getVisibility());

        bubble.iconView.performClick();
        bubble.titleView.performClick();
        assertEquals(2, clicks);
    }
}
