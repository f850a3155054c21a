package cn.com.oblenex.venvy.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Saves a video's position (ms, as a string) in the default preferences under the video's URI,
 * where VenvyVideoView reads it back.
 */
public class PositionStore {

    public static void save(Context context, String uriKey, String position) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(uriKey, position).apply();
    }
}
