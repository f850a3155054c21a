package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's votes, likes and show times in SharedPreferences.
 */
public final class LikeStore {

    /**
     * File of the options the user voted for, keyed by option id.
     */
    private static final String OPTIONS_FILE = "venvy_iva_vote_options";

    private LikeStore() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void recordOption(Context context, String key, String value) {
        prefs(context, OPTIONS_FILE).edit().putString(key, value).apply();
    }

    /**
     * The value recordOption stored, or null.
     */
    public static String get(Context context, String key) {
        return prefs(context, OPTIONS_FILE).getString(key, null);
    }

    /**
     * Stores the voted option index as an int under key in the file prefsName, where the vote
     * panel reads it back.
     */
    public static void recordVote(Context context, String prefsName, String key, int index) {
        prefs(context, prefsName).edit().putInt(key, index).apply();
    }

    public static long getLong(Context context, String file, String key) {
        return prefs(context, file).getLong(key, 0L);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    /**
     * A like is the time stored with putLong under the tag id in the video's file.
     */
    public static boolean isLiked(Context context, String videoId, String tagId) {
        return getLong(context, videoId, tagId) != 0L;
    }
}
