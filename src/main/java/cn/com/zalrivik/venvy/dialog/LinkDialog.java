/*
 * Shows a web page in a dialog whose only content is a WebView filling it. create builds it and
 * loadUrl hands the address to the WebView. getAnimationSetter returns the same dialog so
 * setAnimation can be chained, and show plays the stored animation on the WebView once the dialog
 * is up. The dismiss listener gets the LinkDialog itself rather than a DialogInterface.
 */
package cn.com.zalrivik.venvy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A tag's link page, opened in the app: a dialog holding a WebView, shown with a LinkAnimation.
 * create(context).loadUrl(url), then getAnimationSetter().setAnimation(animation).show().
 */
public final class LinkDialog extends Dialog {

    /**
     * Told when the dialog has closed.
     */
    public interface OnDismissListener {
        void onDismiss(LinkDialog dialog);
    }

    private final WebView webView;
    /**
     * Stays null until setAnimation is called, and show then opens the dialog without any
     * animation.
     */
    private LinkAnimation animation;

    private LinkDialog(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // links inside the page open in this dialog too
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap outside the page closes the dialog, which also fires the dismiss listener.
        setCanceledOnTouchOutside(true);
    }

    public static LinkDialog create(Context context) {
        return new LinkDialog(context);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public LinkDialog getAnimationSetter() {
        return this;
    }

    public LinkDialog setAnimation(LinkAnimation animation) {
        this.animation = animation;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (animation != null) {
            // Runs after super.show(), and create() is called again on every show.
            webView.startAnimation(animation.create());
        }
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(LinkDialog.this);
            }
        });
    }
}
