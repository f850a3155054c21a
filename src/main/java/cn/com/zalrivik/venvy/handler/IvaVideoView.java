package cn.com.zalrivik.venvy.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cn.com.zalrivik.venvy.callback.TagClickCallback;
import cn.com.zalrivik.venvy.iva.BaseIvaView;
import cn.com.zalrivik.venvy.iva.IvaContainer;
import cn.com.zalrivik.venvy.iva.PointTagView;
import cn.com.zalrivik.venvy.model.chat.ChatMessage;
import cn.com.zalrivik.venvy.model.tag.Attrs;
import cn.com.zalrivik.venvy.model.tag.LinkInfo;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.param.OnSendChatListener;
import cn.com.zalrivik.venvy.param.OnShowKeyboardListener;
import cn.com.zalrivik.venvy.param.OutsideLinkClickClickListener;
import cn.com.zalrivik.venvy.param.onCurrentListener;
import cn.com.zalrivik.venvy.util.ConnectUtils;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.RandomUtils;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.view.BulletView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The overlay's layer over a video: it loads the video's tags from the overlay service, shows
 * them at their times and places while it follows the video's position, and handles their taps,
 * links, impressions, live pushes and chat bullets. Everything it shows goes through the
 * messages of its MessageHandler. The service's address and the live broker's are the settings
 * venvy_iva_service_url and venvy_iva_mqtt_broker.
 */
public class IvaVideoView extends FrameLayout implements TagClickCallback {
    /**
     * How often the video's position is read, in ms.
     */
    private static final long POLL_INTERVAL = 250L;
    /**
     * How long a lost live connection waits between tries, in ms.
     */
    private static final long RECONNECT_INTERVAL = 5000L;

    Context mContext;
    final ShowTagLayout mShowTagLayout;
    final MessageHandler mHander;
    final IvaCallbackHandler mIvaCallbackHandler;
    final ConnectUtils mConnectUtils;
    final Map<String, IvaContainer> mShowTagViews = new HashMap<String, IvaContainer>();
    final Map<String, IvaContainer> mLoveViews = new HashMap<String, IvaContainer>();
    final Map<String, String> mClickTagIds = new HashMap<String, String>();
    final int[] mResChatImage = new int[RandomUtils.AVATAR_COUNT];

    int mRenderViewWidth;
    int mRenderViewHigth;
    int mScreenWidth;
    int mScreenHeight;

    final String mClientId;
    final String mMqttClientId;
    final String mLanguage;
    final String mResolution;
    String mVideoId;
    String mChannelId;
    String mProjectId;
    boolean mToMyApp;
    boolean mMqttHttp;
    MqttClient mClient;
    MqttConnectOptions mConnectOption;

    String mTagId;
    String mDgId;
    String mLinkId;

    onCurrentListener mCurrentListener;
    OnSendChatListener mSendChatListener;
    OnShowKeyboardListener mShowKeyboardListener;
    OutsideLinkClickClickListener mOutsideLinkClickClickListener;

    private final String mBrokerUrl;
    private String mVenvyKey;
    private String mPageName;
    private int mVideoType;
    private String mVideoPath;
    private final List<TagInfo> mTags = new ArrayList<TagInfo>();
    /**
     * The tags whose time the position is in, as the timeline last told the handler.
     */
    private final Set<String> mShowingTagIds = new HashSet<String>();
    /**
     * Tags whose page was opened and closed: they stay off the video.
     */
    private final Set<String> mFinishedTagIds = new HashSet<String>();

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            updateTags();
            mHander.postDelayed(this, POLL_INTERVAL);
        }
    };

    public IvaVideoView(Context context) {
        super(context);
        mContext = context;
        mShowTagLayout = new ShowTagLayout(context);
        addView(mShowTagLayout);
        mHander = new MessageHandler(this);
        mIvaCallbackHandler = new IvaCallbackHandler(this);
        mConnectUtils = new ConnectUtils(context.getString(ResourceUtil.getStringId(context, "venvy_iva_service_url")));
        mBrokerUrl = context.getString(ResourceUtil.getStringId(context, "venvy_iva_mqtt_broker"));
        for (int i = 0; i < mResChatImage.length; i++) {
            mResChatImage[i] = ResourceUtil.getDrawableId(context, "venvy_iva_sdk_chat_avatar_" + i);
        }
        // one id for this installation, made on the first run
        SharedPreferences preferences = context.getSharedPreferences("venvy_iva", Context.MODE_PRIVATE);
        String clientId = preferences.getString("client_id", null);
        if (clientId == null) {
            clientId = Long.toHexString(UUID.randomUUID().getMostSignificantBits());
            preferences.edit().putString("client_id", clientId).apply();
        }
        mClientId = clientId;
        mMqttClientId = clientId;
        mLanguage = Locale.getDefault().getLanguage();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mResolution = metrics.widthPixels + "*" + metrics.heightPixels;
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
        mVenvyKey = key;
    }

    public void setVenvyPageName(String pageName) {
        mPageName = pageName;
    }

    public void setVideoType(int type) {
        mVideoType = type;
    }

    /**
     * Drops the last video's tags and asks the overlay service for this one's. Once they are
     * here, the timeline starts and the live client connects.
     */
    public void setVideoPath(Uri uri) {
        for (IvaContainer tag : mShowTagViews.values()) {
            mHander.obtainMessage(10011, 0, 0, tag).sendToTarget();
        }
        mShowTagViews.clear();
        mTags.clear();
        mShowingTagIds.clear();
        mFinishedTagIds.clear();
        final String path = uri.toString();
        mVideoPath = path;
        mConnectUtils.requestTags(path, mVenvyKey, mPageName, mVideoType, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject answer = new JSONObject(response.body().string());
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            // an answer for a video that has been replaced meanwhile is dropped
                            if (path.equals(mVideoPath)) {
                                onTags(answer);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    private void onTags(JSONObject answer) {
        mVideoId = answer.optString("videoId", null);
        mToMyApp = answer.optBoolean("toMyApp");
        mMqttHttp = answer.optBoolean("mqttHttp");
        mChannelId = answer.optString("channelId", null);
        mProjectId = answer.optString("projectId", null);
        JSONArray tags = answer.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            mTags.add(new TagInfo(tags.optJSONObject(i)));
        }
        mHander.sendEmptyMessage(600001);
        mHander.removeCallbacks(mPollTask);
        mHander.post(mPollTask);
    }

    /**
     * One look at the position: a tag whose time has come is built (or shown again), and one
     * whose time has passed is hidden. Sound and wave bubbles have their own messages.
     */
    private void updateTags() {
        if (mCurrentListener == null || mRenderViewWidth == 0) {
            return;
        }
        long position = mCurrentListener.getCurrentPosition();
        for (TagInfo tag : mTags) {
            Attrs attrs = tag.getAttrs();
            String id = tag.getId();
            boolean inTime = position >= attrs.getStart() && position < attrs.getStart() + attrs.getDuration()
                    && !mFinishedTagIds.contains(id);
            if (inTime == mShowingTagIds.contains(id)) {
                continue;
            }
            IvaContainer view = mShowTagViews.get(id);
            boolean wave = view != null && (view.getTipType() == 1 || view.getTipType() == 2);
            if (inTime) {
                mShowingTagIds.add(id);
                if (view == null) {
                    showNewTag(tag);
                } else if (wave) {
                    mHander.obtainMessage(10011, 1, 0, view).sendToTarget();
                } else {
                    mHander.obtainMessage(10002, view).sendToTarget();
                }
            } else {
                mShowingTagIds.remove(id);
                if (view != null) {
                    mHander.obtainMessage(wave ? 10013 : 100001, view).sendToTarget();
                }
            }
        }
    }

    private void showNewTag(TagInfo tag) {
        Bundle data = new Bundle();
        data.putInt("type", tag.getTagInfo() == null ? 0 : tag.getTagInfo().getType());
        data.putDouble("x", tag.getAttrs().getX());
        data.putDouble("y", tag.getAttrs().getY());
        data.putString("tagId", tag.getId());
        int what = 10003;
        if ("iva-tip-sound".equals(tag.getStyleName()) || "iva-tip-wave".equals(tag.getStyleName())) {
            what = 10012;
        } else if (!"0".equals(tag.getShowType())) {
            what = 10004;
            data.putString("title", tag.getTitle());
        }
        Message message = mHander.obtainMessage(what, tag);
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Places a tag at its point x, y of the picture: beside the point on the side with room for
     * it (and above the point when there is no room below), through the tag's own layouts.
     */
    final void updateTagLocation(IvaContainer view, int type, int showType, int x, int y) {
        int left = x + (mScreenWidth - mRenderViewWidth) / 2;
        int top = y + (mScreenHeight - mRenderViewHigth) / 2;
        BaseIvaView tipView = view.getTipView();
        PointTagView plainTipView = view.getPlainTipView();
        BaseIvaView redPacketView = view.getRedPacketView();
        if (tipView != null) {
            if (x + tipView.getViewWidth() <= mRenderViewWidth) {
                tipView.layoutLeft();
            } else {
                tipView.layoutRight();
                left -= tipView.getViewWidth();
            }
        } else if (plainTipView != null) {
            boolean roomRight = x + plainTipView.getTextWidth() <= mRenderViewWidth;
            boolean roomBelow = y + DensityUtil.dip2px(mContext, 32F) <= mRenderViewHigth;
            if (roomRight && roomBelow) {
                plainTipView.layoutTopLeft();
            } else if (roomRight) {
                plainTipView.layoutBottomLeft();
            } else if (roomBelow) {
                plainTipView.layoutTopIconLeft();
            } else {
                plainTipView.layoutIconBelow();
            }
            left -= roomRight ? 0 : plainTipView.getTextWidth();
            top -= roomBelow ? 0 : DensityUtil.dip2px(mContext, 26F);
        } else if (redPacketView != null) {
            int width = redPacketView.getViewWidth() + redPacketView.getTitleWidth();
            if (x + width <= mRenderViewWidth) {
                redPacketView.layoutRightAligned();
            } else {
                redPacketView.layoutLeftAligned();
                left -= width;
            }
        } else if (view.getShapeView() != null) {
            view.getShapeView().playShowAnimation();
        } else if (view.getQrView() != null) {
            view.getQrView().playEnterAnimation();
        } else {
            view.applyTipType();
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    /**
     * The render view that shows the video: the tags are placed on its picture, and laid out
     * again when its size changes.
     */
    public void setVideoRenderView(View renderView) {
        if (renderView.getWidth() != mRenderViewWidth || renderView.getHeight() != mRenderViewHigth) {
            mRenderViewWidth = renderView.getWidth();
            mRenderViewHigth = renderView.getHeight();
            mScreenWidth = getWidth() > 0 ? getWidth() : mRenderViewWidth;
            mScreenHeight = getHeight() > 0 ? getHeight() : mRenderViewHigth;
            mHander.sendEmptyMessage(20000);
        }
    }

    @Override
    public void onTagClick(View host, TagItem item, String itemId, String infoId, String linkId, String extra, int ivaType, int index) {
        String url = null;
        LinkInfo link = item.getLinkInfo();
        if (link != null) {
            url = TextUtils.isEmpty(link.getPrimaryUrl()) ? link.getFallbackUrl() : link.getPrimaryUrl();
        }
        mTagId = infoId;
        mDgId = itemId;
        mLinkId = linkId != null ? linkId : url;
        mClickTagIds.put(infoId, infoId);
        mHander.obtainMessage(400001, url).sendToTarget();
    }

    final void onChanageCLickTagIds(String tagId) {
        mClickTagIds.remove(tagId);
    }

    /**
     * Takes a tag off the video for good, for the rest of this video.
     */
    final void finishTag(String tagId) {
        mFinishedTagIds.add(tagId);
        IvaContainer tag = mShowTagViews.containsKey(tagId) ? mShowTagViews.get(tagId) : mLoveViews.get(tagId);
        if (tag != null) {
            mHander.obtainMessage(10011, 0, 0, tag).sendToTarget();
        }
    }

    /**
     * Builds the live client for this video from the broker setting; 30002 connects it (a connect
     * still waiting for the last client is dropped).
     */
    final void initMqtt() {
        mHander.removeMessages(30002);
        disconnectMqtt();
        try {
            mClient = new MqttClient(mBrokerUrl, mMqttClientId, new MemoryPersistence());
            // 30002 connects on the main thread: it waits for the broker's answer 5 s at most
            mClient.setTimeToWait(5000L);
        } catch (MqttException e) {
            e.printStackTrace();
            return;
        }
        mConnectOption = new MqttConnectOptions();
        mConnectOption.setCleanSession(true);
        mConnectOption.setConnectionTimeout(5);
        mClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                mHander.sendEmptyMessage(30001);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                mHander.obtainMessage(30000, new String(message.getPayload(), StandardCharsets.UTF_8)).sendToTarget();
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        mHander.sendEmptyMessage(30002);
    }

    /**
     * Connects again, and looks again later in case this try fails too.
     */
    final void startReconnect() {
        mHander.sendEmptyMessage(30002);
        mHander.sendEmptyMessageDelayed(30001, RECONNECT_INTERVAL);
    }

    final void onTellServeMqttClient() {
        mConnectUtils.tellClient(mMqttClientId, mVideoId);
    }

    /**
     * A live push: {"tag": a tag with its attrs, showType and duration} shows that tag for its
     * duration; {"chat": {"text": ..., "avatar": index}} sends a chat bullet, with a random
     * avatar when it names none.
     */
    final void loveLogic(String payload) {
        try {
            JSONObject push = new JSONObject(payload);
            if (push.has("tag")) {
                mHander.obtainMessage(10010, new TagInfo(push.getJSONObject("tag"))).sendToTarget();
            } else if (push.has("chat")) {
                JSONObject chat = push.getJSONObject("chat");
                ChatMessage message = new ChatMessage(chat);
                if (chat.has("avatar")) {
                    message.setAvatar(mResChatImage[chat.getInt("avatar")]);
                    mHander.obtainMessage(10006, new BulletView(mContext, message)).sendToTarget();
                } else {
                    mHander.obtainMessage(10007, message).sendToTarget();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void disconnectMqtt() {
        if (mClient != null) {
            try {
                if (mClient.isConnected()) {
                    mClient.disconnect();
                }
                mClient.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mClient = null;
        }
    }

    public void onOpenHideChain() {
        mShowTagLayout.setVisibility(View.VISIBLE);
    }

    public void onCloseHideChain() {
        mShowTagLayout.setVisibility(View.GONE);
    }

    /**
     * Stops the timeline, takes every tag off and disconnects the live client.
     */
    public void onDestroy() {
        mHander.removeCallbacksAndMessages(null);
        for (IvaContainer tag : mShowTagViews.values()) {
            mShowTagLayout.removeTag(tag);
        }
        for (IvaContainer tag : mLoveViews.values()) {
            mShowTagLayout.removeTag(tag);
        }
        mShowTagViews.clear();
        mLoveViews.clear();
        mTags.clear();
        mShowingTagIds.clear();
        disconnectMqtt();
    }
}
