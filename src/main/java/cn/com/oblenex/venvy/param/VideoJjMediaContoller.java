/*
 * Runs an on-screen video playback controller: it finds its widgets in the inherited root view,
 * attaches click, seek and gesture listeners, and slides the control panels in and out. The
 * constructor first builds the quality, more and scale popup lists, then loads the audio manager,
 * gestures, handler and animations, and only then looks up views, because findViewItems attaches
 * listeners and adapters to those list views. Delayed Handler messages posted by show,
 * setOperationInfo, onTouchEvent and the volume keys do the fading, ticking and hiding, while the
 * listener objects share mShowing, mScreenLocked, mDragging and mPlanPos with this instance.
 * Player calls go through mPlayer, which setMediaPlayer must set before pause, plan or key
 * handling runs.
 */
package cn.com.oblenex.venvy.param;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.com.oblenex.venvy.a.ListAdapter;
import cn.com.oblenex.venvy.controller.MediaController;
import cn.com.oblenex.venvy.g.PopupDialog;
import cn.com.oblenex.venvy.util.DisplayUtils;
import cn.com.oblenex.venvy.util.ResourceUtils;

public class VideoJjMediaContoller extends MediaController {

    //--------------------
    //constant
    //-----------------------
    static final int           MSG_FADE_OUT             = 1;
    /**
     * Message codes for mHandler; show, setOperationInfo, onTouchEvent and dispatchKeyEvent post
     * or cancel several of them, and ControllerHandler reacts to them.
     */
    static final int           MSG_SHOW_PROGRESS        = 2;
    static final int           MSG_HIDE_SYSTEM_UI       = 3;
    static final int           MSG_TIME_TICK            = 4;
    static final int           MSG_HIDE_OPERATION_INFO  = 5;
    static final int           MSG_HIDE_OPERATION_VOLLUM= 6;
    static final int           MSG_GESTURES_OFF         = 15;
    static final int           MSG_GESTURES_ON          = 16;

    static final int           TIME_TICK_INTERVAL       = 1000;
    /**
     * Delay in milliseconds used both as the auto-hide time passed to show and as the wait before
     * the system UI is hidden after a touch.
     */
    static final int           DEFAULT_TIME_OUT         = 5000;
    /**
     * Passing this to show(int) posts no fade-out message, so the controller stays up until
     * something hides it.
     */
    static final int           SHOW_TIME_CONTINUE       = 0;
    /**
     * The seek bar works in per-mille: progress 250 of 1000 means a quarter of the duration.
     */
    private static final int   DEFAULT_SEEKBAR_VALUE    = 1000;
    private static final int   DEFAULT_LONG_TIME_SHOW   = 1200000;

    //--------------------
    //manager
    //-----------------------
    AudioManager               mAM;
    /**
     * Wraps touch handling; the second setTouchListener argument turns gesture control on or off
     * (it is off while locked and in the horizontal and live layouts).
     */
    Gestures                   mGestures;
    Handler                    mHandler;

    //---------------------------
    //animation
    //-----------------------------
    private Animation   mAnimSlideOutTop;
    /**
     * The only animation with an end listener; hide starts it together with the top slide-out, so
     * its end stands for both panels finishing.
     */
    Animation           mAnimSlideOutBottom;
    private Animation   mAnimSlideInTop;
    private Animation   mAnimSlideInBottom;

    //-------------------------
    //popwindow
    //--------------------------
    PopupWindow         mMassPopupWindow;
    PopupWindow         mMorePopupWindow;
    PopupWindow         mScalePopupWindow;
    ListAdapter         mAdapter;
    private ListAdapter mMoreAdapter;
    PopupDialog         mBuilder;
    ListAdapter         mScaleAdapter;

    //---------------------
    //status
    //------------------------
    boolean         mScreenLocked = false;
    /**
     * True while the panels are on screen; show animates them in only when this is false, and hide
     * returns early when it is false.
     */
    boolean         mShowing;
    int             mMaxVolume;
    /**
     * While true, hide keeps the panels up and leaves mShowing true, so an open popup does not
     * lose its anchor.
     */
    boolean         mPopwindowIsShow;
    /**
     * While true, setProgress and setPlanProgress return 0 and leave the seek bar alone, so
     * updates do not fight the user's thumb.
     */
    boolean         mDragging;
    /**
     * Target position in milliseconds during a seek gesture, moved in 3000 ms steps by
     * setForwardPlan and setBackwardPlan and applied by setPlanProgress.
     */
    long            mPlanPos;
    long            mDuration;
    int             mVolume = 0;
    boolean         mCompletiond;
    boolean         mInstantSeeking = true;
    /**
     * Starts at the same 0.01 floor that setBrightness clamps to.
     */
    float           mBrightness = 0.01f;


    //-------------------
    //view
    //-------------------
    View                mMediaController;
    TextView            mCurrentTime;
    private TextView    mEndTime;
    private TextView    mFileName;
    View                mSystemInfoLayout;
    View                mControlsLayout;
    SeekBar             mProgress;
    private ImageButton mBackButton;
    private ImageButton mDirectionView;
    TextView            mScaleView;
    private ImageButton mMoreView;
    TextView            mQualityView;
    TextView            mPopupInfoView;
    View                mOperationVolLum;
    View                mPlanVolLum;
    private TextView    mVolLumTextView;
    private ImageView   mPlanImage;
    private TextView    mPlanTimeView;
    private ImageView   mVolLumBg;
    private ListView    mMassListView;
    private ListView    mMoreListView;
    private ImageButton mLock;
    private ImageButton mPauseButton;
    /**
     * Set only through setMediaPlayer; most methods call it without a null check, so it must be
     * set before they run.
     */
    MediaPlayerControl mPlayer;

    /**
     * The order is required: initResources ends in findViewItems, which uses the list views and
     * popups that initFloatingWindow creates.
     */
    public VideoJjMediaContoller(Context context, boolean useFastForward) {
        super(context, useFastForward);
        initFloatingWindow(context);
        initResources();
    }

    /**
     * Looks up every view by its resource name through ResourceUtils and attaches the listener
     * fields; those fields exist already because field initializers run before the constructor
     * body.
     */
    private void findViewItems(View view) {
        mScaleView          = (TextView) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_scale"));
        mScaleView.setOnClickListener(new ScaleClickListener(this));
        mPopupInfoView      = (TextView) view.findViewById(ResourceUtils.getId(mContext,"sdk_ijk_show_popup_view"));
        // The whole inflated root stands for the controller; show makes it visible.
        mMediaController    = mRootView;
        mSystemInfoLayout   = view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_panel"));
        mEndTime            = (TextView) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_time_total"));
        mCurrentTime        = (TextView) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_time_current"));
        mFileName           = (TextView) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_video_name"));
        mControlsLayout     = view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_control"));
        mBackButton         = (ImageButton) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_back"));
        mBackButton.setOnClickListener(mBackListener);
        mMoreView = (ImageButton) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_video_set_more"));
        mMoreView.setOnClickListener(mMoreListener);
        mOperationVolLum    = view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_operation_volume_brightness"));
        mPlanVolLum         = view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_plan_layout"));
        mPlanImage          = (ImageView) view.findViewById(ResourceUtils.getId(mContext,"sdk_sdk_media_controller_plan"));
        mPlanTimeView       = (TextView) view.findViewById(ResourceUtils.getId(mContext,"sdk_sdk_media_controller_plan_time"));
        mVolLumBg           = (ImageView) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_operation_bg"));
        mVolLumTextView     = (TextView) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_tv_volume_percentage"));
        mLock               = (ImageButton) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_video_lock"));
        mLock.setOnClickListener(mLockClickListener);
        mPauseButton        = (ImageButton) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_play_pause"));
        mPauseButton.setOnClickListener(mPauseListener);
        mProgress           = (SeekBar) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_seek"));
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        // Progress range 0 to 1000, matching the per-mille values setProgress computes.
        mProgress.setMax(DEFAULT_SEEKBAR_VALUE);
        mDirectionView      = (ImageButton) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_direction"));
        mDirectionView.setOnClickListener(mDirectionListener);
        mQualityView        = (TextView) view.findViewById(ResourceUtils.getId(mContext,"sdk_media_controller_video_mass"));
        mQualityView.setOnClickListener(mQualityListener);
        // Left empty here; getVideoQuality fills it and only then sets it on mMassListView.
        mAdapter = new ListAdapter();
        mMassListView.setOnItemClickListener(mQualityItemListener);
        // The dialog's dismiss listener is tied to the quality flow.
        mBuilder = PopupDialog.create(mContext);
        mBuilder.setOnDismissListener(new QualityDismissListener(this));
        mMoreAdapter = new ListAdapter();
        // The three entries are added in this order, so MoreItemClickListener receives positions
        // 0, 1 and 2 in the same order.
        List<String> strings =  new ArrayList<String>();
        strings.add(mContext.getString(ResourceUtils.getStringId(mContext,"sdk_video_more_state_string")));
        strings.add(mContext.getString(ResourceUtils.getStringId(mContext,"sdk_video_more_gestures_open_string")));
        strings.add(mContext.getString(ResourceUtils.getStringId(mContext,"sdk_video_more_gestures_ban_string")));
        mMoreAdapter.setData(strings);
        mMoreListView.setAdapter(mMoreAdapter);
        mMoreListView.setOnItemClickListener(mMoreItemListener);
    }

    //---------------------
    //listener
    //------------------------
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBarListener(this);
    private View.OnClickListener mDirectionListener = new DirectionClickListener(this);
    private View.OnClickListener mMoreListener = new MoreClickListener(this);
    MediaContollerTouchListener mTouchListener = new MediaTouchListener(this);
    private View.OnClickListener mLockClickListener = new LockClickListener(this);
    private View.OnClickListener mPauseListener = new PauseClickListener(this);
    private View.OnClickListener mBackListener = new FullscreenClickListener(this);
    private AdapterView.OnItemClickListener mMoreItemListener = new MoreItemClickListener(this);
    private View.OnClickListener mQualityListener = new QualityClickListener(this);
    private AdapterView.OnItemClickListener mQualityItemListener = new QualityItemClickListener(this);

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once the hour is non-zero. Example: 3725000 gives
     * 3725 seconds, so 1 hour, 2 minutes and 5 seconds, giving "01:02:05"; 59000 gives "00:59".
     */
    public static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Builds the three popups, each 100 dp wide and as tall as its list. They are focusable and
     * dismissed by touches outside them.
     */
    private void initFloatingWindow(Context context) {
        //--------------------
        //list
        //----------------------
        mMoreListView = new ListView(mContext);
        mMoreListView.setDividerHeight(0);
        mMoreListView.setCacheColorHint(Color.TRANSPARENT);
        mMorePopupWindow = new PopupWindow(mMoreListView, DisplayUtils.dip2px(mContext, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMorePopupWindow.setFocusable(true);
        mMorePopupWindow.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it on older Android versions.
        mMorePopupWindow.setBackgroundDrawable(new ColorDrawable());
        mMassListView = new ListView(mContext);
        mMassListView.setDividerHeight(0);
        mMassListView.setCacheColorHint(Color.TRANSPARENT);
        mMassPopupWindow = new PopupWindow(mMassListView, DisplayUtils.dip2px(mContext, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMassPopupWindow.setFocusable(true);
        mMassPopupWindow.setOutsideTouchable(true);
        mMassPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mMassPopupWindow.setOnDismissListener(new MassPopupDismissListener(this));
        mMorePopupWindow.setOnDismissListener(new MorePopupDismissListener(this));
        // This list is kept only inside mScalePopupWindow and is reached only through it and
        // mScaleAdapter.
        ListView listView = new ListView(mContext);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        mScalePopupWindow = new PopupWindow(listView, DisplayUtils.dip2px(mContext, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mScalePopupWindow.setFocusable(true);
        mScalePopupWindow.setOutsideTouchable(true);
        mScalePopupWindow.setBackgroundDrawable(new ColorDrawable());
        mScalePopupWindow.setOnDismissListener(new ScalePopupDismissListener(this));
        // Three scale options in this order; setMediaControllerResetState resets the label to the
        // first one.
        mScaleAdapter = new ListAdapter();
        mScaleAdapter.addItem(mContext.getString(ResourceUtils.getStringId(mContext, "sdk_video_scale_default_string")));
        mScaleAdapter.addItem(mContext.getString(ResourceUtils.getStringId(mContext, "sdk_video_scale_16_9_string")));
        mScaleAdapter.addItem(mContext.getString(ResourceUtils.getStringId(mContext, "sdk_video_scale_4_3_string")));
        listView.setAdapter(mScaleAdapter);
        listView.setOnItemClickListener(new ScaleItemClickListener(this));

    }

    /**
     * Creates the handler and audio manager before findViewItems runs, because listeners and lock
     * use them later.
     */
    private void initResources() {
        mHandler = new ControllerHandler(this);
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Upper bound for setVolume and the divisor for the volume percentage.
        mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mGestures = new Gestures(mContext);
        // Gestures start enabled; lock and the layout methods switch them later.
        mGestures.setTouchListener(mTouchListener, true);

        //-------------------
        //animation
        //-----------------
        mAnimSlideOutBottom = AnimationUtils.loadAnimation(mContext, ResourceUtils.getAnimId(mContext, "venvy_slide_out_bottom"));
        mAnimSlideOutTop = AnimationUtils.loadAnimation(mContext, ResourceUtils.getAnimId(mContext, "venvy_slide_out_top"));
        mAnimSlideInBottom = AnimationUtils.loadAnimation(mContext, ResourceUtils.getAnimId(mContext, "venvy_slide_in_bottom"));
        mAnimSlideInTop = AnimationUtils.loadAnimation(mContext, ResourceUtils.getAnimId(mContext, "venvy_slide_in_top"));
        mAnimSlideOutBottom.setAnimationListener(new AnimationEndListener(this));
        findViewItems(mRootView);
    }


    /**
     * Toggles playback from the player's current state, then redraws the button so its icon
     * matches the new state.
     */
    final void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * Locking shows the lock icon, disables the seek bar and turns gestures off; unlocking
     * reverses all three. The one-second message appears only when the state really changes, so
     * calling lock(true) twice shows it once.
     */
    final void lock(boolean lock){
        if(lock){
            mLock.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_lock_bg"));
            mProgress.setEnabled(false);
            if(mScreenLocked != lock){
                setOperationInfo(mContext.getString(ResourceUtils.getStringId(mContext,"sdk_video_screen_locked_string")),1000);
            }
        }else {
            mLock.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_unlock_bg"));
            mProgress.setEnabled(true);
            if(mScreenLocked != lock){
                setOperationInfo(mContext.getString(ResourceUtils.getStringId(mContext,"sdk_video_screen_unlocked_string")),1000);
            }
        }
        // Stored after the comparisons above, which need the old value.
        mScreenLocked = lock;
        mGestures.setTouchListener(mTouchListener, !lock);
    }

    /**
     * Moves the target back 3000 ms, but never below 3000: 10000 becomes 7000, while 2500 or 3000
     * becomes 3000. The overlay shows target and duration, for example "00:07/02:00".
     */
    final void setBackwardPlan() {
        mPlanImage.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_backward_bg"));
        long duration = mPlayer.getDuration();
        if (mPlanPos > 3000) {
            mPlanPos = mPlanPos - 3000;
        }else {
            mPlanPos = 3000;
        }
        mPlanTimeView.setText(generateTime(mPlanPos) + "/" + generateTime(duration));
        mPlanVolLum.setVisibility(View.VISIBLE);
    }

    /**
     * Clamps to 0.01 to 1.0 and writes it to the window attributes. For example 1.3 becomes 1.0
     * and 0 becomes 0.01, so the screen never goes fully dark.
     */
    final void setBrightness(float brightness) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Shows the brightness overlay with the value as a whole percent: 0.456 shows "45".
     */
    final void setBrightnessScale(float scale) {
        mVolLumBg.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_bright_big"));
        mVolLumTextView.setText(String.valueOf((int) (scale * 100)));
        mOperationVolLum.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the target ahead 3000 ms while it is more than 16000 ms from the end. Otherwise it is
     * pinned to 10000 ms before the end. With a 100000 ms duration, 50000 becomes 53000, and
     * anything at or past 84000 becomes 90000. A duration of 12000 puts it at 2000.
     */
    final void setForwardPlan() {
        mPlanImage.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_forward_bg"));
        long duration = mPlayer.getDuration();
        if (mPlanPos < duration - 16000) {
            mPlanPos = mPlanPos + 3000;
        }else {
            mPlanPos = duration - 10000;
        }
        mPlanTimeView.setText(generateTime(mPlanPos) + "/" + generateTime(duration));
        mPlanVolLum.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a short message and hides it after time milliseconds; the older pending hide is
     * removed, so each new message gets its full time.
     */
    final void setOperationInfo(String info, long time) {
        mPopupInfoView.setText(info);
        mPopupInfoView.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_HIDE_OPERATION_INFO);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_INFO, time);
    }

    /**
     * Like setProgress, but shows the given pos and then seeks the player to mPlanPos, not to pos.
     * It returns 0 without seeking when there is no player or the user is dragging.
     */
    final long setPlanProgress(long pos) {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            mProgress.setProgress((int) (1000L * pos / duration));
        }
        int percent = mPlayer.getBufferPercentage();
        // The buffer percentage 0 to 100 is scaled by 10 to fit the 0 to 1000 bar.
        mProgress.setSecondaryProgress(percent * 10);
        mDuration = duration;
        mEndTime.setText(generateTime(duration));
        mCurrentTime.setText(generateTime(pos));
        mPlayer.seekTo(mPlanPos);
        return pos;
    }

    /**
     * Reads position and duration from the player and draws them on the bar and time labels,
     * returning the position. Example: 30000 of 120000 ms sets progress 250. With zero or negative
     * duration the bar keeps its old value but the labels still update.
     */
    final long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        long percent;
        if (duration > 0) {
            percent = 1000L * position / duration;
            mProgress.setProgress((int) percent);
        }
        percent = mPlayer.getBufferPercentage();
        mProgress.setSecondaryProgress((int) (percent * 10));
        mDuration = duration;
        mEndTime.setText(generateTime(duration));
        mCurrentTime.setText(generateTime(position));
        return position;
    }

    /**
     * Toggles the requested orientation: landscape goes to portrait, and any other value,
     * including unspecified, goes to landscape.
     */
    public static void setScreenlandscape(Activity activity) {
        int orientation = activity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Clamps to 0 to mMaxVolume, applies it to the music stream without system UI, and shows the
     * percent. Integer division truncates: with a maximum of 15, volume 7 shows 46 and 16 is
     * clamped to 15 and shows 100.
     */
    final void setVolume(int volume) {
        int max = mMaxVolume;
        if (volume > max) {
            volume = max;
        }else if (volume < 0) {
            volume = 0;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        setVolumeScale((volume * 100) / mMaxVolume);
    }

    private void setVolumeScale(float scale) {
        // Zero shows the silence icon instead of the speaker.
        if (scale == 0) {
            mVolLumBg.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_silence"));
        }else {
            mVolLumBg.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_volume"));
        }
        mVolLumTextView.setText(String.valueOf((int) scale));
        mOperationVolLum.setVisibility(View.VISIBLE);
    }


    /**
     * Sets the hardware button backlight through reflection on the buttonBrightness field: NONE
     * leaves it to the system, OFF turns it off. A missing field throws, and the empty catch skips
     * it, so only setAttributes runs.
     */
    final void showButtons(boolean light) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float brightness = light ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        try {
            Field buttonBrightness = lp.getClass().getField("buttonBrightness");
            buttonBrightness.set(lp, brightness);
        }catch (Exception ex){
        }
        window.setAttributes(lp);
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, so the button always offers
     * the opposite action.
     */
    final void updatePausePlay() {
        if (mPlayer.isPlaying()) {
            mPauseButton.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_pause_bg"));
        } else {
            mPauseButton.setImageResource(ResourceUtils.getDrawableId(mContext,"venvy_sdk_media_controller_play_bg"));
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP :
            case KeyEvent.KEYCODE_VOLUME_DOWN :
                mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The current system volume is read on every press, so changes made elsewhere are
                // respected. setVolume clamps the result, and the overlay hides 500 ms after the
                // last press. A press comes as a down and an up, and only the down steps.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    setVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? mVolume + 1 : mVolume - 1);
                }
                mHandler.removeMessages(MSG_HIDE_OPERATION_VOLLUM);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_VOLLUM, 500);
                return true;
            // Mute is passed on without showing the controller.
            case KeyEvent.KEYCODE_VOLUME_MUTE :
                return super.dispatchKeyEvent(event);
            default:
                // While locked, every other key only brings the controller up and is consumed.
                if (isLocked()) {
                    show();
                    return true;
                }
                // Only the first down event toggles, so holding the key or its up event does not
                // toggle again.
                if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        || keyCode == KeyEvent.KEYCODE_SPACE)) {
                    doPauseResume();
                    show(DEFAULT_TIME_OUT);
                    return true;
                }else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        updatePausePlay();
                    }
                    return true;
                }
                show(DEFAULT_TIME_OUT);
                return super.dispatchKeyEvent(event);
        }
    }

    public boolean getShowing() {
        return mShowing;
    }

    @Override
    public void getVideoQuality(List<String> massesArray) {
        super.getVideoQuality(massesArray);
        // The first non-empty list sets the label to its first entry and fills the adapter. Later
        // calls, and empty lists, only refresh the adapter.
        if (mAdapter != null && massesArray.size() != 0 && mAdapter.getCount() == 0) {
            mQualityView.setText(massesArray.get(0));
            mAdapter.setData(massesArray);
            mMassListView.setAdapter(mAdapter);
            return;
        }
        mAdapter.refresh();
    }

    /**
     * Cancels the tick and progress updates even when a popup keeps the panels visible.
     */
    @Override
    public void hide() {
        super.hide();
        if (!mShowing) {
            return;
        }
        try {
            mHandler.removeMessages(MSG_TIME_TICK);
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            if(!mPopwindowIsShow){
                mControlsLayout.startAnimation(mAnimSlideOutTop);
                mSystemInfoLayout.startAnimation(mAnimSlideOutBottom);
                mShowing = false;
            }else {
                mShowing = true;
            }
        }catch (IllegalArgumentException ex){

        }
    }

    public boolean isLocked() {
        return mScreenLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch pushes the system UI hide back to five seconds from now, and gestures get the
        // event before the superclass.
        mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_SYSTEM_UI, DEFAULT_TIME_OUT);
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        show(DEFAULT_TIME_OUT);
        return false;
    }

    @Override
    public void onVideoCompletion() {
        super.onVideoCompletion();
        // Set before show so code run during show can see that playback finished.
        mCompletiond = true;
        show();
    }

    @Override
    public void setAnchorView(ViewGroup view) {
        super.setAnchorView(view);
    }


    @Override
    public void setFileName(String fileName) {
        super.setFileName(fileName);
        mFileName.setText(fileName);
    }

    /**
     * Horizontal layout: gestures off, and the more, lock, quality and scale buttons hidden;
     * setVLayout puts these back.
     */
    public void setHLayout() {
        mGestures.setTouchListener(mTouchListener, false);
        if (mMoreView != null && mMoreView.getVisibility() == View.VISIBLE) {
            mMoreView.setVisibility(View.GONE);
        }
        if (mLock != null && mLock.getVisibility() == View.VISIBLE) {
            mLock.setVisibility(View.GONE);
        }
        if (mQualityView != null && mQualityView.getVisibility() == View.VISIBLE) {
            mQualityView.setVisibility(View.GONE);
        }
        if (mScaleView != null && mScaleView.getVisibility() == View.VISIBLE) {
            mScaleView.setVisibility(View.GONE);
        }
    }

    /**
     * Live layout: gestures off, and time labels, seek bar, more, lock and scale hidden, since a
     * live stream has no position to seek.
     */
    public void setHliveMediaContoller() {
        if (mGestures != null) {
            mGestures.setTouchListener(mTouchListener, false);
        }
        if (mCurrentTime != null && mCurrentTime.getVisibility() == View.VISIBLE) {
            mCurrentTime.setVisibility(View.GONE);
        }
        if (mEndTime != null && mEndTime.getVisibility() == View.VISIBLE) {
            mEndTime.setVisibility(View.GONE);
        }
        if (mProgress != null && mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
        if (mMoreView != null && mMoreView.getVisibility() == View.VISIBLE) {
            mMoreView.setVisibility(View.GONE);
        }
        if (mLock != null && mLock.getVisibility() == View.VISIBLE) {
            mLock.setVisibility(View.GONE);
        }
        if (mScaleView != null && mScaleView.getVisibility() == View.VISIBLE) {
            mScaleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMediaControllerResetState() {
        super.setMediaControllerResetState();
        if(mScaleView != null){
            mScaleView.setText(mContext.getString(ResourceUtils.getStringId(mContext,"sdk_video_scale_default_string")));
        }

    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        super.setMediaPlayer(player);
        mPlayer = player;
        updatePausePlay();
    }

    /**
     * Turns gestures back on and shows the four buttons setHLayout hid.
     */
    public void setVLayout() {
        mGestures.setTouchListener(mTouchListener, true);
        if (mMoreView != null && mMoreView.getVisibility() == View.GONE) {
            mMoreView.setVisibility(View.VISIBLE);
        }
        if (mLock != null && mLock.getVisibility() == View.GONE) {
            mLock.setVisibility(View.VISIBLE);
        }
        if (mQualityView != null && mQualityView.getVisibility() == View.GONE) {
            mQualityView.setVisibility(View.VISIBLE);
        }
        if (mScaleView != null && mScaleView.getVisibility() == View.GONE) {
            mScaleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Vertical live layout: time and seek bar hidden and gestures off, but more, lock and scale
     * shown; the quality button is left as it is.
     */
    public void setVLiveMediaContoller() {
        mGestures.setTouchListener(mTouchListener, false);
        if (mCurrentTime != null && mCurrentTime.getVisibility() == View.VISIBLE) {
            mCurrentTime.setVisibility(View.GONE);
        }
        if (mEndTime != null && mEndTime.getVisibility() == View.VISIBLE) {
            mEndTime.setVisibility(View.GONE);
        }
        if (mProgress != null && mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
        if (mMoreView != null && mMoreView.getVisibility() == View.GONE) {
            mMoreView.setVisibility(View.VISIBLE);
        }
        if (mLock != null && mLock.getVisibility() == View.GONE) {
            mLock.setVisibility(View.VISIBLE);
        }
        if (mScaleView != null && mScaleView.getVisibility() == View.GONE) {
            mScaleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoCofLand() {
        super.setVideoCofLand();
        // Landscape also hides the status bar; setVideoCofPort clears the flag again.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setVideoCofPort() {
        super.setVideoCofPort();
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void show(int timeout) {
        super.show(timeout);
        // Any non-zero timeout reschedules a single fade-out, so repeated calls keep extending the
        // visible time.
        if (timeout != SHOW_TIME_CONTINUE) {
            mHandler.removeMessages(MSG_FADE_OUT);
            Message msg = mHandler.obtainMessage(MSG_FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
        // The animation, focus and update loop run only on the change from hidden to shown, so
        // repeated calls only move the timeout.
        if (!mShowing) {
            showButtons(true);
            // A pending system UI hide is removed first so it cannot hide the bars just shown.
            mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
            showSystemUi(true);
            mPauseButton.requestFocus();
            mControlsLayout.startAnimation(mAnimSlideInTop);
            mSystemInfoLayout.startAnimation(mAnimSlideInBottom);
            mShowing = true;
            mMediaController.setVisibility(View.VISIBLE);
            updatePausePlay();
            // These two messages start the clock tick and progress updates; hide removes them.
            mHandler.sendEmptyMessage(MSG_TIME_TICK);
            mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        }
    }

}
