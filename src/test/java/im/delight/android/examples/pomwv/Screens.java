package im.delight.android.examples.pomwv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;

import com.android.internal.telephony.ISms;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Opens the app's screens as a user does, from MainActivity, and starts the cloud stand-in of
 * stubs/ on the port that the app's setting names.
 */
public final class Screens {
    private static Process cloud;
    private static long lastSend;

    public static MainActivity main(String user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.main_username)).setText(user);
        return main;
    }

    public static <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
        from.findViewById(buttonId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Runs an action that sends an SMS, on a device that has an SMS service (Robolectric's has
     * none; this one answers every call with a default), and no sooner than 3 s of the wall clock
     * after the last one, since SendEmailToControl drops a send within 3 s of the one before.
     */
    public static void sendSms(Runnable action) throws InterruptedException {
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        Thread.sleep(Math.max(0, lastSend + 3100 - System.currentTimeMillis()));
        action.run();
        lastSend = System.currentTimeMillis();
    }

    /** Presses a settings screen's Send button and confirms, as a user does. */
    public static void sendSettings(Activity screen) throws InterruptedException {
        sendSms(() -> {
            screen.findViewById(R.id.camera_setting_title_send).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        });
    }

    public static synchronized void startCloud(Activity app) throws Exception {
        int port = Uri.parse(app.getString(R.string.test_page_url)).getPort();
        if (cloud != null || answers(port)) {
            return;
        }
        String java = ProcessHandle.current().info().command().orElse("java");
        cloud = new ProcessBuilder(java, "stubs/CloudServer.java", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(cloud::destroy));
        for (int i = 0; i < 300 && !answers(port); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
