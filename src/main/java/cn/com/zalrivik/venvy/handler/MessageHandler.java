/*
 * Dispatches messages posted to an Android Handler onto the video view that owns an interactive
 * tag overlay. Depending on the message code, it creates, places, shows, hides or removes tag
 * containers on the view's tag layout, adds chat and bullet views, drives the MQTT connect,
 * subscribe and reconnect steps, and opens link clicks. The view is held weakly, and its fields
 * (tag layout, tag maps, reporter, client, ids) are read and changed directly on the handler's
 * looper thread. Tag-creating cases turn normalized coordinates into render-view pixels, add the
 * container to the layout, then report the show. Timed removals go through the view's own handler
 * with postDelayed.
 */
package cn.com.zalrivik.venvy.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.com.zalrivik.venvy.dialog.LinkAnimation;
import cn.com.zalrivik.venvy.dialog.LinkDialog;
import cn.com.zalrivik.venvy.model.chat.ChatMessage;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.RandomUtils;
import cn.com.zalrivik.venvy.iva.IvaContainer;
import cn.com.zalrivik.venvy.view.WaveBubbleView;
import cn.com.zalrivik.venvy.view.GridTagView;
import cn.com.zalrivik.venvy.view.BulletView;

import java.lang.ref.WeakReference;

final class MessageHandler
        extends Handler {
    /**
     * Weak link to the owning view, so messages still queued do not keep it alive after it is
     * released. Once the referent is cleared, every later message is dropped.
     */
    private final WeakReference<IvaVideoView> mTarget;

    /**
     * Wraps the given view in a weak reference. The handler is bound to whatever looper the
     * Handler superclass picks for this no-looper constructor.
     */
    public MessageHandler(IvaVideoView paramIvaVideoView) {
        mTarget = new WeakReference<IvaVideoView>(paramIvaVideoView);
    }

    /**
     * Drops the message if the view is gone or has no context, then switches on the message code.
     * Any exception thrown inside a case is caught by the outer try and ends handling with no
     * further effect. For example, a show type string that is not numeric in case 10010 stops that
     * case before the tag is reported.
     */
    @Override
    public final void handleMessage(Message paramMessage) {
        final IvaVideoView ivaVideoView = mTarget.get();
        if ((ivaVideoView == null) || (ivaVideoView.mContext == null)) {
            return;
        }
        try {
            switch (paramMessage.what) {
                case 20000:
                    // Asks the layout to redraw its current tags. No payload is read.
                    ivaVideoView.mShowTagLayout.refresh();
                    return;
                default:
                    return;
                case 100001: {
                    // The payload is an already built container. Containers with tip type 6 and
                    // iva type 3 fade out over 2000 ms and are then removed from the layout and
                    // the love-view map. All other containers are only hidden and stay in the
                    // layout.
                    final IvaContainer currentTagView = (IvaContainer) paramMessage.obj;
                    currentTagView.startAnimation();
                    if ((currentTagView.getTipType() == 6) && (currentTagView.getIvaType() == 3)) {
                        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                        localAlphaAnimation.setDuration(2000L);
                        currentTagView.startAnimation(localAlphaAnimation);
                        // Without the view's handler the fade still runs, but nothing removes the
                        // faded container afterwards.
                        if (ivaVideoView.mHander != null) {
                            ivaVideoView.mHander.postDelayed(new Runnable() {
                                public void run() {
                                    ivaVideoView.mShowTagLayout.removeTag(currentTagView);
                                    ivaVideoView.mLoveViews.remove(currentTagView.getTagId());
                                }
                            }, 2000L);
                        }
                        return;
                    }
                    ivaVideoView.mShowTagLayout.hideTag(currentTagView);
                    return;
                }
                case 10002: {
                    // Shows an existing container again after restarting its own animation.
                    IvaContainer currentTagView = (IvaContainer) paramMessage.obj;
                    currentTagView.startAnimation();
                    ivaVideoView.mShowTagLayout.showTag(currentTagView);
                    return;
                }
                case 10003: {
                    // Builds a new container from the TagInfo payload and registers it in
                    // mShowTagViews under the tag info id, before it is placed. A second message
                    // with the same id replaces the map entry, but the earlier view is left in the
                    // layout.
                    TagInfo currentTagInfo = (TagInfo) paramMessage.obj;

                    String str;
                    IvaContainer currentTagView = new IvaContainer(ivaVideoView.mContext, currentTagInfo, ivaVideoView, ivaVideoView.mRenderViewWidth, ivaVideoView.mRenderViewHigth);
                    ivaVideoView.mShowTagViews.put(currentTagInfo.getId(), currentTagView);
                    currentTagView.setVisibility(View.VISIBLE);
                    Bundle localBundle = paramMessage.getData();
                    int type = localBundle.getInt("type");
                    double x = localBundle.getDouble("x");
                    double y = localBundle.getDouble("y");
                    // Bundle x and y are fractions of the render view. For example, x 0.25 on a
                    // 1280-wide view gives 320, and y 0.5 on a 720-high view gives 360. The int
                    // cast truncates, so 0.999 of 720 gives 719.
                    x *= ivaVideoView.mRenderViewWidth;
                    int xloc = (int) x;
                    y *= ivaVideoView.mRenderViewHigth;
                    int yloc = (int) y;
                    // Places the tag with show type 0 and adds it as an ordinary tag. The report
                    // uses the bundle's "tagId" string, not the TagInfo id.
                    ivaVideoView.updateTagLocation(currentTagView, type, 0, xloc, yloc);
                    ivaVideoView.mShowTagLayout.addTag(currentTagView);
                    str = localBundle.getString("tagId");
                    ivaVideoView.mConnectUtils.reportTagShow(ivaVideoView.mContext, ivaVideoView.mClientId, ivaVideoView.mLanguage, ivaVideoView.mResolution,
                            ivaVideoView.mVideoId, str, currentTagInfo.getTagInfo().getId(), xloc, yloc);
                    return;
                }
                case 10004: {
                    String str;
                    TagInfo currentTagInfo = (TagInfo) paramMessage.obj;
                    // Same construction and pixel conversion as case 10003, but the tag is placed
                    // with show type 1 and added as a fading tag.
                    IvaContainer currentTagView = new IvaContainer(ivaVideoView.mContext, currentTagInfo, ivaVideoView, ivaVideoView.mRenderViewWidth, ivaVideoView.mRenderViewHigth);
                    ivaVideoView.mShowTagViews.put(currentTagInfo.getId(), currentTagView);
                    currentTagView.setVisibility(View.VISIBLE);

                    Bundle localBundle = paramMessage.getData();
                    double x = localBundle.getDouble("x");
                    double y = localBundle.getDouble("y");
                    x *= ivaVideoView.mRenderViewWidth;
                    int xloc = (int) x;
                    y *= ivaVideoView.mRenderViewHigth;
                    int yloc = (int) y;
                    int type = localBundle.getInt("type");
                    String title = localBundle.getString("title");

                    // Maps the bundle type to a layout title slot: 1 to 0, 2 to 3, 3 to 2, and 4
                    // or 5 to 4. A non-empty title with any other type sets no title. An empty or
                    // missing title puts the fixed default text in slot 4, whatever the type.
                    if (!TextUtils.isEmpty(title)) {
                        switch (type) {
                            case 1:
                                ivaVideoView.mShowTagLayout.setTitle(0, title);
                                break;
                            case 2:
                                ivaVideoView.mShowTagLayout.setTitle(3, title);
                                break;
                            case 3:
                                ivaVideoView.mShowTagLayout.setTitle(2, title);
                                break;
                            case 4:
                            case 5:
                                ivaVideoView.mShowTagLayout.setTitle(4, title);
                                break;
                        }
                    } else {
                        str = "触动屏幕，发现精彩";
                        ivaVideoView.mShowTagLayout.setTitle(4, str);
                    }
                    ivaVideoView.updateTagLocation(currentTagView, type, 1, xloc, yloc);
                    ivaVideoView.mShowTagLayout.addFadeTag(currentTagView);
                    // Reuses str for the bundle's "tagId", which is the id sent in the show
                    // report.
                    str = localBundle.getString("tagId");
                    ivaVideoView.mConnectUtils.reportTagShow(ivaVideoView.mContext, ivaVideoView.mClientId, ivaVideoView.mLanguage, ivaVideoView.mResolution,
                            ivaVideoView.mVideoId, str, currentTagInfo.getTagInfo().getId(), xloc, yloc);
                    return;
                }
                case 10012: {
                    TagInfo currentTagInfo = (TagInfo) paramMessage.obj;
                    // Builds and registers the container like the cases above. Here the position
                    // feeds the bubble or grid child view rather than updateTagLocation.
                    IvaContainer currentTagView = new IvaContainer(ivaVideoView.mContext, currentTagInfo, ivaVideoView, ivaVideoView.mRenderViewWidth, ivaVideoView.mRenderViewHigth);
                    ivaVideoView.mShowTagViews.put(currentTagInfo.getId(), currentTagView);
                    currentTagView.setVisibility(View.VISIBLE);
                    Bundle localBundle = paramMessage.getData();
                    double x = localBundle.getDouble("x");
                    double y = localBundle.getDouble("y");
                    x *= ivaVideoView.mRenderViewWidth;
                    int xloc = (int) x;
                    y *= ivaVideoView.mRenderViewHigth;
                    int yloc = (int) y;
                    // Tip type 1 casts the child to a wave bubble and type 2 to a grid tag. Each
                    // gets the pixel position plus screen and render sizes, then starts its wave
                    // animation. Other tip types are added without any layout step.
                    int tipType = currentTagView.getTipType();
                    if (tipType == 1) {
                        WaveBubbleView bubbleView = (WaveBubbleView) currentTagView.getSoundOrWaveView();
                        bubbleView.updateLayout(xloc, yloc, ivaVideoView.mScreenWidth, ivaVideoView.mScreenHeight, ivaVideoView.mRenderViewWidth, ivaVideoView.mRenderViewHigth);
                        bubbleView.startWaveAnimation();
                    } else if (tipType == 2) {
                        GridTagView gridView = (GridTagView) currentTagView.getSoundOrWaveView();
                        gridView.updateLayout(xloc, yloc, ivaVideoView.mScreenWidth, ivaVideoView.mScreenHeight, ivaVideoView.mRenderViewWidth, ivaVideoView.mRenderViewHigth);
                        gridView.startWaveAnimation();
                    }
                    ivaVideoView.mShowTagLayout.addTag(currentTagView);
                    // Unlike cases 10003 and 10004, the reported tag id is the TagInfo id rather
                    // than a bundle value.
                    ivaVideoView.mConnectUtils.reportTagShow(ivaVideoView.mContext, ivaVideoView.mClientId, ivaVideoView.mLanguage, ivaVideoView.mResolution,
                            ivaVideoView.mVideoId, currentTagInfo.getId(), currentTagInfo.getTagInfo().getId(), xloc, yloc);
                    return;
                }
                case 10010: {
                    TagInfo currentTagInfo = (TagInfo) paramMessage.obj;
                    // Takes its position from the TagInfo attrs instead of the message bundle, and
                    // tracks the container in mLoveViews under the TagInfo id. This map is also
                    // what the delayed removal below clears.
                    IvaContainer currentTagView = new IvaContainer(ivaVideoView.mContext, currentTagInfo, ivaVideoView, ivaVideoView.mRenderViewWidth, ivaVideoView.mRenderViewHigth);
                    int tag = currentTagInfo.getTagInfo().getType();
                    String str = currentTagInfo.getId();
                    String tagid = ivaVideoView.mClickTagIds.get(str);

                    // a clicked QR tag shown again gets its code refreshed
                    if (!TextUtils.isEmpty(tagid)) {
                        // The stored clicked id must equal this tag's id, its inner type must be 5
                        // and the container flag must be 1 before the QR view is refreshed.
                        if ((tagid.equals(str)) && (tag == 5)) {
                            if (currentTagView.getFlagValue() == 1) {
                                currentTagView.getQrView().refreshQr();
                            }
                        }
                    }
                    ivaVideoView.mLoveViews.put(str, currentTagView);

                    // The show type picks both placement and removal. 0 means a static tag, and
                    // any other value means a fading tag.
                    int showType = Integer.valueOf(currentTagInfo.getShowType());
                    double attrX = currentTagInfo.getAttrs().getX();
                    double attrY = currentTagInfo.getAttrs().getY();
                    attrX *= ivaVideoView.mRenderViewWidth;
                    int xloc = (int) attrX;
                    attrY *= ivaVideoView.mRenderViewHigth;
                    int yloc = (int) attrY;

                    int tipType = currentTagView.getTipType();
                    // Wave and grid tips are always added as static tags, whatever the show type.
                    // Only the other tip types go through updateTagLocation with the show type.
                    if (tipType == 1) {
                        WaveBubbleView bubbleView = (WaveBubbleView) currentTagView.getSoundOrWaveView();
                        bubbleView.updateLayout(xloc, yloc, ivaVideoView.mScreenWidth, ivaVideoView.mScreenHeight, ivaVideoView.mRenderViewWidth, ivaVideoView.mRenderViewHigth);
                        bubbleView.startWaveAnimation();
                        ivaVideoView.mShowTagLayout.addStaticTag(currentTagView);

                    } else if (tipType == 2) {
                        GridTagView gridView = (GridTagView) currentTagView
                                .getSoundOrWaveView();
                        gridView.updateLayout(xloc, yloc,
                                ivaVideoView.mScreenWidth,
                                ivaVideoView.mScreenHeight,
                                ivaVideoView.mRenderViewWidth,
                                ivaVideoView.mRenderViewHigth);
                        gridView.startWaveAnimation();
                        ivaVideoView.mShowTagLayout.addStaticTag(currentTagView);
                    } else {
                        ivaVideoView.updateTagLocation(currentTagView, currentTagInfo.getTagInfo().getType(), showType, xloc,
                                yloc);
                        if (showType != 0) {
                            ivaVideoView.mShowTagLayout.addFadeTag(currentTagView);
                        } else {
                            ivaVideoView.mShowTagLayout.addStaticTag(currentTagView);
                        }
                    }
                    // The attrs duration is rounded to whole milliseconds for postDelayed. For
                    // example, 2999.6 becomes 3000.
                    long durationMillis = Math.round(currentTagInfo.getAttrs().getDuration());
                    // When the delay ends, the click record for this id is updated first. The
                    // container is then removed from the static or fade list, matching the show
                    // type captured now, and dropped from mLoveViews. An empty id skips the
                    // removal.
                    if (ivaVideoView.mHander != null) {
                        final String tid1 = str;
                        final int show1 = showType;
                        final IvaContainer currentTagView1 = currentTagView;
                        ivaVideoView.mHander.postDelayed(new Runnable() {
                            public void run() {
                                ivaVideoView.onChanageCLickTagIds(tid1);
                                if (!TextUtils.isEmpty(tid1)) {
                                    if (show1 == 0) {
                                        ivaVideoView.mShowTagLayout.removeStaticTag(currentTagView1);
                                        ivaVideoView.mLoveViews.remove(tid1);
                                        return;
                                    } else {
                                        ivaVideoView.mShowTagLayout.removeFadeTag(currentTagView1);
                                        ivaVideoView.mLoveViews.remove(tid1);
                                    }
                                }
                            }
                        }, durationMillis);
                    }
                    ivaVideoView.mConnectUtils.reportTagShow(ivaVideoView.mContext, ivaVideoView.mClientId, ivaVideoView.mLanguage, ivaVideoView.mResolution,
                            ivaVideoView.mVideoId, str, currentTagInfo.getTagInfo().getId(), xloc, yloc);
                    return;
                }

                case 10013: {
                    // Hides an existing container. Any wave or grid animation is stopped first so
                    // it does not keep running on the hidden view.
                    IvaContainer currentTagView = (IvaContainer) paramMessage.obj;
                    int tipType = currentTagView.getTipType();
                    if (tipType == 1) {
                        WaveBubbleView bubbleView = (WaveBubbleView) currentTagView.getSoundOrWaveView();
                        bubbleView.stopWaveAnimation();
                    } else if (tipType == 2) {
                        GridTagView gridView = (GridTagView) currentTagView.getSoundOrWaveView();
                        gridView.stopWaveAnimation();
                    }

                    ivaVideoView.mShowTagLayout.hideTag(currentTagView);
                    return;
                }

                case 30000:
                    // Passes the string payload to the view's love handling.
                    ivaVideoView.loveLogic((String) paramMessage.obj);
                    return;
                case 30001:

                    // Reconnects only when a client exists and reports it is not connected. A
                    // missing or already connected client makes this a no-op.
                    if ((ivaVideoView.mClient == null) || (ivaVideoView.mClient.isConnected())) {
                        return;
                    }
                    ivaVideoView.startReconnect();
                    return;
                case 30002:
                    try {
                        // Connects with the stored options, then subscribes to four topics in one
                        // call. A failed connect throws, so nothing is subscribed, and the error
                        // is only printed.
                        ivaVideoView.mClient.connect(ivaVideoView.mConnectOption);
                        // video, peer-to-peer, channel and project topics
                        String[] topics = {"videojj/" + ivaVideoView.mVideoId,
                                "videojj/p2p/" + ivaVideoView.mMqttClientId + "/" + ivaVideoView.mVideoId,
                                "videojj/channels/" + ivaVideoView.mChannelId, "videojj/project/" + ivaVideoView.mProjectId};
                        // A new int array is all zeros, so each of the four topics is subscribed
                        // at QoS 0. The array length has to match the topic count.
                        int[] qos = new int[4];
                        ivaVideoView.mClient.subscribe(topics, qos);
                        // Tells the server about the MQTT client only when the mMqttHttp flag is
                        // false.
                        if (!ivaVideoView.mMqttHttp) {
                            ivaVideoView.onTellServeMqttClient();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 10011: {
                    // arg1 carries the show type. 0 removes the container and any other value
                    // shows it. Stopping a wave or grid animation is wrapped in its own try, so a
                    // failure there still lets the tag be removed or shown.
                    int showType = paramMessage.arg1;
                    final IvaContainer currentTagView = (IvaContainer) paramMessage.obj;
                    try {
                        int tipType = currentTagView.getTipType();
                        if (tipType == 1) {
                            WaveBubbleView bubbleView = (WaveBubbleView) currentTagView.getSoundOrWaveView();
                            bubbleView.stopWaveAnimation();
                        } else if (tipType == 2) {
                            GridTagView gridView = (GridTagView) currentTagView.getSoundOrWaveView();
                            gridView.stopWaveAnimation();
                        }
                    } catch (Exception e) {
                    }
                    if (currentTagView == null) {
                        return;
                    }
                    currentTagView.startAnimation();
                    if (showType == 0) {
                        // Tip type 6 with iva type 3 fades over 2000 ms, and removal waits for the
                        // animation's end callback instead of a fixed delay.
                        if ((currentTagView.getTipType() == 6)
                                && (currentTagView.getIvaType() == 3)) {
                            AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                            localAlphaAnimation.setDuration(2000L);
                            currentTagView.startAnimation(localAlphaAnimation);
                            localAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationEnd(Animation paramAnimation) {
                                    ivaVideoView.mShowTagLayout
                                            .removeTag(currentTagView);
                                }

                                public void onAnimationRepeat(Animation paramAnimation) {
                                }

                                public void onAnimationStart(Animation paramAnimation) {
                                }
                            });
                            return;
                        }
                        ivaVideoView.mShowTagLayout.removeTag(currentTagView);
                        return;
                    }
                    ivaVideoView.mShowTagLayout.showTag(currentTagView);
                    return;
                }
                case 600001:
                    // Starts the view's MQTT setup. The 30002 connect case is a separate message.
                    ivaVideoView.initMqtt();
                    return;
                case 10005: {
                    // Adds an already built bullet view through addBullet. Case 10006 uses
                    // addBulletView instead.
                    BulletView bulletview = (BulletView) paramMessage.obj;
                    ivaVideoView.mShowTagLayout.addBullet(bulletview);
                    return;
                }
                case 10007: {
                    ChatMessage msg = (ChatMessage) paramMessage.obj;
                    // Gives the chat message an avatar picked by a random index into the view's
                    // chat image array. The bullet view is then built from that message and added.
                    msg.setAvatar(ivaVideoView.mResChatImage[RandomUtils
                            .getRandomIndex()]);
                    BulletView bulletView1 = new BulletView(
                            ivaVideoView.mContext, msg);
                    ivaVideoView.mShowTagLayout.addBulletView(bulletView1);
                    if (ivaVideoView.mHander == null) {
                        return;
                    }
                    ivaVideoView.mHander.postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 3000L);
                    return;
                }
                case 10006:
                    try {
                        // Adds a prebuilt bullet view. A bad payload is printed and ignored.
                        BulletView bulletview = (BulletView) paramMessage.obj;
                        ivaVideoView.mShowTagLayout.addBulletView(bulletview);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 400001:
                    try {
                        // The payload is a link URL. When mToMyApp is false, only the outside
                        // listener is told. Otherwise a fast repeat click returns at once,
                        // skipping even the click report. If not, the listener is told and the URL
                        // opens in a link dialog with a flip animation. Closing that dialog sends
                        // the finish instruction through the view's callback handler.
                        String anchorurl = (String) paramMessage.obj;
                        if (!TextUtils.isEmpty(anchorurl)) {
                            if (!ivaVideoView.mToMyApp) {
                                if (ivaVideoView.mOutsideLinkClickClickListener != null) {
                                    ivaVideoView.mOutsideLinkClickClickListener.onLinkClick(anchorurl);
                                }
                            } else {
                                if (AnimUtils.isFastClick()) {
                                    return;
                                }
                                if (ivaVideoView.mOutsideLinkClickClickListener != null) {
                                    ivaVideoView.mOutsideLinkClickClickListener.onLinkClick(anchorurl);
                                }
                                LinkDialog dialog = LinkDialog
                                        .create(ivaVideoView.mContext);
                                dialog.loadUrl(anchorurl); // 加载H5地址
                                dialog.getAnimationSetter().setAnimation(
                                        LinkAnimation.Flipv).show(); // 设置对话框的动画以及显示对话框
                                dialog.setOnDismissListener(new LinkDialog.OnDismissListener() {
                                    @Override
                                    public void onDismiss(LinkDialog paramDialog) {
                                        ivaVideoView.mIvaCallbackHandler.sendMsgFinishInstruction();
                                    }
                                });
                            }
                        }
                        // The click report runs even for an empty URL. It takes the tag, dg and
                        // link ids from the view's fields, not from the message.
                        ivaVideoView.mConnectUtils.reportLinkClick(ivaVideoView.mContext, ivaVideoView.mClientId, ivaVideoView.mLanguage, ivaVideoView.mResolution,
                                ivaVideoView.mVideoId, ivaVideoView.mTagId, ivaVideoView.mDgId, ivaVideoView.mLinkId);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
            }
        } catch (Exception localException) {
        }
    }
}
