package cn.com.zalrivik.venvy.view;

import android.webkit.WebViewClient;

/**
 * Keeps the pages the web panel's links lead to inside the panel.
 */
final class WebPanelClient extends WebViewClient {
    final WebPanelView owner;

    WebPanelClient(WebPanelView owner) {
        this.owner = owner;
    }
}
