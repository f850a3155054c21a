package cn.com.zalrivik.venvy.handler;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.zalrivik.venvy.callback.TagClickCallback;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.param.OnSendChatListener;
import cn.com.zalrivik.venvy.param.OnShowKeyboardListener;
import cn.com.zalrivik.venvy.param.OutsideLinkClickClickListener;
import cn.com.zalrivik.venvy.param.onCurrentListener;

/**
 * The overlay's layer over a video: it loads the video's tags, shows them at their times and
 * places, and handles their taps, links, impressions, live pushes and chat bullets.
 */
public class IvaVideoView extends FrameLayout implements TagClickCallback {
    Context mContext;
    onCurrentListener mCurrentListener;
    OnSendChatListener mSendChatListener;
    OnShowKeyboardListener mShowKeyboardListener;
    OutsideLinkClickClickListener mOutsideLinkClickClickListener;

    public IvaVideoView(Context context) {
        super(context);
        mContext = context;
    }

    public void setCurrentListener(onCurrentListener listener) {
        mCurrentListener = listener;
    }

    public void setOnSendChatListener(OnSendChatListener listener) {
        mSendChatListener = listener;
    }

    public void setonShowKeyboardListener(OnShowKeyboardListener listener) {
        mShowKeyboardListener = listener;
    }

    public void setOutsideLinkClickClickListener(OutsideLinkClickClickListener listener) {
        mOutsideLinkClickClickListener = listener;
    }

    public void setVenvyKey(String key) {
    }

    public void setVenvyPageName(String pageName) {
    }

    public void setVideoType(int type) {
    }

    public void setVideoPath(Uri uri) {
    }

    public void setVideoRenderView(View renderView) {
    }

    public void onOpenHideChain() {
    }

    public void onCloseHideChain() {
    }

    public void onDestroy() {
    }

    @Override
    public void onTagClick(View host, TagItem item, String itemId, String infoId, String linkId, String extra, int ivaType, int index) {
    }
}
