package cn.com.zalrivik.venvy.listener;

import cn.com.zalrivik.venvy.view.ObservableScrollView;

/**
 * Told when an ObservableScrollView scrolls.
 */
public interface ScrollListener {
    void onScroll(ObservableScrollView scrollView);
}
