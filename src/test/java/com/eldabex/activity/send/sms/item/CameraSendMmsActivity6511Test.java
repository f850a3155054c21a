/*
 * Opens CameraSendMmsActivity6511 from MainActivity through its main_camera_6511 button. The first
 * test sets one spinner, ticks its box and sends, then checks the SMS text and, on reopening, that
 * both choices come back. The second test checks that the back key and the title back button each
 * start MainActivity and finish the screen. The settings cache is cleared first, so choices from
 * an earlier test can't feed the restore check.
 */
package com.eldabex.activity.send.sms.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.eldabex.data.cache;
import com.skadiseye.android.ltl.cloud.R;

import im.delight.android.examples.pomwv.MainActivity;
import im.delight.android.examples.pomwv.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class CameraSendMmsActivity6511Test {
    @Test
    public void sendsCheckedSettingsToItsCameraAndRestoresThem() throws Exception {
        cache.remove_setting("");
        MainActivity main = Screens.main("alice");
        CameraSendMmsActivity6511 screen = Screens.open(main, R.id.main_camera_6511, CameraSendMmsActivity6511.class);
        ((Spinner) screen.findViewById(R.id.setting_work_foo2_1)).setSelection(2);
        // Lets the selection's effects settle before the box is ticked.
        Screens.settle();
        ((CheckBox) screen.findViewById(R.id.setting_work_bar2_1)).setChecked(true);

        Screens.sendSettings(screen);

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13800000000", sms.getDestinationAddress());
        // Spinner position 2 goes out as value 2 for entry 03, framed as "LTL", key, "*", value
        // and "#", then closed by "AA".
        assertEquals(Arrays.asList("LTL03*2#AA"), sms.getParts());

        // A fresh screen opened the same way must show the sent choices again.
        CameraSendMmsActivity6511 again = Screens.open(main, R.id.main_camera_6511, CameraSendMmsActivity6511.class);
        Screens.settle();
        assertTrue(((CheckBox) again.findViewById(R.id.setting_work_bar2_1)).isChecked());
        assertEquals(2, ((Spinner) again.findViewById(R.id.setting_work_foo2_1)).getSelectedItemPosition());
    }

    @Test
    public void backKeyAndBackButtonReturnToMainActivity() {
        MainActivity main = Screens.main("alice");
        CameraSendMmsActivity6511 screen = Screens.open(main, R.id.main_camera_6511, CameraSendMmsActivity6511.class);
        // A key-down of the back key alone is enough to leave the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = Screens.open(main, R.id.main_camera_6511, CameraSendMmsActivity6511.class);
        screen.findViewById(R.id.camera_setting_title_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
