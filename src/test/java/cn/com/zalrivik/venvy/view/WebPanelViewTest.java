/*
 * Checks that WebPanelView gives its first child a width from resize, loads one URL chosen from
 * weighted links, and drives its progress bar from the WebChromeClient's progress callbacks.
 * loadedUrl builds a links array whose URLs end in each link's index, binds it, and reads back the
 * last URL recorded by Robolectric's WebView shadow. With a single positive weight, the expected
 * index is known in advance.
 */
package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.zalrivik.venvy.model.tag.TagItem;

@RunWith(RobolectricTestRunner.class)
public class WebPanelViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The URL the panel loads for links of the given weights; only one weight is above 0.
     */
    private String loadedUrl(WebPanelView panel, int... weights) throws Exception {
        StringBuilder links = new StringBuilder();
        for (int i = 0; i < weights.length; i++) {
            // The first entry gets no leading comma, and each URL ends in its index, so weights 0,
            // 3 give /0 with weight 0 and /1 with weight 3.
            links.append(i == 0 ? "" : ",").append("{'url':'http://example.com/").append(i).append("','weight':").append(weights[i]).append('}');
        }
        panel.bindData(new TagItem(new JSONObject("{'id':'tag1','links':[" + links + "]}")));
        return shadowOf(webView(panel)).getLastLoadedUrl();
    }

    private static WebView webView(WebPanelView panel) {
        // The WebView is the first child of the panel's first child.
        return (WebView) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void picksLinksByWeightAndShowsTheLoadBar() throws Exception {
        WebPanelView panel = new WebPanelView(context);
        panel.resize(0, 375);
        // resize(0, 375) gives the container a width of 210.
        assertEquals(210, panel.getChildAt(0).getLayoutParams().width);
        assertEquals("http://example.com/1", loadedUrl(panel, 0, 3));
        assertEquals("http://example.com/4", loadedUrl(panel, 0, 0, 0, 0, 2, 0));
        // With seven links, the only positive weight sits at index 6 and must still be the one
        // loaded.
        assertEquals("more than six links", "http://example.com/6", loadedUrl(panel, 0, 0, 0, 0, 0, 0, 5));

        shadowOf(webView(panel)).getWebChromeClient().onProgressChanged(webView(panel), 40);
        assertEquals(40, panel.progressBar.getProgress());
        // At 100 % the bar is hidden rather than left full.
        shadowOf(webView(panel)).getWebChromeClient().onProgressChanged(webView(panel), 100);
        assertEquals(View.GONE, panel.progressBar.getVisibility());
    }
}
