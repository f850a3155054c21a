package cn.com.oblenex.venvy.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class DeviceUtils {

    /**
     * Before Android 4.0 a player could not move to a new surface, so the video had to be opened
     * again.
     */
    public static boolean shouldReopenVideo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * A device of two cores or fewer is too slow to decode video in software.
     */
    public static boolean isMediaCodecPreferred() {
        return Runtime.getRuntime().availableProcessors() <= 2;
    }

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
