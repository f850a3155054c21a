package im.delight.android.examples.pomwv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;

import com.android.internal.telephony.ISms;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Opens the app's screens as a user does, from MainActivity, and starts the cloud stand-in of
 * stubs/ and the overlay's live broker (mosquitto) on the ports that the app's settings name.
 */
public final class Screens {
    private static Process cloud;
    private static Process broker;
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

    public static synchronized void startCloud(Context app) throws Exception {
        if (cloud == null) {
            String java = ProcessHandle.current().info().command().orElse("java");
            int port = Uri.parse(app.getString(R.string.test_page_url)).getPort();
            cloud = start(port, new ProcessBuilder(java, "stubs/CloudServer.java", String.valueOf(port)).inheritIO());
        }
    }

    public static synchronized void startBroker(Context app) throws Exception {
        if (broker == null) {
            int port = Uri.parse(app.getString(R.string.venvy_iva_mqtt_broker)).getPort();
            // its log of every connection is left out
            broker = start(port, new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD));
        }
    }

    /**
     * What the overlay's stand-in recorded of one client, a line each.
     */
    public static String reports(Context app, String client) throws IOException {
        URL url = new URL(app.getString(R.string.venvy_iva_service_url) + "reports?client=" + client);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Process start(int port, ProcessBuilder command) throws Exception {
        if (answers(port)) {
            return null;
        }
        Process process = command.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 300 && !answers(port); i++) {
            Thread.sleep(100);
        }
        return process;
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
