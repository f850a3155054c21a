/*
 * Converts dp to pixels and reads the screen size from the display metrics.
 */
package cn.com.oblenex.venvy.util;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 5, not
        // 4.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
