/*
 * Shows a web page inside an ad panel: a container frame holds a full-size WebView, with a 3 dp
 * horizontal progress bar drawn over its top edge. resize sets the container width from the given
 * height. bindData draws one of the tag's links at random, weighted by each link's weight, and
 * loads its URL. Page events go to WebPanelClient, and load progress goes to WebProgressClient,
 * which reads the package-private progressBar.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.model.tag.LinkItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;

import java.util.List;

public final class WebPanelView extends AdBaseView {

    ProgressBar progressBar;
    private WebView webView;


    private RelativeLayout.LayoutParams containerParams;
    private FrameLayout.LayoutParams webViewParams;
    private FrameLayout.LayoutParams progressParams;
    private FrameLayout container;
    private float scale = 1;
    private float height = 0;

    public WebPanelView(Context context) {
        super(context);
        container = new FrameLayout(mContext);
        containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // The horizontal style makes setProgress draw a fill bar; its drawable comes from a named
        // resource.
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_webview_load_bg")));
        // Full width and 3 dp tall; it is added after the WebView, so it draws over the top edge
        // of the page.
        progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(
                mContext, 3.0F));
        progressBar.setLayoutParams(progressParams);


        webView = new WebView(mContext);
        webViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled and may open windows, pages come from the cache whenever a copy
        // exists, even a stale one, and otherwise from the network, and zoom and wide viewport are
        // turned off.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(false);
        webView.setWebViewClient(new WebPanelClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));

        container.addView(webView, webViewParams);
        container.addView(progressBar, progressParams);
        addContent(container, containerParams);
    }

    @Override
    public final void resize(float f, float f2) {
        super.resize(f, f2);
        height = f2;
        scale = f2 / 375.0F;
        // Example: f2 = 750 gives scale 2.0 and a 420 px wide container; its height follows the
        // parent.
        containerParams.width = (int) (scale * 210.0F);
        container.setLayoutParams(containerParams);
        relayout();
    }

    @Override
    public final void bindData(TagItem tagItem) {
        super.bindData(tagItem);
        try {
            List<LinkItem> tagModels = tagItem.getLinks();
            int jumpIndex = -1;
            if (tagModels != null && tagModels.size() > 0) {
                // sigma is the total weight, and each rate below is one link's share of it.
                double sigma = 0.0D;
                int length = tagModels.size();
                for (int i = 0; i < length; i++) {
                    sigma += tagModels.get(i).getWeight();
                }
                double rate1 = 0.0D;
                double rate2 = 0.0D;
                double rate3 = 0.0D;
                double rate4 = 0.0D;
                double rate5 = 0.0D;
                double rate6 = 0.0D;
                // Only lists of one to six links get rates assigned; longer ones are picked below.
                switch (length) {
                    case 1:
                        rate1 = tagModels.get(0).getWeight() / sigma;
                        break;
                    case 2:
                        rate1 = tagModels.get(0).getWeight() / sigma;
                        rate2 = tagModels.get(1).getWeight() / sigma;
                        break;
                    case 3:
                        rate1 = tagModels.get(0).getWeight() / sigma;
                        rate2 = tagModels.get(1).getWeight() / sigma;
                        rate3 = tagModels.get(2).getWeight() / sigma;
                        break;
                    case 4:
                        rate1 = tagModels.get(0).getWeight() / sigma;
                        rate2 = tagModels.get(1).getWeight() / sigma;
                        rate3 = tagModels.get(2).getWeight() / sigma;
                        rate4 = tagModels.get(3).getWeight() / sigma;
                        break;
                    case 5:
                        rate1 = tagModels.get(0).getWeight() / sigma;
                        rate2 = tagModels.get(1).getWeight() / sigma;
                        rate3 = tagModels.get(2).getWeight() / sigma;
                        rate4 = tagModels.get(3).getWeight() / sigma;
                        rate5 = tagModels.get(4).getWeight() / sigma;
                        break;
                    case 6:
                        rate1 = tagModels.get(0).getWeight() / sigma;
                        rate2 = tagModels.get(1).getWeight() / sigma;
                        rate3 = tagModels.get(2).getWeight() / sigma;
                        rate4 = tagModels.get(3).getWeight() / sigma;
                        rate5 = tagModels.get(4).getWeight() / sigma;
                        rate6 = tagModels.get(5).getWeight() / sigma;
                        break;
                }

                // Pick a link at random, weighted by each link's share of the total weight
                double hashCode = Math.random();
                // Example: weights 1 and 3 give sigma 4, rate1 0.25 and rate2 0.75, so a draw of
                // 0.1 picks index 0 and a draw of 0.6 picks index 1.
                if (hashCode >= 0 && hashCode <= rate1) {
                    jumpIndex = 0;
                } else if ((hashCode >= (rate1 / (double) 100)) && hashCode <= (rate1 + rate2)) {
                    jumpIndex = 1;
                } else if ((hashCode >= (rate1 + rate2)) && hashCode <= (rate1 + rate2 + rate3)) {
                    jumpIndex = 2;
                } else if ((hashCode >= (rate1 + rate2 + rate3)) && hashCode <= (rate1 + rate2 + rate3 + rate4)) {
                    jumpIndex = 3;
                } else if ((hashCode >= (rate1 + rate2 + rate3 + rate4)) && hashCode <= (rate1 + rate2 + rate3 + rate4 + rate5)) {
                    jumpIndex = 4;
                } else if ((hashCode >= (rate1 + rate2 + rate3 + rate4 + rate5)) && hashCode <= (rate1 + rate2 + rate3 + rate4 + rate5 + rate6)) {
                    jumpIndex = 5;
                }
                // More than six links, or a draw past the rates' sum: the same weighted pick over
                // every link.
                for (int i = 0; jumpIndex == -1 && i < length; i++) {
                    // Example with eight links of weight 1: each step subtracts 0.125, so a draw
                    // of 0.3 falls to -0.075 at i = 2 and index 2 is picked. The last index is
                    // taken if rounding leaves a positive rest, and if every weight is 0 the
                    // shares are NaN, no test holds, and the last link is chosen.
                    hashCode -= tagModels.get(i).getWeight() / sigma;
                    if (hashCode <= 0 || i == length - 1) {
                        jumpIndex = i;
                    }
                }
            }
            String url = jumpIndex == -1 ? null : tagModels.get(jumpIndex).getUrl();
            // No link, or a null or empty URL, leaves the web view untouched.
            if (!TextUtils.isEmpty(url))
                webView.loadUrl(url);
        } catch (Exception e) {
            // An exception while picking or loading is printed, and the panel keeps whatever page
            // it had before.
            e.printStackTrace();
        }
    }
}
