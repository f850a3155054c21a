package im.delight.android.examples.pomwv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SMSControlActivityTest {
    @Test
    public void sendsCheckedSettingsToTheUsersCamera() throws Exception {
        MainActivity main = Screens.main("alice");
        Screens.startCloud(main);
        SMSControlActivity screen = Screens.open(main, R.id.main_sms_control, SMSControlActivity.class);
        Spinner cameras = (Spinner) screen.findViewById(R.id.setting_select_camera);
        for (int i = 0; i < 100 && cameras.getCount() < 2; i++) {
            Thread.sleep(50);
            Screens.settle();
        }
        assertEquals("Barn(+8613800000002)", cameras.getItemAtPosition(1));
        cameras.setSelection(1);
        ((Spinner) screen.findViewById(R.id.setting_work_foo1_2)).setSelection(2);
        Screens.settle();
        ((CheckBox) screen.findViewById(R.id.setting_work_bar1_2)).setChecked(true);

        Screens.giveSmsService();
        Screens.nextSendWindow();
        screen.findViewById(R.id.camera_setting_title_send).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+8613800000002", sms.getDestinationAddress());
        assertEquals("LTL02*2#AA", sms.getText());

        SMSControlActivity again = Screens.open(main, R.id.main_sms_control, SMSControlActivity.class);
        Screens.settle();
        assertTrue(((CheckBox) again.findViewById(R.id.setting_work_bar1_2)).isChecked());
        assertEquals(2, ((Spinner) again.findViewById(R.id.setting_work_foo1_2)).getSelectedItemPosition());
    }
}
