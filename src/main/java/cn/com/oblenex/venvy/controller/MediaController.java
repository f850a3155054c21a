package cn.com.oblenex.venvy.controller;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import cn.com.oblenex.venvy.param.MediaPlayerControl;
import cn.com.oblenex.venvy.util.ResourceUtils;

/**
 * The on-screen controller's base: it inflates the controller layout into mRootView, hidden until
 * a subclass shows it, and sits over the player once setAnchorView has added it.
 */
public class MediaController extends FrameLayout {

    private static final int DEFAULT_TIME_OUT = 5000;

    public Activity mContext;
    protected View mRootView;

    public MediaController(Context context, boolean useFastForward) {
        super(context);
        mContext = (Activity) context;
        mRootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "venvy_video_media_controller_sdk"), this, false);
        mRootView.setVisibility(View.GONE);
        addView(mRootView);
    }

    public void getVideoQuality(List<String> massesArray) {
    }

    public void hide() {
    }

    public void onVideoCompletion() {
    }

    /**
     * Called on every prepare, so the controller is added to its anchor only the first time.
     */
    public void setAnchorView(ViewGroup view) {
        if (getParent() != view) {
            view.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setFileName(String fileName) {
    }

    public void setMediaControllerResetState() {
    }

    public void setMediaPlayer(MediaPlayerControl player) {
    }

    public void setVideoCofLand() {
    }

    public void setVideoCofPort() {
    }

    public void show() {
        show(DEFAULT_TIME_OUT);
    }

    public void show(int timeout) {
    }

    /**
     * Hidden, the navigation bar goes away and the status bar dims until the next touch.
     */
    public void showSystemUi(boolean visible) {
        setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
