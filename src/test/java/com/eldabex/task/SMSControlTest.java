/*
 * Calls SMSControl.send_data_by_camera directly and reads the multipart SMS recorded by
 * Robolectric. The message is "LTL", then each entry as a two-digit key, "*", value and "#", and
 * it ends in "AA". Some values are converted: for key 5, 9 is sent as 10; for key 6, 30 is sent as
 * s30 and 65 as m6. A send made within 3 s of the last one is dropped with a return value of 1,
 * and a message too long for one SMS goes out in parts.
 */
package com.eldabex.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import com.eldabex.data.cache;

import im.delight.android.examples.pomwv.MainActivity;
import im.delight.android.examples.pomwv.Screens;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSControlTest {
    @Test
    public void messageFramesEachEntryAndConvertsIntervalAndDelay() throws Exception {
        MainActivity main = Screens.main("alice");
        // LinkedHashMap keeps insertion order, which is the order the entries appear in the
        // message.
        Map<Integer, String> settings = new LinkedHashMap<Integer, String>();
        settings.put(5, "9");
        settings.put(6, "30");
        settings.put(16, "+8613800000009");
        settings.put(21, "3");
        Screens.sendSms(() -> SMSControl.send_data_by_camera(main, settings, "+8613800000001"));
        assertEquals(Arrays.asList("LTL05*10#06*s30#16*+8613800000009#21*3#AA"), shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts());
        // After this send, cache.sms_receipt_time holds 3.
        assertEquals(3, cache.sms_receipt_time);

        settings.clear();
        settings.put(6, "65");
        Screens.sendSms(() -> SMSControl.send_data_by_camera(main, settings, "+8613800000001"));
        assertEquals(Arrays.asList("LTL06*m6#AA"), shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts());

        // This call is not wrapped in Screens.sendSms and comes right after the last send, so it
        // returns 1, and the recorded destination is still the earlier number.
        assertEquals("a second send within 3 s is dropped and says so", 1, SMSControl.send_data_by_camera(main, settings, "+8613800000002"));
        assertEquals("+8613800000001", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
    }

    @Test
    public void aMessageLongerThanOneSmsGoesOutAsOneMultipartMessage() throws Exception {
        MainActivity main = Screens.main("alice");
        Map<Integer, String> settings = new LinkedHashMap<Integer, String>();
        // Ten keys, 7 to 16, each with a 14-character number: each entry takes 2 + 1 + 14 + 1 = 18
        // characters.
        for (int key = 7; key <= 16; key++) {
            settings.put(key, "+8613800000009");
        }
        Screens.sendSms(() -> SMSControl.send_data_by_camera(main, settings, "+8613800000001"));
        List<String> parts = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts();
        // 3 + 10 × 18 + 2 = 185 characters is more than the 160 of one SMS, so the text is split
        // into two parts of one message.
        assertEquals(2, parts.size());
        // 39 is "LTL" plus the first two 18-character entries.
        assertEquals("LTL07*+8613800000009#08*+8613800000009#", String.join("", parts).substring(0, 39));
        assertEquals(185, String.join("", parts).length());
    }
}
