package cn.com.oblenex.venvy.view;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import cn.com.oblenex.venvy.http.HttpRequester;
import cn.com.zalrivik.venvy.iva.IvaContainer;

/**
 * The host's part in running a VenvyVideoView under Robolectric, for the tests and the example:
 * each source's length, the surface a window gives a SurfaceView, and a video's start behind the
 * app-key check.
 */
public final class Host {
    private Host() {
    }

    /** Every source lasts the given time, but one whose address says "bad", which can't be read. */
    public static void lengths(int millis) {
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                source.toString().contains("bad") ? null : new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** The render view's surface comes, in the render view's size. */
    public static void surface(VenvyVideoView player) {
        SurfaceView render = (SurfaceView) player.mRenderView.getView();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(render).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(render.getHolder());
            callback.surfaceChanged(render.getHolder(), 0, render.getWidth(), render.getHeight());
        }
    }

    /**
     * What setResourceVideo does once the app key and the page name have passed its check (no
     * key is made here): type 4 fetches the JSON at the address, type 0 asks the parse service.
     */
    static void behindTheCheck(VenvyVideoView player, int type, String uri) {
        player.setVideoJjType(type);
        player.mUri = Uri.parse(uri);
        player.mSaveUri = player.mUri;
        player.mHttpUtils = new HttpRequester(null, null, player.getContext().getPackageName());
        if (type == 4) {
            player.mHttpUtils.requestJson(uri, player.mPlayerHandler);
        } else {
            player.mHttpUtils.requestParse(uri, player.mPlayerHandler, player.mTimestamp);
        }
    }

    /** The overlay's tags on show under a view. */
    static List<IvaContainer> tags(View view) {
        List<IvaContainer> shown = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return shown;
        }
        if (view instanceof IvaContainer) {
            shown.add((IvaContainer) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.addAll(tags(((ViewGroup) view).getChildAt(i)));
        }
        return shown;
    }
}
