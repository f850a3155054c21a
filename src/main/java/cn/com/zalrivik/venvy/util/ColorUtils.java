package cn.com.zalrivik.venvy.util;

/**
 * Turns a colour from the overlay service into a form Color.parseColor accepts.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Trims the text and adds the leading '#' when it is missing: "ff6600" gives "#ff6600".
     */
    public static String formatColor(String color) {
        String trimmed = color.trim();
        return trimmed.startsWith("#") ? trimmed : "#" + trimmed;
    }
}
