/*
 * Sets up the start screen. It stores itself in a static field that AndroidtoJs reads, fills the
 * user name box from the stored preferences, and writes every edit back. It then labels two
 * buttons from the language table, and each opens its own screen: one for SMS control and one for
 * the 6511 camera's MMS sending.
 */
package im.delight.android.examples.pomwv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldabex.activity.send.sms.item.CameraSendMmsActivity6511;
import com.eldabex.data.language;

/**
 * The program's start: holds the cloud user name and opens the two SMS settings screens.
 */
public class MainActivity extends Activity {
    public static MainActivity mMainActivity;

    /**
     * Base URL of the cloud service that lists a user's cameras.
     */
    public String TEST_PAGE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before new AndroidtoJs() below, whose field initializer reads mMainActivity to
        // get its preferences; in the other order it would read null on first start.
        mMainActivity = this;
        TEST_PAGE_URL = getString(R.string.test_page_url);
        setContentView(R.layout.activity_main);

        final AndroidtoJs mAndroidtoJs = new AndroidtoJs();
        EditText username = (EditText) findViewById(R.id.main_username);
        // The stored name is loaded before the watcher is added, so filling the box does not write
        // the same name back.
        username.setText(mAndroidtoJs.getUsername());
        username.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Runs on every change, including each keystroke, and commits the whole current
                // text at once, so an emptied box stores an empty name.
                mAndroidtoJs.setUsername(s.toString());
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        Button smsControl = (Button) findViewById(R.id.main_sms_control);
        // The labels are read by index straight from language.lang(), so entries 130 and 127 must
        // exist in that array.
        smsControl.setText(language.lang()[130]);
        smsControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SMSControlActivity.class));
            }
        });

        Button camera6511 = (Button) findViewById(R.id.main_camera_6511);
        camera6511.setText(language.lang()[127] + " 6511");
        camera6511.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens its screen with no extras; the user name reaches other screens only
                // through the shared preferences.
                startActivity(new Intent(MainActivity.this, CameraSendMmsActivity6511.class));
            }
        });
    }
}
