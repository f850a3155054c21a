/*
 * Starts MainActivity through Robolectric's activity controller, checks the English label of the
 * SMS control button, and checks that a new AndroidtoJs reports the name typed into main_username.
 */
package im.delight.android.examples.pomwv;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsScreenAndKeepsUserName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("SMS control camera", ((Button) activity.findViewById(R.id.main_sms_control)).getText().toString());
        ((EditText) activity.findViewById(R.id.main_username)).setText("alice");
        assertEquals("alice", new AndroidtoJs().getUsername());
    }
}
