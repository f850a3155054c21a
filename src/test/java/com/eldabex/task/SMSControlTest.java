package com.eldabex.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import com.eldabex.data.cache;

import im.delight.android.examples.pomwv.MainActivity;
import im.delight.android.examples.pomwv.Screens;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSControlTest {
    @Test
    public void messageFramesEachEntryAndConvertsIntervalAndDelay() throws Exception {
        MainActivity main = Screens.main("alice");
        Map<Integer, String> settings = new LinkedHashMap<Integer, String>();
        settings.put(5, "9");
        settings.put(6, "30");
        settings.put(16, "+8613800000009");
        settings.put(21, "3");
        Screens.sendSms(() -> SMSControl.send_data_by_camera(main, settings, "+8613800000001"));
        assertEquals("LTL05*10#06*s30#16*+8613800000009#21*3#AA", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals(3, cache.sms_receipt_time);

        settings.clear();
        settings.put(6, "65");
        Screens.sendSms(() -> SMSControl.send_data_by_camera(main, settings, "+8613800000001"));
        assertEquals("LTL06*m6#AA", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        SMSControl.send_data_by_camera(main, settings, "+8613800000002");
        assertEquals("a second send within 3 s is dropped", "+8613800000001",
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }
}
