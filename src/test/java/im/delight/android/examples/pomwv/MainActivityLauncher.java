package im.delight.android.examples.pomwv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric, its host here, with the cloud stand-in running, and
 * prints what MainActivity's screen shows. A launcher, not a test: the default test run leaves it
 * out (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLauncher {
    @Test
    public void start() throws Exception {
        MainActivity main = Screens.main(System.getProperty("user", ""));
        Screens.startCloud(main);
        print(main.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof EditText) {
            line += " [" + ((EditText) view).getText() + "] hint: " + ((EditText) view).getHint();
        } else if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
