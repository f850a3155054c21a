/*
 * Mirrors the WebView's load progress onto the owning panel's progress bar: at 100 the bar is set
 * to GONE, and any lower value shows it again if it was gone and sets it to that value.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {

    final WebPanelView owner;

    WebProgressClient(WebPanelView webPanelView) {
        owner = webPanelView;
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress) {
        if (progress == 100)
            owner.progressBar.setVisibility(View.GONE);
        else {
            if (View.GONE == owner.progressBar.getVisibility())
                owner.progressBar.setVisibility(View.VISIBLE);
            owner.progressBar.setProgress(progress);
        }
    }
}
