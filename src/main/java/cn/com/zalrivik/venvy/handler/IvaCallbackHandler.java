package cn.com.zalrivik.venvy.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Tells an IvaVideoView that the page of a tapped tag has closed: the tag has done its part, and
 * IvaVideoView takes it off the video for good.
 */
final class IvaCallbackHandler extends Handler {
    private static final int FINISH_INSTRUCTION = 1;
    private final WeakReference<IvaVideoView> mTarget;

    IvaCallbackHandler(IvaVideoView ivaVideoView) {
        mTarget = new WeakReference<IvaVideoView>(ivaVideoView);
    }

    void sendMsgFinishInstruction() {
        sendEmptyMessage(FINISH_INSTRUCTION);
    }

    @Override
    public void handleMessage(Message msg) {
        IvaVideoView ivaVideoView = mTarget.get();
        if (ivaVideoView != null && msg.what == FINISH_INSTRUCTION) {
            ivaVideoView.finishTag(ivaVideoView.mTagId);
        }
    }
}
