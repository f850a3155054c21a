package im.delight.android.examples.pomwv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cloud user name typed on MainActivity's screen, kept in the app's preferences so that every
 * new instance reads the same name.
 */
public class AndroidtoJs {
    private final SharedPreferences pref = MainActivity.mMainActivity.getSharedPreferences("AndroidtoJs", Context.MODE_PRIVATE);

    public String getUsername() {
        return pref.getString("username", "");
    }

    public void setUsername(String username) {
        pref.edit().putString("username", username).commit();
    }
}
