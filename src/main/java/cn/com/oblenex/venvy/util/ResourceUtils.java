/*
 * Finds resource ids by name through Resources.getIdentifier; each public method fixes the
 * resource type.
 */
package cn.com.oblenex.venvy.util;

import android.content.Context;

/**
 * Looks the player's resources up by name in the app's package.
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * Searches only the app's own package, and getIdentifier returns 0 when no resource has that
     * name and type, so callers get 0 and no exception.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
