package cn.com.zalrivik.venvy.view;

/**
 * Gives a vote list the over-scroll bounce.
 */
public final class ScrollViewHelper {

    private ScrollViewHelper() {
    }

    public static void setup(ObservableScrollView scrollView) {
        new TranslateOverScrollHandler(new ScrollViewWrapper(scrollView));
    }
}
