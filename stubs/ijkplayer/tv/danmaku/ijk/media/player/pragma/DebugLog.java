// A small stand-in for ijkplayer, which no registry serves: it hands the work to
// android.media.MediaPlayer. It holds only what this project calls.
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

import java.util.Locale;

/**
 * Debug lines with a format.
 */
public class DebugLog {

    public static void dfmt(String tag, String fmt, Object... args) {
        Log.d(tag, String.format(Locale.US, fmt, args));
    }
}
