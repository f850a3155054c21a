/*
 * Shows a one-line title in a coloured pill beside a 70 dp square that holds a pulsing background
 * image with a 40 dp icon centred on it, mirrored for left or right placement. initView builds the
 * view tree and stores the Context that the other methods read. setTitle sets the text and caches
 * a width, and setColor stores a colour that layoutLeft and layoutRight parse when they move the
 * pieces and start the title's entry animation. loadIcon sets the icon, either from a URL or from
 * a fallback picked by the iva type, and rebuilds an alpha animator set on the breathing image. A
 * daemon Timer is started from loadIcon or on window attach and cancelled on detach, and the
 * lifecycle callbacks share the running flag with it.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.anim.compat.AnimatorSetBuilder;
import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorCompat;
import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorSet;
import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.ImageTransformation;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.image.transform.ContextTransformation;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.ColorUtils;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.view.AdImageView;

import java.util.Timer;

/**
 * Iva title with an icon over a breathing background
 */

public final class IvaBreathTitleView extends BaseIvaView {

    private TextView titleView;
    //Icon image
    private AdImageView iconView;
    //Background breath View
    private FrameLayout breathContainer;
    //Title container
    private FrameLayout container;
    /**
     * Faded out and in by the animator set built in loadIcon; it fills breathContainer and sits
     * under the icon.
     */
    private AdImageView breathImage;
    private Context mContext;
    /**
     * Replaced with a new set on every loadIcon call; no other method in this class assigns it.
     */
    ObjectAnimatorSet animatorSet;
    /**
     * Runs while the tip is in a window; a new Timer cancels the old one.
     */
    private Timer timer;
    int index = 0;
    /**
     * Set true by loadIcon and startBreathing, and false in onDetachedFromWindow.
     */
    boolean running = true;


    /**
     * Chooses the fallback icon in loadIcon when no usable URL is given; a type not listed there
     * leaves the icon as it was.
     */
    private int mIvaType = 1;
    /**
     * Stays null until setColor gets a non-empty value, and the layout methods use defaultColor
     * while it is empty.
     */
    private String bgColor = null;

    public IvaBreathTitleView(Context context, int ivaType) {
        super(context);
        mIvaType = ivaType;
    }

    @Override
    public final void loadIcon(final String src) {
        super.loadIcon(src);
        try {
            // A blank string, the literal text "null" or a missing iconView skips the network
            // load, and any exception from either branch is swallowed by the catch below.
            if (!TextUtils.isEmpty(src) && !src.equals("null") && iconView != null) {
                ImageLoader.with(mContext).load(src)
                        .cacheMode(CacheStrategy.SOURCE)
                        .placeholder(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_loading"))
                        .transform(new ImageTransformation[]{new ContextTransformation(mContext)})
                        .into(iconView);
            } else {
                // Types 1 and 2 share the same fallback drawable.
                if (mIvaType == 1 && iconView != null) {
                    iconView.setImageResource(ResourceUtil.getDrawableId(mContext,
                            "venvy_iva_sdk_icon_baike"));
                } else if (mIvaType == 8 && iconView != null) {
                    iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
                } else if (mIvaType == 2 && iconView != null) {
                    iconView.setImageResource(ResourceUtil.getDrawableId(mContext,
                            "venvy_iva_sdk_icon_baike"));
                } else if (mIvaType == 101 && iconView != null) {
                    iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_figure"));
                } else if (mIvaType == 102 && iconView != null) {
                    iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_site"));
                } else if (mIvaType == 103 && iconView != null) {
                    iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_googs"));
                }
            }
        } catch (Exception exception) {
            // icon loading failures are ignored
        }

        // The flag and the animator set are rebuilt on every call, whether or not an image URL was
        // given.
        running = true;


        animatorSet = new ObjectAnimatorSet();
        // First half of a breath: alpha drops from 1.0 to 0.1 over 1500 ms.
        ObjectAnimatorCompat set = ObjectAnimatorCompat.ofFloat
                (breathImage, "alpha", new float[]{1.0f, 0.1f});

        set.setDuration(1500);
        AnimatorSetBuilder onAnim = animatorSet
                .play(set);

        // Reuses the local for the second half, 0.1 back to 1.0 after a 500 ms pause, chained with
        // before, so one pulse spans 1500 + 500 + 1500 = 3500 ms, less than the 4000 ms timer
        // period.
        set = ObjectAnimatorCompat.ofFloat
                (breathImage, "alpha", new float[]{0.1f, 1.0f});

        set.setStartDelay(500);
        set.setDuration(1500);
        onAnim.before(set);

        // The breathing runs while the tip is in a window: from here if it already is, else from
        // onAttachedToWindow.
        if (isAttachedToWindow()) {
            startBreathing();
        }
    }

    /**
     * The old timer is cancelled before a new one is made, because a cancelled java.util.Timer
     * cannot take new tasks; the daemon timer runs its task at once and then every 4000 ms.
     */
    private void startBreathing() {
        running = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        BreathTimerTask task = new BreathTimerTask(IvaBreathTitleView.this);
        timer.schedule(task, 0, 4000);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is removed and added again resumes breathing.
        startBreathing();
    }

    @Override
    public final void setColor(String color) {
        super.setColor(color);
        // Empty input keeps the previous bgColor; other input is passed through
        // ColorUtils.formatColor before the layout methods parse it.
        if (!TextUtils.isEmpty(color))
            bgColor = ColorUtils.formatColor(color);
    }


    public Handler handler = new BreathHandler(this);

    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        // The 26 dp pill gets a 22 dp top margin, which is (70 - 26) / 2 and so centres it on the
        // 70 dp breath square; the 35 dp left margin, half of 70, starts it at the square's
        // centre.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 26));
        layoutParams.topMargin = DensityUtil.dp2px(mContext, 22);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = DensityUtil.dp2px(mContext, 35);
        container.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams breathParams = new FrameLayout.LayoutParams
                (DensityUtil.dp2px(mContext, 70), DensityUtil.dp2px(mContext, 70));
        breathParams.gravity = Gravity.TOP | Gravity.LEFT;
        breathContainer.setLayoutParams(breathParams);

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, and nothing
        // here catches it.
        int textBg;
        if (!TextUtils.isEmpty(bgColor)) {
            textBg = Color.parseColor(bgColor);
        } else {
            textBg = Color.parseColor(defaultColor);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(textBg);
        int v = DensityUtil.dp2px(mContext, 13);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // left corners under the icon are square (bottom-left has y radius 0) and the right end is
        // rounded by 13 dp, half the 26 dp height.
        drawable.setCornerRadii(new float[]{0, 0, v, v, v, v, v, 0});
        drawable.setStroke(1, textBg);
        titleView.setBackgroundDrawable(drawable);
        // The wider 25 dp start padding keeps the text clear of the icon side; layoutRight swaps
        // the two values.
        titleView.setPadding(DensityUtil.dp2px(mContext, 25), DensityUtil.dp2px(mContext, 3)
                , DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 3));

        titleView.startAnimation(AnimUtils.leftLayoutAnimation());

    }

    @Override
    public final void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams breathParams = new FrameLayout.LayoutParams
                (DensityUtil.dp2px(mContext, 70), DensityUtil.dp2px(mContext, 70));
        breathParams.gravity = Gravity.TOP | Gravity.RIGHT;
        breathContainer.setLayoutParams(breathParams);

        // Unlike layoutLeft, the container width is fixed to the title's measured width instead of
        // WRAP_CONTENT.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.measureWidth(titleView),
                DensityUtil.dp2px(mContext, 26));
        layoutParams.topMargin = DensityUtil.dp2px(mContext, 22);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.rightMargin = DensityUtil.dp2px(mContext, 35);
        container.setLayoutParams(layoutParams);
        int textBg;
        if (!TextUtils.isEmpty(bgColor)) {
            textBg = Color.parseColor(bgColor);
        } else {
            textBg = Color.parseColor(defaultColor);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(textBg);
        int v = DensityUtil.dp2px(mContext, 13);
        // Mirror of layoutLeft: top-right and bottom-right have x radius 0, so the corners facing
        // the icon on the right are square and the left end is rounded.
        drawable.setCornerRadii(new float[]{v, v, 0, v, 0, v, v, v});
        drawable.setStroke(1, textBg);
        titleView.setBackgroundDrawable(drawable);

        titleView.setPadding(DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 3),
                DensityUtil.dp2px(mContext, 25), DensityUtil.dp2px(mContext, 3));

        titleView.startAnimation(AnimUtils.rightLayoutAnimation());
    }

    /**
     * The breathing stops when the tip leaves the window.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing running and cancelling the timer stops further ticks; the field keeps the
        // cancelled timer, which startBreathing cancels again before replacing it.
        running = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onLayoutReset() {
        super.onLayoutReset();
    }

    @Override
    public final int getViewWidth() {
        super.getViewWidth();
        // Returns the width cached by setTitle rather than measuring again; the super call's
        // result is discarded.
        return viewWidth;
    }

    @Override
    public final int getTitleWidth() {
        super.getTitleWidth();
        // Measures titleView on each call instead of using the cached viewWidth.
        return DensityUtil.measureWidth(titleView);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        // mContext is assigned only here, and loadIcon, setTitle and both layout methods read it,
        // so initView has to run before them.
        mContext = context;
        container = new FrameLayout(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 26));
        // These starting margins are replaced whenever layoutLeft or layoutRight runs.
        layoutParams.topMargin = DensityUtil.dp2px(mContext, 7);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = DensityUtil.dp2px(mContext, 20);
        container.setLayoutParams(layoutParams);

        titleView = new TextView(mContext);
        // Caps the title at 15 ems from the start; setTitle sets the same cap again for long text.
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dp2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14f);
        titleView.setPadding(DensityUtil.dp2px(mContext, 25), DensityUtil.dp2px(mContext, 3)
                , DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 3));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(textParams);
        container.addView(titleView);

        iconView = new AdImageView(mContext);
        // A 40 dp icon centred in the 70 dp square leaves 15 dp on each side.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(context, 40),
                DensityUtil.dp2px(mContext, 40));
        imageParams.gravity = Gravity.CENTER;
        iconView.setLayoutParams(imageParams);

        breathImage = new AdImageView(mContext);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        breathImage.setLayoutParams(imageLayoutParams);
        breathImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // The cast throws ClassCastException if this resource does not load as a BitmapDrawable.
        BitmapDrawable breathBitmap = (BitmapDrawable) mContext.getResources().getDrawable(ResourceUtil.getDrawableId
                (mContext, "venvy_iva_sdk_animation_breath"));
        breathImage.setBackgroundDrawable(breathBitmap);
        breathContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams breathParams = new FrameLayout.LayoutParams
                (DensityUtil.dp2px(mContext, 70), DensityUtil.dp2px(mContext, 70));
        breathContainer.setLayoutParams(breathParams);
        breathContainer.addView(breathImage);
        // Added after breathImage, so FrameLayout draws the icon on top of the pulsing image.
        breathContainer.addView(iconView);

        addView(container);
        // Added last, so the breath square is drawn above the title container where they overlap.
        addView(breathContainer);
    }

    @Override
    public final void setTitle(String text) {
        super.setTitle(text);
        if (!TextUtils.isEmpty(text) && titleView != null) {
            // Text over 15 characters is ellipsized at the end, while shorter text keeps whatever
            // ellipsize setting it had; valueOf("END") gives TruncateAt.END.
            if (text.length() > 15) {
                titleView.setMaxEms(15);
                titleView.setEllipsize(TextUtils
                        .TruncateAt.valueOf("END"));
            }
            titleView.setText(text);
        }
        // Recomputed even when the text is empty or null, as 20 dp plus the measured title width,
        // and getViewWidth returns this cached value.
        viewWidth = DensityUtil.dp2px(mContext, 20) + DensityUtil.measureWidth(titleView);
    }
}
