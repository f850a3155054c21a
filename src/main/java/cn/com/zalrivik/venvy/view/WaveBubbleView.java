/*
 * Places and animates a pulsing wave marker at an anchor point, a wave line next to it, and an
 * icon with a text label in a rounded bubble to one side. The constructor builds the whole view
 * tree once with everything invisible. updateLayout positions the children from anchor and target
 * coordinates and picks a Side. startWaveAnimation plays the first pulse and posts six delayed
 * steps to an AnimationHandler, which reads the package-visible children, animators, side and
 * running flag. While running is true, updateLayout calls are dropped.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.image.load.ImageTransformation;
import cn.com.zalrivik.venvy.image.transform.ContextTransformation;
import cn.com.zalrivik.venvy.callback.ClickListener;
import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorCompat;
import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorSet;
import cn.com.zalrivik.venvy.model.Side;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ColorUtils;
import cn.com.zalrivik.venvy.util.ResourceUtil;

public final class WaveBubbleView extends FrameLayout {

    private FrameLayout rootLayout;
    private FrameLayout.LayoutParams rootLayoutParams;

    private FrameLayout labelContainer;
    private FrameLayout.LayoutParams labelContainerParams;

    private FrameLayout textContainer;
    private FrameLayout.LayoutParams textContainerParams;

    TextView label;
    private FrameLayout.LayoutParams labelParams;
    /**
     * Null until setLabelBackgroundColor gets a non-empty value; while null, updateLayout falls
     * back to defaultBackgroundColor, an #AARRGGBB string.
     */
    private String labelBackgroundColor = null;
    protected String defaultBackgroundColor = "#C8000000";

    private FrameLayout iconContainer;
    private FrameLayout.LayoutParams iconContainerParams;

    ImageView iconWaveOuter;
    ImageView iconWaveInner;
    ImageView icon;
    /**
     * Chooses the icon drawable in the constructor: 8, 1, 101, 102 and 103 each map to a bundled
     * image, and any other value leaves the icon without an image until setIcon loads a URL.
     */
    private int type = 1;

    private FrameLayout waveContainer;
    private FrameLayout.LayoutParams waveContainerParams;

    ImageView waveImageFirst;
    ImageView waveImageSecond;
    ImageView waveImageNormal;
    private ObjectAnimatorSet normalWaveAnimator;
    ObjectAnimatorSet firstWaveAnimator;
    ObjectAnimatorSet secondWaveAnimator;

    WaveLineView waveLine;
    private FrameLayout.LayoutParams waveLineParams;

    ObjectAnimatorSet iconOuterWaveAnimator;
    ObjectAnimatorSet iconInnerWaveAnimator;

    /**
     * Set by startWaveAnimation and cleared by stopWaveAnimation or by AnimationHandler step 6;
     * while true, updateLayout returns at once, so positions stay fixed during the animation.
     */
    boolean running = false;

    private Context context;

    private float anchorX = 0;
    private float anchorY = 0;
    private float unusedOffsetX = 0;
    private float unusedOffsetY = 0;
    private float targetX = 0;
    private float targetY = 0;
    private float itemWidth = 0;
    private float itemHeight = 0;
    private float horizontalMargin = 0;
    private float unusedExtra = 0;

    private boolean hasLayout = false;

    /**
     * Solid fill of one colour with a 45 px corner radius and a zero-width stroke, used as the
     * label's bubble.
     */
    private static GradientDrawable createRoundedBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(45);
        background.setStroke(0, color);
        return background;
    }

    /**
     * Chosen by updateLayout and read by AnimationHandler step 5 for the label's slide direction;
     * stays null until updateLayout first sees targetX greater than anchorX.
     */
    Side side;

    /**
     * Measures the label with unspecified specs, so the result is its natural one-line text width
     * regardless of parent limits, plus 24 px; e.g. text measuring 180 px gives 204. This width
     * sets the slide distance both here and in AnimationHandler.
     */
    int measureLabelWidth() {
        int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        label.measure(width, height);
        return label.getMeasuredWidth() + 24;
    }

    /**
     * Positions the children, in pixels, from an anchor point and a target point; itemWidth both
     * centres content horizontally and decides the side, while itemHeight is only stored.
     */
    public void updateLayout(float anchorX, float anchorY, float targetX, float targetY, float itemWidth, float itemHeight) {

        if (running) {
            return;
        }
        this.anchorX = anchorX;
        // Anchors at or below 30 dp stay put and higher ones move up by 30 dp; e.g. at density 3
        // (30 dp = 90 px), anchorY 300 becomes 210 while 60 stays 60.
        this.anchorY = anchorY > DensityUtil.dpToPx(context, 30) ? anchorY - DensityUtil.dpToPx(context, 30) : anchorY;
        this.targetX = targetX;
        this.targetY = targetY;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // Half the room left beside an item of itemWidth within targetX, floored at 0; e.g.
        // targetX 1920 and itemWidth 1280 give 320, while itemWidth 2000 gives 0. This margin
        // shifts every horizontal position below.
        horizontalMargin = (targetX - itemWidth) / 2;
        horizontalMargin = horizontalMargin < 0 ? 0 : horizontalMargin;

        // Nothing is laid out unless the target lies right of the anchor; otherwise the earlier
        // positions and side stay as they were.
        if (this.targetX > this.anchorX) {
            // Anchors in the left half of the item width use LEFT; e.g. with itemWidth 1280,
            // anchorX 400 is LEFT and 700 is RIGHT.
            if (anchorX < (this.itemWidth / 2)) {
                side = Side.LEFT;
            } else {
                side = Side.RIGHT;
            }
            hasLayout = true;

            if (Side.LEFT == side) {
                labelContainerParams.leftMargin = (int) horizontalMargin;
                labelContainerParams.topMargin = (int) this.anchorY;
                labelContainer.setLayoutParams(labelContainerParams);

                textContainerParams.leftMargin = DensityUtil.dpToPx(context, 33);
                textContainerParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                textContainer.setLayoutParams(textContainerParams);


                // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
                // an unreadable colour from setLabelBackgroundColor fails here rather than when it
                // was set.
                if (!TextUtils.isEmpty(labelBackgroundColor)) {
                    label.setBackgroundDrawable(createRoundedBackground(Color.parseColor(labelBackgroundColor)));
                } else {
                    label.setBackgroundDrawable(createRoundedBackground(Color.parseColor(defaultBackgroundColor)));
                }

                label.setPadding(DensityUtil.dpToPx(context, 20), 8, 25, 8);
                labelParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                // The label is shifted right by its measured width at layout time, and
                // AnimationHandler step 5 later slides it to 0.
                ObjectAnimatorCompat objectAnimator = ObjectAnimatorCompat.ofFloat(label, "translationX", new float[]{0, measureLabelWidth()});

                objectAnimator.start();

                label.setLayoutParams(labelParams);

                iconContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
                iconContainer.setLayoutParams(iconContainerParams);


                waveContainerParams.leftMargin = (int) this.anchorX + (int) horizontalMargin;
                waveContainerParams.topMargin = (int) this.anchorY;
                waveContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
                waveContainer.setLayoutParams(waveContainerParams);

                // The line width is the distance between the anchor and 30 dp, made positive and
                // never 0; e.g. at density 3, anchorX 40 gives |40 - 90| = 50, and anchorX 90
                // gives 1.
                int w = (int) this.anchorX - DensityUtil.dpToPx(context, 30);
                w = w < 0 ? -w : (w == 0 ? 1 : w);
                waveLineParams.width = w;
                waveLineParams.height = DensityUtil.dpToPx(context, 60);
                waveLineParams.leftMargin = DensityUtil.dpToPx(context, 45) + (int) horizontalMargin;
                waveLineParams.topMargin = (int) this.anchorY;
                waveLine.setLayoutParams(waveLineParams);
                // The wave line gets the same width for layout and drawing, but a 50 dp drawing
                // height inside its 60 dp box.
                waveLine.configure(w, DensityUtil.dpToPx(context, 50), side);

            } else {

                // Right-aligns the 300 dp label container so its right edge sits at targetX minus
                // the margin; e.g. targetX 1920, margin 320 and 300 dp = 600 px give leftMargin
                // 1000 and a right edge at 1600.
                labelContainerParams.leftMargin = (int) this.targetX - DensityUtil.dpToPx(context, 300) - (int) horizontalMargin;
                labelContainerParams.topMargin = (int) this.anchorY;
                labelContainer.setLayoutParams(labelContainerParams);

                // Mirrors the LEFT branch: the text is inset 33 dp from the right, and the wider
                // padding goes on the right.
                textContainerParams.rightMargin = DensityUtil.dpToPx(context, 33);
                textContainerParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                textContainer.setLayoutParams(textContainerParams);

                if (!TextUtils.isEmpty(labelBackgroundColor)) {
                    label.setBackgroundDrawable(createRoundedBackground(Color.parseColor(labelBackgroundColor)));
                } else {
                    label.setBackgroundDrawable(createRoundedBackground(Color.parseColor(defaultBackgroundColor)));
                }

                label.setPadding(25, 8, DensityUtil.dpToPx(context, 20), 8);
                labelParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

                ObjectAnimatorCompat animator = ObjectAnimatorCompat.ofFloat(label, "translationX", new float[]{0, measureLabelWidth()});
                animator.start();

                label.setLayoutParams(labelParams);

                iconContainerParams.gravity = Gravity.RIGHT | Gravity.TOP;
                iconContainer.setLayoutParams(iconContainerParams);


                waveContainerParams.leftMargin = (int) this.anchorX + (int) horizontalMargin;
                waveContainerParams.topMargin = (int) this.anchorY;
                waveContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
                waveContainer.setLayoutParams(waveContainerParams);

                // The line spans the gap between the anchor and the margin-reduced target, less 85
                // dp; e.g. targetX 1920, anchorX 800, margin 320 and 85 dp = 170 px give 480 - 170
                // = 310. Negative results are made positive and 0 becomes 1.
                int w = (int) (this.targetX - this.anchorX - horizontalMargin * 2) - DensityUtil.dpToPx(context, 85);
                w = w < 0 ? -w : (w == 0 ? 1 : w);
                waveLineParams.width = w;
                waveLineParams.height = DensityUtil.dpToPx(context, 60);
                waveLineParams.leftMargin = (int) this.anchorX + DensityUtil.dpToPx(context, 35) + (int) horizontalMargin;
                waveLineParams.topMargin = (int) this.anchorY;
                waveLine.setLayoutParams(waveLineParams);
                waveLine.configure(w, DensityUtil.dpToPx(context, 50), side);

            }
        }
    }


    /**
     * Builds every child once and starts every image and the label INVISIBLE, with their animators
     * prepared, so the animation steps only toggle visibility and start animators.
     */
    public WaveBubbleView(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;

        rootLayout = new FrameLayout(this.context);
        rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        addView(rootLayout, rootLayoutParams);

        labelContainer = new FrameLayout(this.context);
        // The 300x60 dp label container holds a 240 dp text container and a 60 dp icon container,
        // and updateLayout's gravity settings decide which end each one sits at.
        labelContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 300),
                DensityUtil.dpToPx(this.context, 60));
        labelContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(labelContainer, labelContainerParams);


        textContainer = new FrameLayout(this.context);
        textContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 240),
                DensityUtil.dpToPx(this.context, 60));
        labelContainer.addView(textContainer, textContainerParams);

        label = new TextView(this.context);
        label.setSingleLine();
        label.setTextSize(14);
        label.setMaxEms(15);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setVisibility(INVISIBLE);
        label.setTextColor(Color.parseColor("#FFFFFF"));


        labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);


        textContainer.addView(label, labelParams);

        iconContainer = new FrameLayout(this.context);
        iconContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 60),
                DensityUtil.dpToPx(this.context, 60));
        labelContainer.addView(iconContainer, iconContainerParams);


        // The outer ring, the inner ring and the icon share the same 40 dp centred box and are
        // added in that order, so the icon draws on top of both rings.
        FrameLayout.LayoutParams iconWaveOuterParams;
        iconWaveOuter = new ImageView(this.context);
        iconWaveOuter.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave_second"));
        iconWaveOuterParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 40),
                DensityUtil.dpToPx(this.context, 40));
        iconWaveOuter.setVisibility(INVISIBLE);
        iconWaveOuterParams.gravity = Gravity.CENTER;
        iconContainer.addView(iconWaveOuter, iconWaveOuterParams);


        FrameLayout.LayoutParams iconWaveInnerParams;
        iconWaveInner = new ImageView(this.context);
        iconWaveInner.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave_second"));
        iconWaveInnerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 40),
                DensityUtil.dpToPx(this.context, 40));
        iconWaveInner.setVisibility(INVISIBLE);
        iconWaveInnerParams.gravity = Gravity.CENTER;
        iconContainer.addView(iconWaveInner, iconWaveInnerParams);


        FrameLayout.LayoutParams iconParams;
        icon = new ImageView(this.context);
        icon.setVisibility(INVISIBLE);
        if (this.type == 8) {
            icon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_ad"));
        } else if (this.type == 1) {
            icon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike"));

        } else if (this.type == 101) {
            icon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_figure"));
        } else if (this.type == 102) {
            icon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_site"));
        } else if (this.type == 103) {
            icon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_googs"));
        }
        iconParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 40),
                DensityUtil.dpToPx(this.context, 40));
        iconParams.gravity = Gravity.CENTER;
        iconContainer.addView(icon, iconParams);


        waveContainer = new FrameLayout(this.context);
        waveContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 60),
                DensityUtil.dpToPx(this.context, 60));
        rootLayout.addView(waveContainer, waveContainerParams);


        FrameLayout.LayoutParams waveImageFirstParams;
        waveImageFirst = new ImageView(this.context);
        waveImageFirst.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave"));
        waveImageFirstParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 30),
                DensityUtil.dpToPx(this.context, 30));
        waveImageFirst.setVisibility(INVISIBLE);
        waveImageFirstParams.gravity = Gravity.CENTER;
        waveContainer.addView(waveImageFirst, waveImageFirstParams);

        FrameLayout.LayoutParams waveImageSecondParams;
        waveImageSecond = new ImageView(this.context);
        waveImageSecond.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave"));
        waveImageSecondParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 30),
                DensityUtil.dpToPx(this.context, 30));
        waveImageSecond.setVisibility(INVISIBLE);
        waveImageSecondParams.gravity = Gravity.CENTER;
        waveContainer.addView(waveImageSecond, waveImageSecondParams);


        FrameLayout.LayoutParams waveImageNormalParams;
        waveImageNormal = new ImageView(this.context);
        waveImageNormal.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave_normal"));
        waveImageNormalParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 30),
                DensityUtil.dpToPx(this.context, 30));
        waveImageNormal.setVisibility(INVISIBLE);
        waveImageNormalParams.gravity = Gravity.CENTER;
        waveContainer.addView(waveImageNormal, waveImageNormalParams);

        // The static wave grows from nothing to full size over 1500 ms while fading in; the alpha
        // animator is given no duration of its own here.
        ObjectAnimatorCompat scaleX = ObjectAnimatorCompat.ofFloat(waveImageNormal, "scaleX", new float[]{0, 1});
        scaleX.setDuration(1500);
        ObjectAnimatorCompat scaleY = ObjectAnimatorCompat.ofFloat(waveImageNormal, "scaleY", new float[]{0, 1});
        scaleY.setDuration(1500);

        ObjectAnimatorCompat alpha = ObjectAnimatorCompat.ofFloat(waveImageNormal, "alpha", new float[]{0, 1});

        ObjectAnimatorSet objectAnimatorSet = new ObjectAnimatorSet();
        // Both play calls anchor on scaleX, so scaleY and alpha are each tied to it.
        objectAnimatorSet.play(scaleX).with(scaleY);
        objectAnimatorSet.play(scaleX).with(alpha);

        normalWaveAnimator = objectAnimatorSet;


        firstWaveAnimator = createPulseAnimator(waveImageFirst);


        secondWaveAnimator = createPulseAnimator(waveImageSecond);


        waveLine = new WaveLineView(this.context);
        waveLineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        waveLineParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(waveLine, waveLineParams);


        iconOuterWaveAnimator = createPulseAnimator(iconWaveOuter);


        iconInnerWaveAnimator = createPulseAnimator(iconWaveInner);
    }

    /**
     * Builds a pulse that scales from 1 to 1.5 over 1500 ms and fades from 1 to 0 over 1500 * 4 /
     * 3 = 2000 ms in integer math, so the view keeps fading for 500 ms after it stops growing.
     * Alpha is tied to y, which is tied to x.
     */
    private static ObjectAnimatorSet createPulseAnimator(View view) {
        int duration = 1500;
        ObjectAnimatorCompat x = ObjectAnimatorCompat.ofFloat(view, "scaleX", new float[]{1, 1.5f});
        x.setDuration(duration);
        ObjectAnimatorCompat y = ObjectAnimatorCompat.ofFloat(view, "scaleY", new float[]{1, 1.5f});
        y.setDuration(duration);
        ObjectAnimatorCompat alpha = ObjectAnimatorCompat.ofFloat(view, "alpha", new float[]{1, 0});
        alpha.setDuration(duration * 4 / 3);
        ObjectAnimatorSet set = new ObjectAnimatorSet();
        set.play(x).with(y);
        set.play(y).with(alpha);
        return set;
    }


    /**
     * Clicks on the label go through an IconClickListener built from this view and the given
     * listener, the same as in setIcon.
     */
    public void setLabel(String label, ClickListener listener) {
        this.label.setText(label);
        this.label.setClickable(true);
        this.label.setOnClickListener(new IconClickListener(this, listener));
    }

    /**
     * Empty or null input keeps the previous colour; the formatted value is only parsed on the
     * next updateLayout.
     */
    public void setLabelBackgroundColor(String labelBackgroundColor) {
        if (!TextUtils.isEmpty(labelBackgroundColor)) {
            this.labelBackgroundColor = ColorUtils.formatColor(labelBackgroundColor);
        }
    }


    /**
     * The string "null" counts as no URL and leaves the constructor's type icon in place; the
     * click listener is attached either way.
     */
    public void setIcon(String iconUrl, ClickListener listener) {
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
            ImageLoader.with(context).load(iconUrl).diskCacheStrategy(CacheStrategy.SOURCE)
                    .transform(new ImageTransformation[]{new ContextTransformation(context)}).into(icon);
        }

        icon.setOnClickListener(new IconClickListener(this, listener));
    }

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so the view
     * must be created on a Looper thread, where the steps then run.
     */
    private Handler handler = new AnimationHandler(this);

    /**
     * Timeline from the call: at 0 ms the static wave grows in, at 1500 ms the first ring pulses,
     * at 2000 ms the second, at 3000 ms the line sweeps and the static wave fades, at 4500 ms the
     * icon and outer ring appear, at 5000 ms the inner ring pulses and the label slides, and at
     * 7000 ms running clears. Calling again before the end queues a second set of steps.
     */
    public void startWaveAnimation() {
        running = true;
        waveImageNormal.setVisibility(VISIBLE);
        normalWaveAnimator.start();

        handler.sendEmptyMessageDelayed(1, 1500);
        handler.sendEmptyMessageDelayed(2, 2000);
        handler.sendEmptyMessageDelayed(3, 3000);
        handler.sendEmptyMessageDelayed(4, 4500);
        handler.sendEmptyMessageDelayed(5, 5000);
        handler.sendEmptyMessageDelayed(6, 7000);
    }

    /**
     * Cancels steps 1–6 still pending and hides the icon, its outer ring and the label.
     */
    public void stopWaveAnimation() {
        // Clearing running here lets updateLayout take effect again at once.
        running = false;
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(6);
        iconWaveOuter.setVisibility(INVISIBLE);
        icon.setVisibility(INVISIBLE);
        label.setVisibility(INVISIBLE);

        waveImageFirst.clearAnimation();
        waveImageSecond.clearAnimation();

        iconWaveOuter.clearAnimation();
        iconWaveInner.clearAnimation();

    }


}
