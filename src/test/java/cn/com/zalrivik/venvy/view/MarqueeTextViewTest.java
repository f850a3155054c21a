/*
 * Checks where the count-up text starts. Small values start at half the target, so 42.5 first
 * shows about 21.25. Large ones start at the target less its leading power of ten, so 12345 shows
 * about 12345 - 10000 = 2345. After 1.5 s both show the target with two decimals and a percent
 * sign, and isCounting is back to 0.
 */
package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueeTextViewTest {

    /**
     * Drops the trailing percent sign and parses what remains.
     */
    private static float shown(MarqueeTextView view) {
        String text = view.getText().toString();
        return Float.parseFloat(text.substring(0, text.length() - 1));
    }

    @Test
    public void countsUpFromHalfOrOnePowerOfTenBelow() {
        // Frames now run only as the clock advances, so the 50 ms step catches the first values.
        Frames.pause();
        MarqueeTextView small = new MarqueeTextView(RuntimeEnvironment.getApplication());
        small.setValue(42.5F);
        small.start();
        MarqueeTextView large = new MarqueeTextView(RuntimeEnvironment.getApplication());
        large.setValue(12345F);
        large.start();
        Frames.advance(50);
        assertEquals(21.25F, shown(small), 1F);
        assertEquals(2345F, shown(large), 50F);
        Frames.advance(1500);
        assertEquals("42.50%", small.getText().toString());
        assertEquals("12345.00%", large.getText().toString());
        assertEquals("free for another start", 0, small.isCounting);
    }
}
