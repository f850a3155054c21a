/*
 * Drives SMSControlActivity opened from MainActivity. The tests check that ticked choices go out
 * as SMS to the selected camera and come back when the screen reopens, that times set through
 * dialogs persist, that long contents and mixed phone and e-mail contacts are refused, and that
 * both back paths return to MainActivity. Cached choices are cleared before each test.
 * openWithCameras starts the cloud and waits for alice's cameras to fill the camera spinner before
 * choosing the second one. The helpers find views by id on a given screen, and confirmTime works
 * on the latest AlertDialog.
 */
package im.delight.android.examples.pomwv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.eldabex.data.cache;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SMSControlActivityTest {
    /**
     * Set when the screen is first opened, and used again to reopen it from the same MainActivity.
     */
    private MainActivity main;

    @Before
    public void forgetCachedChoices() {
        // Runs before each test, so restore checks see only what that test sent.
        cache.remove_setting("");
    }

    /** Opens the screen from MainActivity for alice and picks her second camera. */
    private SMSControlActivity openWithCameras() throws Exception {
        main = Screens.main("alice");
        Screens.startCloud(main);
        SMSControlActivity screen = Screens.open(main, R.id.main_sms_control, SMSControlActivity.class);
        Spinner cameras = (Spinner) screen.findViewById(R.id.setting_select_camera);
        // The camera list fills in later, so this polls at most 100 times 50 ms, about 5 s,
        // letting pending work run each time.
        for (int i = 0; i < 100 && cameras.getCount() < 2; i++) {
            Thread.sleep(50);
            Screens.settle();
        }
        // Entries read as the device name followed by its number in brackets.
        assertEquals("Barn(+8613800000002)", cameras.getItemAtPosition(1));
        cameras.setSelection(1);
        return screen;
    }

    private static void check(Activity screen, int box) {
        ((CheckBox) screen.findViewById(box)).setChecked(true);
    }

    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
    }

    private static int selected(Activity screen, int spinner) {
        return ((Spinner) screen.findViewById(spinner)).getSelectedItemPosition();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Sets a time dialog's pickers, then presses its OK button. */
    private static void confirmTime(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Three values fill the hour, minute and second NumberPickers; two fill the TimePicker's
        // hour and minute. Both dialogs confirm through the same work_time_dlg_ok id.
        if (values.length == 3) {
            ((NumberPicker) dialog.findViewById(R.id.set_time_edit_dlg_nuberpicker_hour)).setValue(values[0]);
            ((NumberPicker) dialog.findViewById(R.id.set_time_edit_dlg_nuberpicker_min)).setValue(values[1]);
            ((NumberPicker) dialog.findViewById(R.id.set_time_edit_dlg_nuberpicker_sec)).setValue(values[2]);
        } else {
            ((TimePicker) dialog.findViewById(R.id.work_time_picker)).setHour(values[0]);
            ((TimePicker) dialog.findViewById(R.id.work_time_picker)).setMinute(values[1]);
        }
        dialog.findViewById(R.id.work_time_dlg_ok).performClick();
    }

    @Test
    public void sendsCheckedSettingsToTheUsersCamera() throws Exception {
        SMSControlActivity screen = openWithCameras();
        ((Spinner) screen.findViewById(R.id.setting_work_foo1_2)).setSelection(2);
        Screens.settle();
        ((CheckBox) screen.findViewById(R.id.setting_work_bar1_2)).setChecked(true);

        Screens.sendSettings(screen);

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // The message goes to the number of the camera picked in openWithCameras.
        assertEquals("+8613800000002", sms.getDestinationAddress());
        // Position 2 of the spinner goes out as value 2 for entry 02.
        assertEquals(Arrays.asList("LTL02*2#AA"), sms.getParts());

        SMSControlActivity again = Screens.open(main, R.id.main_sms_control, SMSControlActivity.class);
        Screens.settle();
        assertTrue(((CheckBox) again.findViewById(R.id.setting_work_bar1_2)).isChecked());
        assertEquals(2, ((Spinner) again.findViewById(R.id.setting_work_foo1_2)).getSelectedItemPosition());
    }

    @Test
    public void timesAndSerialComeBackWhenTheScreenOpensAgain() throws Exception {
        SMSControlActivity screen = openWithCameras();
        select(screen, R.id.setting_work_foo4_1, 1);
        // The serial spinners are set before the settle, like the work spinner.
        select(screen, R.id.serial1_foo4_1, 10);
        select(screen, R.id.serial2_foo4_2, 35);
        Screens.settle();
        check(screen, R.id.setting_work_bar4_1);
        check(screen, R.id.setting_work_time_title1);
        screen.findViewById(R.id.setting_work_time_ed1).performClick();
        confirmTime(8, 30, 15);
        check(screen, R.id.setting_work_time_title2);
        screen.findViewById(R.id.setting_work_time_ed2_1).performClick();
        confirmTime(8, 0);
        screen.findViewById(R.id.setting_work_time_ed2_2).performClick();
        confirmTime(17, 30);
        Screens.sendSettings(screen);
        // Only the length of the joined parts is compared against this text, not its characters.
        assertEquals("LTL07*1A00Z#18*0083015#19*008001730#AA".length(),
                String.join("", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts()).length());

        SMSControlActivity again = Screens.open(main, R.id.main_sms_control, SMSControlActivity.class);
        Screens.settle();
        // 8, 30, 15 come back as two-digit fields: 08:30:15.
        assertEquals("08:30:15", text(again, R.id.setting_work_time_ed1));
        assertEquals("08:00", text(again, R.id.setting_work_time_ed2_1));
        assertEquals("17:30", text(again, R.id.setting_work_time_ed2_2));
        assertEquals(1, selected(again, R.id.setting_work_foo4_1));
        assertEquals(10, selected(again, R.id.serial1_foo4_1));
        // The serial spinner left alone stays at position 0 after the restore.
        assertEquals(0, selected(again, R.id.serial1_foo4_2));
        assertEquals(35, selected(again, R.id.serial2_foo4_2));
    }

    @Test
    public void refusesWhatWouldPassSixtyCharactersAndMixedContacts() throws Exception {
        SMSControlActivity screen = openWithCameras();
        ((EditText) screen.findViewById(R.id.setting_phone_email_foo1)).setText("+86138000000000000000000000000000000000000000000000000");
        // With the over-long text, ticking is undone and a dialog titled "warning" appears.
        check(screen, R.id.setting_phone_email_bar1);
        assertFalse(((CheckBox) screen.findViewById(R.id.setting_phone_email_bar1)).isChecked());
        assertEquals("warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ((EditText) screen.findViewById(R.id.setting_phone_email_foo1)).setText("+8613800000009");
        check(screen, R.id.setting_phone_email_bar1);
        // The first box already holds a phone number, so the second one stays unticked and a
        // dialog explains why.
        check(screen, R.id.setting_phone_email_bar2);
        assertTrue(((CheckBox) screen.findViewById(R.id.setting_phone_email_bar1)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.setting_phone_email_bar2)).isChecked());
        assertEquals("E-mail and phone number you can only send one",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void backButtonAndBackKeyReturnToMainActivity() throws Exception {
        // No cloud or camera choice is needed just to leave the screen.
        main = Screens.main("alice");
        SMSControlActivity screen = Screens.open(main, R.id.main_sms_control, SMSControlActivity.class);
        screen.findViewById(R.id.camera_setting_title_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = Screens.open(main, R.id.main_sms_control, SMSControlActivity.class);
        // The second screen is left through the back key instead of the title button.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
