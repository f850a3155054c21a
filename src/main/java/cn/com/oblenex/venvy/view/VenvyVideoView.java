/*
 * Plays a video inside a FrameLayout that stacks a render view at index 0 beneath an IvaVideoView
 * overlay, and drives an IMediaPlayer through a current and target state pair. A host sets a key
 * and page name, then calls setResourceVideo. parseIntent either asks HttpRequester to parse the
 * URI or loads JSON, and results go to PlayerHandler. onGetParse sorts the returned segment lists
 * into five quality tiers, and loadQuality plays one tier's single URL or writes its segments to a
 * cached ffconcat file. openVideo builds the player only once both a URI and a surface holder
 * exist.
 */
package cn.com.oblenex.venvy.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.com.oblenex.venvy.chain.ChainController;
import cn.com.oblenex.venvy.controller.MediaController;
import cn.com.oblenex.venvy.domain.parse.VideoSDKParseBean;
import cn.com.oblenex.venvy.domain.parse.VideoSDKParseSDItem;
import cn.com.oblenex.venvy.domain.parse.VideoSDKParseSeg;
import cn.com.oblenex.venvy.http.HttpRequester;
import cn.com.oblenex.venvy.json.JsonParser;
import cn.com.oblenex.venvy.param.MediaPlayerControl;
import cn.com.oblenex.venvy.param.OnJjBufferCompleteListener;
import cn.com.oblenex.venvy.param.OnJjBufferStartListener;
import cn.com.oblenex.venvy.param.OnJjBufferingUpdateListener;
import cn.com.oblenex.venvy.param.OnJjCompletionListener;
import cn.com.oblenex.venvy.param.OnJjOnOpenFailedListener;
import cn.com.oblenex.venvy.param.OnJjOpenStartListener;
import cn.com.oblenex.venvy.param.OnJjOpenSuccessListener;
import cn.com.oblenex.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.oblenex.venvy.param.OnJjSeekCompleteListener;
import cn.com.oblenex.venvy.param.SetOnTitleListener;
import cn.com.oblenex.venvy.play.MediaPlayerService;
import cn.com.oblenex.venvy.play.RenderCallback;
import cn.com.oblenex.venvy.play.RenderSurface;
import cn.com.oblenex.venvy.play.RenderView;
import cn.com.oblenex.venvy.play.SurfaceRenderView;
import cn.com.oblenex.venvy.play.TextureRenderView;
import cn.com.oblenex.venvy.settings.PlayerSettings;
import cn.com.oblenex.venvy.util.CacheUtils;
import cn.com.oblenex.venvy.util.DeviceUtils;
import cn.com.oblenex.venvy.util.PositionStore;
import cn.com.oblenex.venvy.util.QualitySelector;
import cn.com.oblenex.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.handler.IvaVideoView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

/**
 * Implements MediaPlayerControl so that MediaController is wired to this view rather than to the
 * raw player, as attachMediaController does with setMediaPlayer(this). ChainController lets the
 * host show or hide the overlay's chain.
 */
public class VenvyVideoView extends FrameLayout implements ChainController, MediaPlayerControl {

    String TAG = "IjkVideoView";

    // settable by the client
    Uri mUri;
    /**
     * Holds the URI given to parseIntent. It stays the same after mUri is replaced by the resolved
     * stream URL or concat file path, so it keys saved positions and is handed to the overlay by
     * setVideoURI.
     */
    Uri mSaveUri;
    /**
     * Title pushed to MediaController. It comes from setVideoJjTitle or from the parse result;
     * when it is empty, attachMediaController calls monSetTitleListener instead.
     */
    private String mDisplayName;
    private String mAppKey;
    /**
     * Derived in setResourceVideo from the bytes of mAppKey, then passed to HttpRequester with the
     * raw key.
     */
    private String mBase64AppKey;
    private String mPageName;
    private Map mHeaders;
    /**
     * Created in setResourceVideo only after the key and page name checks pass. parseIntent, its
     * only user, runs only right after that creation.
     */
    HttpRequester mHttpUtils;
    // all possible internal states
    static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Message codes for PlayerHandler. onReadJsonFile posts SUCCESS_NET_RES with the parsed JSON
     * as the message object.
     */
    private static final int SUCCESS_NEW_PARSIE = 300;
    private static final int FAIL_NET = 501;
    private static final int SUCCESS_NET_RES = 600;
    private static final int SUCCESS_NET_USER = 700;

    // mCurrentState is a VideoView object's current state.
    // mTargetState is the state that a method caller intends to reach.
    // For instance, regardless the VideoView object's current state,
    // calling pause() intends to bring the object to a target state
    // of STATE_PAUSED.
    int mCurrentState = STATE_IDLE;
    int mTargetState = STATE_IDLE;

    // All the stuff we need for playing and showing a video
    RenderSurface mSurfaceHolder = null;
    IMediaPlayer mMediaPlayer = null;
    /**
     * A new render view gets the video size in setRenderView only when both width and height are
     * positive, so an unknown 0 size never reaches it.
     */
    int mVideoWidth;
    int mVideoHeight;
    int mSurfaceWidth;
    int mSurfaceHeight;
    /**
     * Sample aspect ratio pair; like the size, setRenderView applies it only when both values are
     * positive.
     */
    int mVideoSarNum;
    int mVideoSarDen;

    /**
     * Total length in milliseconds. getDuration prefers it over the player's value when it is
     * non-zero. onGetParse sets it from QualitySelector, and writerVideoPath adds segment seconds
     * times 1000 only if it is still 0. For example, segments of 10.5 and 20 seconds give 10500 +
     * 20000 = 30500.
     */
    private int mVideoLength;

    //Quality
    List list240P;
    List list320P;
    List list480P;
    List list720P;
    List list1080P;
    /**
     * Tier labels in the order onGetParse finds them, for example 1080P then 480P, handed to
     * MediaController.getVideoQuality. Each tier adds at most one label, because every fill is
     * guarded by that tier's list being empty.
     */
    private List mQualityData;

    /**
     * The context given to the constructor. It is used for system services, string resources,
     * cache files and preferences.
     */
    private Context mAppContext;
    /**
     * Read at init for the render kinds and background play, and again on each openVideo for
     * decoder options.
     */
    private PlayerSettings mSettings;

    MediaController mMediaController;
    /**
     * Host callbacks stay null until their setters run; the uses shown here check for null first.
     */
    OnJjCompletionListener mOnJjCompletionListener;
    OnJjOpenSuccessListener mOnJjOpenSuccess;
    OnJjBufferingUpdateListener mOnJjBufferingUpdateListener;
    OnJjSeekCompleteListener mOnJjSeekCompleteListener;
    OnJjOnOpenFailedListener mOnJjErrorListener;
    /**
     * Overlay view that receives the video type, key, page name, saved URI and the current render
     * view from this class.
     */
    IvaVideoView mIvaLayout;
    OnJjBufferStartListener mBufferStartListener;
    OnJjBufferCompleteListener mBufferCompleteListener;
    /**
     * setMediaBufferingView hides the previous indicator before storing a new one.
     */
    View mMediaBufferingIndicator;
    OnJjOutsideLinkClickListener mOutsideLinkClickListener;
    private OnJjOpenStartListener mOnJjOpenStart;
    private SetOnTitleListener monSetTitleListener;
    /**
     * canPause, canSeekBackward and canSeekForward return these flags directly. Only mCanPause
     * starts true; neither seek flag is set by the methods here.
     */
    private boolean mCanPause = true;
    private boolean mCanSeekBack;
    private boolean mCanSeekForward;
    /**
     * 视频类型
     * mUrlPlatform = 0: 请求解析接口
     * mUrlPlatform = 4: 读取JSON(网络或本地文件)
     */
    int mUrlPlatform = 0;
    // quality switched by the user
    private boolean isModeQuality;
    //save position
    private boolean mSavePosExit;

    /**
     * high & low quality is high
     * low quality is low
     */
    boolean mHighToLow = true;
    //if net error,request again num
    int mAgainHttpNum = 0;
    //save position
    long mSeekToTime;
    /**
     * seekTo stores a target here while the player is not ready and clears it after a direct seek.
     * setVideoURI resets it to 0 for each new source.
     */
    long mSeekWhenPrepared; // recording the seek position while preparing

    /**
     * Reset to 0 by openVideo for every new player. getBufferPercentage returns it only while a
     * player exists.
     */
    int mCurrentBufferPercentage;
    /**
     * Receives the parse and JSON results. initVideoView creates a new handler on every run,
     * including a reset.
     */
    PlayerHandler mPlayerHandler;
    /**
     * 是否需要请求时间戳
     */
    boolean mTimestamp = true;
    /**
     * These listener objects are created once per view and registered on every new player in
     * openVideo, so replacing the player keeps the same callbacks. mSHCallback is attached to each
     * render view in turn.
     */
    RenderCallback mSHCallback = new SurfaceCallback(this);
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new VideoSizeChangedListener(this);
    IMediaPlayer.OnPreparedListener mPreparedListener = new PreparedListener(this);
    private IMediaPlayer.OnCompletionListener mCompletionListener = new CompletionListener(this);
    private IMediaPlayer.OnInfoListener mInfoListener = new InfoListener(this);
    private IMediaPlayer.OnErrorListener mErrorListener = new ErrorListener(this);
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new BufferingUpdateListener(this);
    private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new SeekCompleteListener(this);
    // aspect ratio modes of the render view
    private static final int[] s_allAspectRatio = {
            0,
            4,
            5,
            1,
            2,
    };

    /**
     * Render kinds stored in mAllRenders and switched on by setRender and getRenderText.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;
    /**
     * Enabled render kinds, added in the order surface, texture, none. initRenders adds a surface
     * view when nothing is enabled, so the list is never empty and toggleRender's modulo is always
     * defined.
     */
    private List mAllRenders = new ArrayList();
    /**
     * Index into mAllRenders. It starts at 0, only toggleRender changes it, and initVideoView
     * leaves it as it is.
     */
    private int mCurrentRenderIndex = 0;
    private int mCurrentRender = RENDER_NONE;
    /**
     * Index into s_allAspectRatio, advanced by toggleAspectRatio. scale sets mCurrentAspectRatio
     * directly and leaves this index unchanged.
     */
    private int mCurrentAspectRatioIndex = 0;
    private int mCurrentAspectRatio = s_allAspectRatio[0];
    /**
     * Cached from the settings by initBackground; isBackgroundPlayEnabled returns it.
     */
    private boolean mEnableBackgroundPlay = false;
    /**
     * The current render view, or null for RENDER_NONE. setRenderView detaches the old one before
     * installing a new one.
     */
    RenderView mRenderView;

    /**
     * Every constructor ends in initVideoView, so each creation path gets the same lists,
     * settings, render view and overlay.
     */
    public VenvyVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public VenvyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public VenvyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /**
     * FrameLayout has this four-argument constructor only from API level 21.
     */
    public VenvyVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    /**
     * 初始化视频
     *
     * @param context 首先要有上下文
     */
    private void initVideoView(Context context) {
        // initVideoView runs from every constructor and again from setVideoJjResetState after
        // removeAllViews. That second run is why each list is cleared when it already exists
        // instead of being assumed null.
        mAppContext = context;
        mPlayerHandler = new PlayerHandler(this);
        if (list240P != null) {
            list240P.clear();
        } else {
            list240P = new ArrayList();
        }
        if (list320P != null) {
            list320P.clear();
        } else {
            list320P = new ArrayList();
        }
        if (list480P != null) {
            list480P.clear();
        } else {
            list480P = new ArrayList();
        }
        if (list720P != null) {
            list720P.clear();
        } else {
            list720P = new ArrayList();
        }

        if (list1080P != null) {
            list1080P.clear();
        } else {
            list1080P = new ArrayList();
        }

        if (mQualityData != null) {
            mQualityData.clear();
        } else {
            mQualityData = new ArrayList();
        }

        // On first construction no controller is set yet, so this reaches one only on a reset,
        // where it receives the now empty label list.
        if(mMediaController != null){
            mMediaController.getVideoQuality(mQualityData);
        }

        // Settings must exist before initBackground and initRenders, which both read them.
        mSettings = new PlayerSettings(mAppContext);
        // initBackground runs before initRenders, so a player taken from the background service is
        // already in mMediaPlayer when a texture render view binds to it in setRender.
        initBackground();
        initRenders();

        // With RENDER_NONE there is no render view, so no layout listener is attached.
        if (mRenderView != null) {
            mRenderView.getView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        }
        // The size is cleared so that setRenderView does not apply a previous video's size.
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIvaLayout = new IvaVideoView(mAppContext);
        if (mIvaLayout != null) {
            mIvaLayout.setCurrentListener(new PositionListener(this));
        }
        mIvaLayout.setOnSendChatListener(new SendChatListener(this));
        mIvaLayout.setonShowKeyboardListener(new KeyboardShowListener(this));
        mIvaLayout.setOutsideLinkClickClickListener(new OutsideLinkListener(this));
        // The render view sits at index 0, so the overlay added here is drawn above it.
        addView(mIvaLayout);
        // The view takes focus so that onKeyDown receives media keys.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.BLACK);
        requestFocus();
        // States go back to idle here too, after a reset has already released the player.
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    /**
     * 设置标题回调
     * @param listener  标题回调
     */
    public void SetOnTitleListener(SetOnTitleListener listener) {
        // attachMediaController calls this listener only when mDisplayName is empty.
        monSetTitleListener = listener;
    }

    /**
     * 重置播放器状态,相当于重新初始化
     */
    public void setVideoJjResetState() {
        // release(true) drops the player and clears the target state before the views are removed.
        if (mMediaPlayer != null) {
            release(true);
        }
        // removeAllViews removes the render view and the overlay. initVideoView then builds new
        // ones, so the old IvaVideoView instance is replaced.
        removeAllViews();
        if (mDisplayName != null) {
            mDisplayName = null;
        }
        if (mSaveUri != null) {
            mSaveUri = null;
        }
        // Cleared so that the first tier load after a reset does not copy a position into
        // mSeekToTime.
        isModeQuality = false;
        initVideoView(mAppContext);
    }

    /**
     * Has no effect; decoder choice comes from PlayerSettings in openVideo.
     */
    public void setMediaCodecEnabled(boolean enabled) {
    }

    /**
     * 初始化renders
     */
    private void initRenders() {
        // The order of the adds is the order toggleRender cycles through.
        mAllRenders.clear();
        if (mSettings.getEnableSurfaceView())
            mAllRenders.add(RENDER_SURFACE_VIEW);
        // TextureView is used only from API 14 (ICE_CREAM_SANDWICH), so on older devices it is
        // skipped even when enabled.
        if (mSettings.getEnableTextureView() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            mAllRenders.add(RENDER_TEXTURE_VIEW);
        if (mSettings.getEnableNoView())
            mAllRenders.add(RENDER_NONE);

        if (mAllRenders.isEmpty())
            mAllRenders.add(RENDER_SURFACE_VIEW);

        // Uses the existing mCurrentRenderIndex, which is 0 on first construction.
        mCurrentRender = (Integer) mAllRenders.get(mCurrentRenderIndex);
        setRender(mCurrentRender);
    }

    /**
     * 初始化后台播放
     */
    private void initBackground() {
        // With background play on, the service is started and whatever player it holds, possibly
        // null, becomes mMediaPlayer. enterBackground is what stores a player there.
        mEnableBackgroundPlay = mSettings.getEnableBackgroundPlay();
        if (mEnableBackgroundPlay) {
            MediaPlayerService.startService(getContext());
            mMediaPlayer = MediaPlayerService.getMediaPlayer();
        }
    }

    /**
     * 设置Render
     * @param render
     */
    private void setRender(int render) {
        // Each call builds a new view, even for the kind already shown, and setRenderView removes
        // the previous one.
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;
            case RENDER_TEXTURE_VIEW: {
                TextureRenderView renderView = new TextureRenderView(getContext());
                // Only the texture branch binds an existing player at once and copies its size,
                // sample aspect ratio and aspect mode; the surface branch does no binding here.
                if (mMediaPlayer != null) {
                    renderView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer);
                    renderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    renderView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
                    renderView.setAspectRatio(mCurrentAspectRatio);
                }
                setRenderView(renderView);
                break;
            }
            case RENDER_SURFACE_VIEW: {
                SurfaceRenderView renderView = new SurfaceRenderView(getContext());
                setRenderView(renderView);
                break;
            }
            default:
                // An unknown kind is logged and leaves the current render view in place.
                Log.e(TAG, String.format(Locale.getDefault(), "invalid render %d\n", render));
                break;
        }
    }
    /**
     * Returns a display label for a render kind, or N/A for any other value.
     */
    public static String getRenderText(Context context, int render) {
        String text;
        switch (render) {
            case RENDER_NONE:
                text = "Render: None";
                break;
            case RENDER_TEXTURE_VIEW:
                text = "Render: TextureView";
                break;
            case RENDER_SURFACE_VIEW:
                text = "Render: SurfaceView";
                break;
            default:
                text = "N/A";
                break;
        }
        return text;
    }

    /**
     * 设置RenderView
     */
    private void setRenderView(RenderView view) {
        // The player's display is cleared first, so it is not left drawing to a view that is about
        // to be removed.
        if (mRenderView != null) {
            if (mMediaPlayer != null)
                mMediaPlayer.setDisplay(null);
            View renderUIView = mRenderView.getView();
            // Removing the callback stops the old view from reporting surface events to this one.
            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView = null;
            removeView(renderUIView);
        }
        // For RENDER_NONE the old view is gone and nothing replaces it.
        if (view == null) {
            return;
        }
        mRenderView = view;
        // The aspect mode and any known size are set before the view is added, so its first
        // measure already uses them.
        view.setAspectRatio(mCurrentAspectRatio);
        if (mVideoWidth > 0 && mVideoHeight > 0)
            view.setVideoSize(mVideoWidth, mVideoHeight);
        if (mVideoSarNum > 0 && mVideoSarDen > 0)
            view.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        View renderUIView = mRenderView.getView();
        // Wrap-content and centred, so the render view picks its own size from the values set
        // above instead of filling the frame.
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        // Index 0 keeps the video beneath the overlay and any other children.
        addView(renderUIView, 0);

        mRenderView.addRenderCallback(mSHCallback);
        mRenderView.setVideoRotation(mVideoRotationDegree);
    }
    private int mVideoRotationDegree;
    /**
     * 设置播放路径
     *
     * @param path
     */
    public void setVideoPath(String path) {
        // The stream URL and concat path both arrive here from loadM3u8Video and writerVideoPath,
        // always with null headers.
        setVideoURI(Uri.parse(path), null);
    }

    /**
     * 换成一个a页面名字
     *
     * @param pageName 包含应用包名的页面名
     */
    public void setVideoJjPageName(String pageName) {
        // setResourceVideo requires this to equal the app's package name exactly. trim means a
        // null argument throws here.
        mPageName = pageName.trim();
    }

    /**
     * h获取一个key
     *
     * @param appKey 应用key
     */
    public void setVideoJjAppKey(String appKey) {
        // setResourceVideo requires this to be non-empty; a null argument throws at trim.
        mAppKey = appKey.trim();
    }

    /**
     * 获取一个标题
     *
     * @param title 标题
     */
    public void setVideoJjTitle(String title) {
        // onGetParse overwrites this with the parsed title, and setVideoJjResetState clears it.
        mDisplayName = title.trim();
    }

    /**
     * 设置点播/直播 类型
     *
     * @param type 类型
     */
    public void setVideoJjType(int type) {
        // Must be called before setResourceVideo, because parseIntent reads it to choose how to
        // load.
        mUrlPlatform = type;
        if (mIvaLayout != null) {
            mIvaLayout.setVideoType(mUrlPlatform);
        }
    }

    /**
     * 打开一个视频
     *
     * @param videoUri 视频的URI
     */
    private void setVideoURI(Uri videoUri) {
        setVideoURI(videoUri, null);
    }

    /**
     * 要观看一个uri 如果有http的加headers参数
     *
     * @param uri     视频的URI
     * @param headers http的Headers
     */
    private void setVideoURI(Uri uri, Map headers) {
        if (mOnJjOpenStart != null) {
            // Tells the host that loading has started, using a string resource looked up by name
            // at runtime.
            mOnJjOpenStart.onJjOpenStart(mAppContext.getString(ResourceUtils.getStringId(mAppContext, "sdk_video_connect_loading_text")));
        }
        // The overlay gets the original URI kept in mSaveUri, not the resolved path in uri.
        if (mIvaLayout != null && mSaveUri != null) {
            mIvaLayout.setVideoPath(mSaveUri);
        }
        mUri = uri;
        mHeaders = headers;
        // A pending seek from the previous source is dropped for the new one.
        mSeekWhenPrepared = 0;
        // openVideo does nothing while no surface holder exists yet.
        openVideo();
        requestLayout();
        invalidate();
    }

    public void enterBackground() {
        // Hands the current player to the service. onDetachedFromWindow skips stopPlayback when
        // the service returns this same player.
        MediaPlayerService.setMediaPlayer(mMediaPlayer);
    }

    public void stopBackgroundPlay() {
        // Clears the service's player, so a later detach stops and releases this view's player.
        MediaPlayerService.setMediaPlayer(null);
    }

    public boolean isBackgroundPlayEnabled() {
        return mEnableBackgroundPlay;
    }

    /**
     * 要打开真视频
     */
    final void openVideo() {
        // not ready for playback just yet, will try again later
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }
        // release(false) discards any old player but keeps mTargetState as it was.
        release(false);
        AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested before every open and abandoned in release and stopPlayback.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            // An AndroidMediaPlayer is used when the settings ask for it; otherwise an
            // IjkMediaPlayer is configured from the settings.
            if (mSettings.getUsingAndroidPlayer()) {
                mMediaPlayer = new AndroidMediaPlayer();
            } else {
                IjkMediaPlayer ijkMediaPlayer = null;
                if (mUri != null) {
                    ijkMediaPlayer = new IjkMediaPlayer();

                    if (mSettings.getUsingMediaCodec()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

                        if (mSettings.getUsingMediaCodecAutoRotate()) {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                        } else {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
                        }
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                    }

                    if (mSettings.getUsingOpenSLES()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                    }

                    String pixelFormat = mSettings.getPixelFormat();
                    // An empty pixel format setting falls back to SDL_FCC_RV32.
                    if (TextUtils.isEmpty(pixelFormat)) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
                    }

                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    ((ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
                    // This overrides the settings. MediaCodec is switched on when DeviceUtils
                    // prefers it or the system reports low memory, even if the branch above set it
                    // to 0.
                    if (DeviceUtils.isMediaCodecPreferred() || memoryInfo.lowMemory) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                    }

                    // Holds a partial wake lock during playback so the CPU keeps running.
                    ijkMediaPlayer.setWakeMode(mAppContext, PowerManager.PARTIAL_WAKE_LOCK);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
                    // Asks ijkplayer not to start by itself once prepared, leaving that to
                    // start().
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
                }
                mMediaPlayer = ijkMediaPlayer;
            }
            // This reads the setting again instead of the mEnableBackgroundPlay value cached at
            // init, and wraps the chosen player in a TextureMediaPlayer.
            if (mSettings.getEnableBackgroundPlay()) {
                mMediaPlayer = new TextureMediaPlayer(mMediaPlayer);
            }
            // Listeners go on before setDataSource and prepareAsync, so no prepare, size or error
            // event can arrive unheard.
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(mUri.toString());
            // The surface is bound before preparing, so the first decoded frame has a target.
            bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once. While the state is PREPARING, isInPlaybackState is
            // false, so seekTo only stores its target and start only sets the target state.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, 1, 0);
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, 1, 0);
        } catch (Exception e) {
            Log.w(TAG, "Unable to open content: " + mUri, e);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, 1, 0);
        }
    }


    /**
     * 绑定surface holder
     */
    final void bindSurfaceHolder(IMediaPlayer mp, RenderSurface holder) {
        // A null holder clears the player's display instead of binding a surface.
        if (mp == null)
            return;
        if (holder == null) {
            mp.setDisplay(null);
            return;
        }
        holder.bindToMediaPlayer(mp);
    }


    /**
     * 判断视频状态是否是播放
     */
    private boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED when a player exists. The
        // control methods here check it before touching the player.
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    /**
     * 更新 MediaController 控制播放、暂停、视频进度。
     */
    public void setMediaController(MediaController controller) {
        // Only stores the controller; attachMediaController does the wiring once a player exists.
        mMediaController = controller;
    }

    final void attachMediaController() {
        // Does nothing until both a player and a controller exist.
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);

            mMediaController.setAnchorView(this);

            // The controller stays disabled while the player is preparing or in error.
            mMediaController.setEnabled(isInPlaybackState());


            if (mUri != null) {
                // The file name defaults to the last path segment, so a URI ending in
                // hls/index.m3u8 gives index.m3u8, or the text null when there are no segments. A
                // non-empty display title then replaces it.
                List<String> paths = mUri.getPathSegments();
                String name = paths == null || paths.isEmpty() ? "null" : paths.get(paths.size() - 1);
                mMediaController.setFileName(name);

                if (!TextUtils.isEmpty(mDisplayName)) {
                    mMediaController.setFileName(mDisplayName);
                } else if (monSetTitleListener != null) {
                    monSetTitleListener.setTitle();
                }
            }
        }
    }

    /**
     * Package-private alias of getCurrentPosition, with the same 0 result outside a playback
     * state.
     */
    final long getIvaCurrentPosition() {
        return getCurrentPosition();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball events are never consumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys are excluded, so they always pass to the superclass.
        boolean isKeyCodeSupported = !(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_CALL
                || keyCode == KeyEvent.KEYCODE_ENDCALL);
        if (isInPlaybackState() && isKeyCodeSupported && mMediaController != null) {
            // The headset hook and play/pause keys toggle playback. Play only starts, and stop and
            // pause only pause; each of these keys is reported as handled even when the state did
            // not change.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mMediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mMediaPlayer.isPlaying()) {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mMediaPlayer.isPlaying()) {
                    pause();
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Children such as the overlay still receive touches first, and this view never consumes
        // one itself.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getBufferPercentage() {
        if (mMediaPlayer != null) {
            // With no player this returns 0, not the last stored percentage.
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        // Always 0, whatever player is in use.
        return 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // On focus loss the current position, 0 when not in a playback state, is copied into
        // mSeekToTime. It is also saved unless mSavePosExit is set.
        if (!hasWindowFocus) {
            if (mMediaPlayer != null) {
                mSeekToTime = getCurrentPosition();
            }
            if (!mSavePosExit) {
                savePosition();
            }
        }
    }

    public void setMediaControllerSize(int x, int y) {
    }

    /**
     * 获取当前播放视频的时间
     *
     * @return
     */
    @Override
    public long getCurrentPosition() {
        // Returns 0 unless in a playback state, for example while preparing or after release.
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取视频总时长
     *
     * @return
     */
    @Override
    public long getDuration() {
        // A parsed length wins over the player's. With mVideoLength 30500 this returns 30500 once
        // prepared, and with 0 it asks the player. Before prepare it returns -1, even if a length
        // is known.
        long dura = mVideoLength != 0 ? mVideoLength : -1;

        if (isInPlaybackState()) {
            return dura > 0 ? (int) dura : (int) mMediaPlayer.getDuration();
        }

        return -1;
    }

    /**
     * 跳转到指定位置
     *
     * @param msec
     */
    @Override
    public void seekTo(long msec) {
        // When ready, the player seeks at once and any stored target is dropped. Otherwise msec is
        // kept in mSeekWhenPrepared, replacing any earlier value.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    /**
     * 判断是否正在播放
     *
     * @return
     */
    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * 开始播放视频
     */
    @Override
    public void start() {
        // The target becomes PLAYING even when the player is not ready yet.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * 重新开始播放
     */
    public void resume() {
        // Reopens mUri from scratch; openVideo releases any existing player first and returns
        // early without a surface holder.
        openVideo();
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // The current state changes only if the player was actually playing, while the target
        // always becomes PAUSED.
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * 暂停播放，同时 暂停所有控件视图。
     */
    public void suspend() {
        // Releases the player but keeps the target state.
        release(false);
    }

    /**
     * 释放 播放器、控件视图。
     */
    public void release(boolean cleartargetstate) {
        // The player is reset before release. With cleartargetstate false, mTargetState keeps its
        // value; with no player, nothing changes at all.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * 释放播放器。
     */
    public void releaseWithoutStop() {
        // Only detaches the display. The player keeps running and stays in mMediaPlayer.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * 停止播放，并且情况 播放器。
     */
    public void stopPlayback() {
        // Unlike release, this calls stop rather than reset and always clears the target state.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
            AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public int toggleAspectRatio() {
        // Cycles through the five modes. From index 4, (4 + 1) % 5 gives 0, which is the first
        // entry.
        mCurrentAspectRatioIndex = (mCurrentAspectRatioIndex + 1) % s_allAspectRatio.length;
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex];
        if (mRenderView != null)
            mRenderView.setAspectRatio(mCurrentAspectRatio);
        return mCurrentAspectRatio;
    }

    public int toggleRender() {
        // Cycles through the enabled renders. With surface and texture enabled, index 1 wraps to 0
        // and a new surface view replaces the texture view.
        mCurrentRenderIndex = (mCurrentRenderIndex + 1) % mAllRenders.size();
        mCurrentRender = (Integer) mAllRenders.get(mCurrentRenderIndex);
        setRender(mCurrentRender);
        return mCurrentRender;
    }

    /**
     * The position is saved before stopPlayback, because getCurrentPosition returns 0 once the
     * player is released. A player handed to the background service plays on.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAppContext != null) {
            // Removes the cached concat file written by writerVideoPath.
            CacheUtils.deleteCacheFile(mAppContext);
        }
        savePosition();
        if (MediaPlayerService.getMediaPlayer() != mMediaPlayer) {
            stopPlayback();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Gives the overlay the current render view on each draw, so it follows any change made by
        // setRender.
        if (mIvaLayout != null && mRenderView != null) {
            mIvaLayout.setVideoRenderView(mRenderView.getView());
        }
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void onDestroy() {
        if (mIvaLayout != null) {
            // Forwards destruction to the overlay only; the player is released by stopPlayback or
            // release.
            mIvaLayout.onDestroy();
        }

    }

    @Override
    public void showChain() {
        if (mIvaLayout != null) {
            // Both chain methods forward to the overlay and do nothing before it exists.
            mIvaLayout.onOpenHideChain();
        }
    }

    public void setResourceVideo(String uri) {
        // A null or empty string is ignored.
        if (!TextUtils.isEmpty(uri)) {
            setResourceVideo(Uri.parse(uri));
        }
    }

    public void setResourceVideo(Uri uri) {
        // The key and page name must both be non-empty, and the page name must equal this app's
        // package name. Otherwise a toast is shown and nothing is loaded.
        String pageName = mAppContext.getPackageName();
        if (!TextUtils.isEmpty(mAppKey) && !TextUtils.isEmpty(mPageName)) {
            if (!TextUtils.isEmpty(pageName) && pageName.equals(mPageName)) {
                // The key's bytes in the platform charset are Base64-encoded with flag 2. The
                // result, the raw key and the page name go to HttpRequester, and the overlay gets
                // the key and page name.
                mBase64AppKey = Base64.encodeToString(mAppKey.getBytes(), 2);
                mHttpUtils = new HttpRequester(mAppKey, mBase64AppKey, mPageName);
                if (mIvaLayout != null) {
                    mIvaLayout.setVenvyKey(mAppKey);
                    mIvaLayout.setVenvyPageName(mPageName);
                }
                parseIntent(uri);
            } else {
                Toast.makeText(mAppContext, "请填写正确的包名", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mAppContext, "请填写正确的key或包名", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 根据不同的分辨率来加载不同的视频源
     *
     * @param quqlity 分辨率
     */
    @Override
    public void setVideoQuality(int quqlity) {
        // Marks a user switch, so the current position is captured before the source changes.
        // quality is the tier index that loadQuality uses, 0 to 4.
        isModeQuality = true;
        loadQuality(quqlity);

    }

    /**
     * 是否选择画质由高到低
     *
     * @param highTolow true为高到低,false为低到高，默认为true
     */
    public void setVideoQualityHighToLow(boolean highTolow) {
        mHighToLow = highTolow;
    }

    @Override
    public void hiddenChain() {
        if (mIvaLayout != null) {
            mIvaLayout.onCloseHideChain();
        }
    }

    public void setJjToFront(ViewGroup view) {
        // Has an effect only when view is this view's parent; it raises this view above its
        // siblings.
        view.bringChildToFront(this);
    }

    @Override
    public void scale(float speed) {
        // speed is truncated to an index into s_allAspectRatio, so it must lie in 0 to 4, and 2.7
        // picks index 2. setRender then builds a fresh render view of the current kind with that
        // mode. mCurrentAspectRatioIndex is untouched, so the next toggleAspectRatio steps from
        // the old index.
        mCurrentAspectRatio = s_allAspectRatio[(int) speed];
        setRender(mCurrentRender);
        if (mMediaController != null) {
            // The controller and overlay are raised again after the new render view is added.
            bringChildToFront(mMediaController);
        }
        if (mIvaLayout != null) {
            bringChildToFront(mIvaLayout);
        }
    }

    public void setVideoJjSaveExitTime(boolean save) {
        // Read by parseIntent and onWindowFocusChanged, so it must be set before setResourceVideo
        // to restore a position.
        mSavePosExit = save;
    }

    public void setVideoJjSeekToTime(long time) {
        // Overwritten by parseIntent when mSavePosExit is set, by focus loss, and by a quality
        // switch.
        mSeekToTime = time;
    }

    /**
     * 设置缓冲开始时的View
     *
     * @param view
     */
    public void setMediaBufferingView(View view) {
        // The old indicator is hidden before being replaced, so it does not stay visible.
        if (mMediaBufferingIndicator != null) {
            mMediaBufferingIndicator.setVisibility(GONE);
        }
        mMediaBufferingIndicator = view;
    }

    /**
     * 设置外部web跳转监听
     *
     * @param listener
     */
    public void setOnJjOutsideLinkClick(OnJjOutsideLinkClickListener listener) {
        mOutsideLinkClickListener = listener;
    }

    /**
     * 打开视频监听
     *
     * @param listener
     */
    public void setOnJjOpenSuccess(OnJjOpenSuccessListener listener) {
        mOnJjOpenSuccess = listener;
    }

    /**
     * 打开失败视频监听
     *
     * @param listener
     */
    public void setOnJjOpenFailedListener(OnJjOnOpenFailedListener listener) {
        mOnJjErrorListener = listener;
    }

    /**
     * 向服务器请求当前视频时开始请求
     *
     * @param listener
     */
    public void setOnJjOpenStart(OnJjOpenStartListener listener) {
        mOnJjOpenStart = listener;
    }

    /**
     * 当播放完成后
     *
     * @param listener
     */
    public void setOnJjCompletionListener(OnJjCompletionListener listener) {
        mOnJjCompletionListener = listener;
    }

    /**
     * 设置seekto监听
     *
     * @param listener
     */
    public void setOnJjSeekCompleteListener(OnJjSeekCompleteListener listener) {
        mOnJjSeekCompleteListener = listener;
    }

    /**
     * 当视频buffing时的监听
     *
     * @param listener
     */
    public void setOnJjBufferingUpdateListener(OnJjBufferingUpdateListener listener) {
        mOnJjBufferingUpdateListener = listener;
    }

    /**
     * 当视频缓冲开始时监听
     *
     * @param listener
     */
    public void setOnJjBufferStart(OnJjBufferStartListener listener) {
        mBufferStartListener = listener;
    }

    /**
     * 当视频缓冲完成时监听
     *
     * @param listener
     */

    public void setOnJjBufferComplete(OnJjBufferCompleteListener listener) {
        mBufferCompleteListener = listener;
    }

    /**
     * 暂停按钮
     *
     * @return true 可以 false不可以
     */
    @Override
    public boolean canPause() {
        return mCanPause;
    }

    /**
     * 往后快进按钮
     *
     * @return trur可以点击，false不可以点击
     */
    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    /**
     * 往前快进按钮
     *
     * @return true可以点击，false不可以点击
     */
    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    private void parseIntent(Uri uri) {
        // Both fields take the given URI. mUri is later replaced by the resolved stream path,
        // while mSaveUri keeps the original.
        mUri = uri;
        mSaveUri = uri;
        if (mSavePosExit) {
            // The stored string is parsed as an Integer, so a stored value that is not a number
            // throws NumberFormatException here.
            mSeekToTime = Integer.valueOf(getSavePosition());
        }
        String uriStr = mUri.toString();


        switch (mUrlPlatform) {
            case 0:
                // Platform 0 sends the URI to the parse service. The handler gets the result, and
                // mTimestamp is passed along.
                mHttpUtils.requestParse(mUri.toString(), mPlayerHandler, mTimestamp);
                break;
            case 4:
                // A URI with a scheme, such as http, is fetched as JSON. One without a scheme,
                // like a bare file path, is read from disk, and read errors are only printed.
                if (!TextUtils.isEmpty(mUri.getScheme())) {
                    onGetNetJsonHttp(uriStr, mPlayerHandler);
                } else {
                    try {
                        onReadJsonFile(mUri.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * 保存当前播放位置,播放完成时保存0
     */
    private void savePosition() {
        // After completion the stored position is 0; otherwise the current position is stored
        // under the original URI. While preparing, getCurrentPosition gives 0, so 0 is stored then
        // too. Nothing is saved without both a player and a saved URI.
        if (mMediaPlayer != null && mSaveUri != null && mTargetState != STATE_PLAYBACK_COMPLETED) {
            PositionStore.save(mAppContext, mSaveUri.toString(), String.valueOf(getCurrentPosition()));
            return;
        }
        if (mMediaPlayer != null && mSaveUri != null && mTargetState == STATE_PLAYBACK_COMPLETED) {
            PositionStore.save(mAppContext, mSaveUri.toString(), String.valueOf(0));
        }
    }

    /**
     * Reads the default SharedPreferences keyed by the URI string. It returns "0" when the key is
     * absent, when mSaveUri is null or when reading throws.
     */
    private String getSavePosition() {


        try {
            if (mSaveUri != null) {

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mAppContext);
                return sp.getString(mSaveUri.toString(), "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(0);

    }

    /**
     * The parsed JSON is posted as SUCCESS_NET_RES, the same message code used for the network
     * JSON result. When the file cannot be read or parsed, mUri is cleared and the host hears that
     * the video failed to open.
     */
    private void onReadJsonFile(String path) {
        // readFile sits outside the try, so a read failure goes up to parseIntent's catch instead
        // of the open-failed callback.
        String json = CacheUtils.readFile(path);
        try {
            Message message = new Message();
            message.what = SUCCESS_NET_RES;
            message.obj = JsonParser.parseJson(json);
            mPlayerHandler.sendMessage(message);

        } catch (Exception e) {
            mUri = null;
            if (mOnJjErrorListener != null) {
                mOnJjErrorListener.onJjOnOpenFailed(1, 0);
            }
            return;
        }
    }


    private void onGetNetJsonHttp(String path, Handler handler) {
        // The handler receives the JSON result.
        mHttpUtils.requestJson(path, handler);
    }

    /**
     * Expects param.getMsg() to be non-null. It fills the tiers, sets the length and then loads
     * the default tier.
     */
    final void onGetParse(VideoSDKParseBean param) {

        //get the video title
        mDisplayName = param.getMsg().getTitle();
        // Each parse result is a new video, so the last one's tiers are emptied first.
        list1080P.clear();
        list720P.clear();
        list480P.clear();
        list320P.clear();
        list240P.clear();
        mQualityData.clear();

        // These locals alias the fields, because inside the block below the names list1080P and
        // list720P are reused for the parse result's lists and shadow the fields.
        List list1080 = list1080P;
        List list720 = list720P;
        List list480 = list480P;
        List list320 = list320P;
        List list240 = list240P;
        List listdata = mQualityData;
        // Within each tier, sources are tried in order and the first non-empty one wins, because
        // every check needs the tier still empty. For example, if the original m3u8 list is empty
        // but the FLV 1080P list has two items, 1080P gets those two and later 1080P sources are
        // skipped.
        final VideoSDKParseSeg videoSDKParseSeg = param.getMsg().getSegs();
        if (videoSDKParseSeg != null) {
            List list1080P = videoSDKParseSeg.getmMobileM3u8Orignal();
            if (list1080.size() == 0 && list1080P != null && list1080P.size() != 0) {
                list1080.addAll(list1080P);
                listdata.add("1080P");

            }

            List list1080PFLV = videoSDKParseSeg.getmMobilem3u8FLV1080P();
            if (list1080.size() == 0 && list1080PFLV != null && list1080PFLV.size() != 0) {
                list1080.addAll(list1080PFLV);
                listdata.add("1080P");
            }

            List list1080Orignal = videoSDKParseSeg.getmOrignal();
            if (list1080.size() == 0 && list1080Orignal != null && list1080Orignal.size() != 0) {
                list1080.addAll(list1080Orignal);
                listdata.add("1080P");
            }

            List list1080M1080P = videoSDKParseSeg.getM1080P();
            if (list1080.size() == 0 && list1080M1080P != null && list1080M1080P.size() != 0) {
                list1080.addAll(list1080M1080P);
                listdata.add("1080P");
            }

            List list1080M1080p = videoSDKParseSeg.getM1080p();
            if (list1080.size() == 0 && list1080M1080p != null && list1080M1080p.size() != 0) {
                list1080.addAll(list1080M1080p);
                listdata.add("1080P");
            }

            List list1080Blue = videoSDKParseSeg.getmBlue();
            if (list1080.size() == 0 && list1080Blue != null && list1080Blue.size() != 0) {
                list1080.addAll(list1080Blue);
                listdata.add("1080P");
            }
            List list1080SuperFlV = videoSDKParseSeg.getmFlv1080P();
            if (list1080.size() == 0 && list1080SuperFlV != null && list1080SuperFlV.size() != 0) {
                list1080.addAll(list1080SuperFlV);
                listdata.add("1080P");
            }
            List list720P = videoSDKParseSeg.getmMobileM3u8720P();
            if (list720.size() == 0 && list720P != null && list720P.size() != 0) {
                list720.addAll(list720P);
                listdata.add("720P");
            }

            List list720PFLV = videoSDKParseSeg.getmMobileM3u8FLVSuperHD();
            if (list720.size() == 0 && list720PFLV != null && list720PFLV.size() != 0) {
                list720.addAll(list720PFLV);
                listdata.add("720P");
            }
            List list720SuperFLV = videoSDKParseSeg.getmMobilem3u8FLV720P();
            if (list720.size() == 0 && list720SuperFLV != null && list720SuperFLV.size() != 0) {
                list720.addAll(list720SuperFLV);
                listdata.add("720P");
            }

            // getmFLVHD is tried again for 480P below, so one list can fill both the 720P and 480P
            // tiers.
            List list720FLVHD = videoSDKParseSeg.getmFLVHD();
            if (list720.size() == 0 && list720FLVHD != null && list720FLVHD.size() != 0) {
                list720.addAll(list720FLVHD);
                listdata.add("720P");
            }


            List list720M720P = videoSDKParseSeg.getM720P();
            if (list720.size() == 0 && list720M720P != null && list720M720P.size() != 0) {
                list720.addAll(list720M720P);
                listdata.add("720P");
            }
            List list720SuperHD = videoSDKParseSeg.getmSuperHD();
            if (list720.size() == 0 && list720SuperHD != null && list720SuperHD.size() != 0) {
                list720.addAll(list720SuperHD);
                listdata.add("720P");
            }

            List list720Flv720P = videoSDKParseSeg.getmFlv720P();
            if (list720.size() == 0 && list720Flv720P != null && list720Flv720P.size() != 0) {
                list720.addAll(list720Flv720P);
                listdata.add("720P");
            }

            List list720M720p = videoSDKParseSeg.getM720p();
            if (list720.size() == 0 && list720M720p != null && list720M720p.size() != 0) {
                list720.addAll(list720M720p);
                listdata.add("720P");
            }
            List list480Mp4HD = videoSDKParseSeg.getmMobileM3u8Mp4HD();
            if (list480.size() == 0 && list480Mp4HD != null && list480Mp4HD.size() != 0) {
                list480.addAll(list480Mp4HD);
                listdata.add("480P");
            }
            List list480SuperFlV = videoSDKParseSeg.getmMobileM3u8HD();
            if (list480.size() == 0 && list480SuperFlV != null && list480SuperFlV.size() != 0) {
                list480.addAll(list480SuperFlV);
                listdata.add("480P");
            }
            List list480FLV = videoSDKParseSeg.getmMobilem3u8FLVHD();
            if (list480.size() == 0 && list480FLV != null && list480FLV.size() != 0) {
                list480.addAll(list480FLV);
                listdata.add("480P");
            }
            List list480M3GpHD = videoSDKParseSeg.getM3GpHD();
            if (list480.size() == 0 && list480M3GpHD != null && list480M3GpHD.size() != 0) {
                list480.addAll(list480M3GpHD);
                listdata.add("480P");
            }
            List list480HD = videoSDKParseSeg.getmHD();
            if (list480.size() == 0 && list480HD != null && list480HD.size() != 0) {
                list480.addAll(list480HD);
                listdata.add("480P");
            }

            // The same getmFLVHD list as the 720P fallback, used when no earlier 480P source had
            // items.
            List list480FLVHD = videoSDKParseSeg.getmFLVHD();
            if (list480.size() == 0 && list480FLVHD != null && list480FLVHD.size() != 0) {
                list480.addAll(list480FLVHD);
                listdata.add("480P");
            }

            // 320P takes the first non-empty list among the SD sources in this order.
            List list320SuperFlV = videoSDKParseSeg.getmMobileM3u8SD();
            if (list320.size() == 0 && list320SuperFlV != null && list320SuperFlV.size() != 0) {
                list320.addAll(list320SuperFlV);
                listdata.add("320P");
            }
            List list320FLV = videoSDKParseSeg.getmMobileM3u8FLVSD();
            if (list320.size() == 0 && list320FLV != null && list320FLV.size() != 0) {
                list320.addAll(list320FLV);
                listdata.add("320P");
            }
            List list320SD = videoSDKParseSeg.getmSD();
            if (list320.size() == 0 && list320SD != null && list320SD.size() != 0) {
                list320.addAll(list320SD);
                listdata.add("320P");
            }

            List list320Fluency = videoSDKParseSeg.getmFluency();
            if (list320.size() == 0 && list320Fluency != null && list320Fluency.size() != 0) {
                list320.addAll(list320Fluency);
                listdata.add("320P");
            }
            List list320FLVSD = videoSDKParseSeg.getmFLVSD();
            if (list320.size() == 0 && list320FLVSD != null && list320FLVSD.size() != 0) {
                list320.addAll(list320FLVSD);
                listdata.add("320P");
            }

            // 240P has a single source.
            List list240Speede = videoSDKParseSeg.getmSpeede();
            if (list240.size() == 0 && list240Speede != null && list240Speede.size() != 0) {
                list240.addAll(list240Speede);
                listdata.add("240P");
            }
        }
        /**
         * 获取默认的时长
         */
        VideoSDKParseSeg Segs = param.getMsg().getSegs();
        // A separate priority order picks one list to measure the length. With only SD and 720P
        // present, SD is chosen because it is checked first. If no list has items, the length
        // stays 0.
        List list = null;
        boolean hasDefaultList = true;
        int defaultVideoLength = 0;
        if (Segs == null) {
            hasDefaultList = false;
        } else if (Segs.getM1080P() != null && Segs.getM1080P().size() > 0) {
            list = Segs.getM1080P();
        } else if (Segs.getM1080p() != null && Segs.getM1080p().size() > 0) {
            list = Segs.getM1080p();
        } else if (Segs.getmHD() != null && Segs.getmHD().size() > 0) {
            list = Segs.getmHD();
        } else if (Segs.getmSD() != null && Segs.getmSD().size() > 0) {
            list = Segs.getmSD();
        } else if (Segs.getmSuperHD() != null && Segs.getmSuperHD().size() > 0) {
            list = Segs.getmSuperHD();
        } else if (Segs.getM720P() != null && Segs.getM720P().size() > 0) {
            list = Segs.getM720P();
        } else if (Segs.getM720p() != null && Segs.getM720p().size() > 0) {
            list = Segs.getM720p();
        } else if (Segs.getmOrignal() != null && Segs.getmOrignal().size() > 0) {
            list = Segs.getmOrignal();
        } else if (Segs.getmSpeede() != null && Segs.getmSpeede().size() > 0) {
            list = Segs.getmSpeede();
        } else if ((Segs.getmBlue() != null && Segs.getmBlue().size() > 0) || (Segs.getmFluency() != null && Segs.getmFluency().size() > 0)) {
            // Blue is preferred over fluency, and below, MP4 HD over MP4 SD, when both have items.
            list = Segs.getmBlue() != null && Segs.getmBlue().size() > 0 ? Segs.getmBlue() : Segs.getmFluency();
        } else if ((Segs.getmMp4HD() != null && Segs.getmMp4HD().size() > 0) || (Segs.getmMP4SD() != null && Segs.getmMP4SD().size() > 0)) {
            list = Segs.getmMp4HD() != null && Segs.getmMp4HD().size() > 0 ? Segs.getmMp4HD() : Segs.getmMP4SD();
        } else if (Segs.getM3GpHD() != null && Segs.getM3GpHD().size() > 0) {
            list = Segs.getM3GpHD();
        } else {
            hasDefaultList = false;
        }
        if (hasDefaultList) {
            defaultVideoLength = QualitySelector.getVideoLength(list);
        }

        // Set before loadQuality, so writerVideoPath sees a non-zero length and does not add the
        // segment times again when a length was found.
        mVideoLength = defaultVideoLength;
        if (mMediaController != null) {
            // The controller receives the labels collected above, in tier order.
            mMediaController.getVideoQuality(mQualityData);
        }
        // The fields are in scope again here. The tier index returned goes straight to
        // loadQuality.
        Integer defaultQuality = QualitySelector.selectDefaultQuality(list1080P, list720P, list480P, list320P, list240P, mHighToLow);
        loadQuality(defaultQuality);
    }

    /**
     * 按照质量加载视频
     */
    final void loadQuality(Integer quality) {
        // The old concat file is deleted first. An empty tier or an index outside 0 to 4 loads
        // nothing. For example, quality 2 with three 480P items goes to writerVideoPath, and with
        // one item its URL is played directly.
        CacheUtils.deleteCacheFile(mAppContext);
        if (quality == 0 && list1080P.size() != 0) {
            if (list1080P.size() == 1) {
                loadM3u8Video(((VideoSDKParseSDItem) list1080P.get(0)).getUrl());
            } else {
                writerVideoPath(list1080P);
            }
        } else if (quality == 1 && list720P.size() != 0) {
            if (list720P.size() == 1) {
                loadM3u8Video(((VideoSDKParseSDItem) list720P.get(0)).getUrl());
            } else {
                writerVideoPath(list720P);
            }
        } else if (quality == 2 && list480P.size() != 0) {
            if (list480P.size() == 1) {
                loadM3u8Video(((VideoSDKParseSDItem) list480P.get(0)).getUrl());
            } else {
                writerVideoPath(list480P);
            }
        } else if (quality == 3 && list320P.size() != 0) {
            if (list320P.size() == 1) {
                loadM3u8Video(((VideoSDKParseSDItem) list320P.get(0)).getUrl());
            } else {
                writerVideoPath(list320P);
            }
        } else if (quality == 4 && list240P.size() != 0) {
            if (list240P.size() == 1) {
                loadM3u8Video(((VideoSDKParseSDItem) list240P.get(0)).getUrl());
            } else {
                writerVideoPath(list240P);
            }
        }
    }

    /**
     * 先判断有几个片，多个片就使用Ffmpeeg合并，如果只有一个片，就不合并
     *
     * @param items
     */
    private void writerVideoPath(List items) {
        String videoPath = null;
        int segmentCount = items.size();
        BufferedWriter writer = null;
        FileWriter fileWriter = null;
        if (segmentCount > 1) {
            //writer video path
            if (getCurrentPosition() != 0) {
                CacheUtils.deleteCacheFile(mAppContext);
            }
            CacheUtils.createCacheFile(mAppContext);
            boolean getLength = true;
            File info = new File(CacheUtils.getCacheFilePath(mAppContext));
            // Segment times are summed only when no length was found earlier, so a length is never
            // counted twice.
            if (mVideoLength == 0) {
                getLength = true;
            } else {
                getLength = false;
            }
            if (segmentCount > 0) {
                for (int i = 0; i < segmentCount; i++) {
                    if (getLength) {
                        // Each segment's seconds string is parsed as a float and scaled to
                        // milliseconds, so "12.5" adds 12500.
                        mVideoLength += (Float.valueOf(((VideoSDKParseSDItem) items.get(i)).getSeconds()) * 1000);
                    }
                    try {
                        if (fileWriter == null) {
                            // The file opens in append mode on the first segment and gets the
                            // ffconcat header once. Each segment then adds a file line with its
                            // URL and a duration line with its seconds.
                            fileWriter = new FileWriter(info, true);
                            writer = new BufferedWriter(fileWriter);
                            writer.write("ffconcat version 1.0");
                            writer.newLine();
                        }
                        writer.write("file " + ((VideoSDKParseSDItem) items.get(i)).getUrl());
                        writer.newLine();
                        writer.write("duration " + ((VideoSDKParseSDItem) items.get(i)).getSeconds());
                        writer.newLine();
                        // Flushed per segment, so the lines already written stay on disk if a
                        // later write fails.
                        writer.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Both are closed once after the loop; the BufferedWriter close goes first.
                writer.close();
                fileWriter.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The player is then given the local path of the concat file instead of a URL.
            videoPath = CacheUtils.getCacheFilePath(mAppContext);
        } else {
            // A single item plays its URL directly, and its seconds are always added to the
            // length.
            if (items.size() > 0) {
                videoPath = ((VideoSDKParseSDItem) items.get(0)).getUrl();
                mVideoLength += (Float.valueOf(((VideoSDKParseSDItem) items.get(0)).getSeconds()) * 1000);
            }

        }
        // The position is read before setVideoPath, because openVideo releases the player, after
        // which getCurrentPosition returns 0.
        if (isModeQuality) {
            mSeekToTime = getCurrentPosition();
        }
        setVideoPath(videoPath);
    }


    /**
     * 获取到视频m3u8后开始加载
     *
     * @param seg
     */
    private void loadM3u8Video(String seg) {
        // Removes the cached concat file when a position is reported, since the single URL does
        // not need it.
        if (getCurrentPosition() != 0) {
            CacheUtils.deleteCacheFile(mAppContext);
        }
        if (isModeQuality) {
            // As in writerVideoPath, the position is captured before openVideo releases the
            // player.
            mSeekToTime = getCurrentPosition();
        }
        setVideoPath(seg);
    }


}
