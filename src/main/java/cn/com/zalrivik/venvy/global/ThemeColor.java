package cn.com.zalrivik.venvy.global;

/**
 * The overlay's theme colour, in a form Color.parseColor accepts.
 */
public final class ThemeColor {
    private static final String COLOR = "#ed6a29";

    private ThemeColor() {
    }

    public static String getColor() {
        return COLOR;
    }
}
