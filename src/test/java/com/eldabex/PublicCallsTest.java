/*
 * Calls the program's public helpers directly under Robolectric. It covers db for devices,
 * Bluetooth attributes, the init flag and mail photo paths, as well as the language table, cache
 * setting maps, PrintLog tags, POMToastContent, the moving Dialog, and SendEmailToControl's write
 * into the SMS provider. Most tests first start MainActivity for a user through Screens.main, and
 * then reach the helpers through static calls or singletons. Dialog timing runs on the paused main
 * looper, which each check advances by a set number of milliseconds.
 */
package com.eldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eldabex.data.BluetoothAttrCache;
import com.eldabex.data.PrintLog;
import com.eldabex.data.cache;
import com.eldabex.data.db;
import com.eldabex.data.device;
import com.eldabex.data.language;
import com.eldabex.item.POMToastContent;
import com.eldabex.senddialog.Dialog;
import com.eldabex.task.SendEmailToControl;
import com.skadiseye.android.ltl.cloud.R;

import im.delight.android.examples.pomwv.MainActivity;
import im.delight.android.examples.pomwv.Screens;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The public calls that no screen uses yet, each as a caller would make it. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    @Test
    public void dbKeepsDevicesAndPreferences() {
        Screens.main("alice");
        db store = db.get_instance();
        // add_dev returns the id that the change, read and delete calls below take.
        int id = store.add_dev("Barn", "+8613800000002", "6511");
        store.change_content_dev(id, "Barn east", "+8613800000003", "5310");
        device dev = store.get_dev(id);
        assertEquals("Barn east", dev.dev_name);
        assertEquals("+8613800000003", dev.dev_sim);
        // The store holds exactly the one device added here.
        assertEquals(1, store.get_all_dev().size());
        store.delete(id);
        assertNull(store.get_dev(id));

        BluetoothAttrCache attr = new BluetoothAttrCache();
        attr.id = 7;
        attr.addr = "00:11:22:33:44:55";
        store.set_bluetooth_ltl_attr(attr);
        assertEquals("00:11:22:33:44:55", store.get_bluetooth_ltl_attr().addr);
        // is_init answers true once and false on the next call.
        assertTrue(store.is_init());
        assertFalse(store.is_init());

        // The list read back is changed and stored again through the setter, and the next read
        // returns the stored list.
        List<String> paths = store.getListSendMailPhotoPaths();
        paths.add("/sdcard/DCIM/IMG_0001.JPG");
        store.setListSendMailPhotoPaths(paths);
        assertEquals(Arrays.asList("/sdcard/DCIM/IMG_0001.JPG"), store.getListSendMailPhotoPaths());
    }

    @Test
    public void languageIsEnglishOutsideChina() {
        Screens.main("alice");
        // Index 130 of the table is the English label of the SMS control button; the CN case is
        // checked in LanguageChinaTest.
        assertEquals("SMS control camera", language.lang()[130]);
        assertEquals("setup.dat set under the profile has been generated, please find the save directory.", language.lang()[214]);
        assertEquals("smtp.dat set under the profile has been generated, please find the save directory.", language.lang()[225]);
    }

    @Test
    public void cacheStoresAndRemovesSettings() {
        Map<Integer, String> settings = new HashMap<Integer, String>();
        settings.put(1, "2");
        cache.set_setting_map("5310", settings);
        assertEquals("2", cache.get_setting_map("5310").get(1));
        // remove_setting returns 0 when an entry was there and 1 when it was already gone.
        assertEquals(0, cache.remove_setting("5310"));
        assertEquals(1, cache.remove_setting("5310"));
        // After removal the map read back is empty, not null.
        assertTrue(cache.get_setting_map("5310").isEmpty());
    }

    @Test
    public void printLogTagsByValueOrClassName() {
        ShadowLog.clear();
        // An object gives the tag "-" plus its simple class name plus "-", and the value 42 gives
        // the tag "42". A false flag logs nothing, which is why the class tag ends with one entry.
        PrintLog.d(this, true, "by class");
        PrintLog.e(42, true, "by value");
        PrintLog.i(this, false, "dropped");
        assertEquals("by class", ShadowLog.getLogsForTag("-PublicCallsTest-").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("42").get(0).type);
        assertEquals(1, ShadowLog.getLogsForTag("-PublicCallsTest-").size());
    }

    @Test
    public void toastShowsTheTextInItsOwnLayout() {
        MainActivity main = Screens.main("alice");
        POMToastContent.run(main, "SMS sent successfully", Toast.LENGTH_SHORT);
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses its own view, and the text sits in its item_toast_msg TextView.
        assertEquals("SMS sent successfully", ((TextView) toast.getView().findViewById(R.id.item_toast_msg)).getText().toString());
    }

    @Test
    public void dialogStepsTowardsItsTargetUntilHelpOrBackCloses() {
        MainActivity main = Screens.main("alice");
        Dialog dialog = new Dialog(main);
        // Heading for (100, 40), the window is at (50, 20) after 100 ms and at (57, 40) after 200
        // ms, so y reaches its target first.
        dialog.run(100, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertTrue(dialog.isShowing());
        assertEquals(50, lp.x);
        assertEquals(20, lp.y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(57, lp.x);
        assertEquals(40, lp.y);

        // The help button closes the dialog within 300 ms.
        dialog.findViewById(R.id.help_dlg_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());

        dialog.run(100, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse("closed by the back key it stays closed", dialog.isShowing());
    }

    @Test
    public void sentSmsIsStoredInTheSystemProvider() {
        MainActivity main = Screens.main("alice");
        SendEmailToControl.getInstance().insert_sys_sms("LTL01*0#AA", "+8613800000001");
        ShadowContentResolver.InsertStatement insert = shadowOf(main.getContentResolver()).getInsertStatements().get(0);
        assertEquals("content://sms", insert.getUri().toString());
        assertEquals("LTL01*0#AA", insert.getContentValues().getAsString("body"));
        assertEquals(2, (int) insert.getContentValues().getAsInteger("type"));
    }
}
