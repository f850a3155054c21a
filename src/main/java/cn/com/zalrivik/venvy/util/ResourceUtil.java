package cn.com.zalrivik.venvy.util;

import android.content.Context;

/**
 * Looks the overlay's drawables and settings up by name in the app's package. A missing name
 * gives 0.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getImageId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static int getDrawableResId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
