package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Converts design units to pixels and measures text views.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Rounded to the nearest pixel: 30dp at density 3 gives 90.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /**
     * The natural single-line width, measured with UNSPECIFIED specs.
     */
    public static int getTextWidth(TextView textView) {
        measure(textView);
        return textView.getMeasuredWidth();
    }

    public static int measureWidth(TextView textView) {
        return getTextWidth(textView);
    }

    public static int getTextHeight(TextView textView) {
        measure(textView);
        return textView.getMeasuredHeight();
    }

    private static void measure(TextView textView) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
    }
}
