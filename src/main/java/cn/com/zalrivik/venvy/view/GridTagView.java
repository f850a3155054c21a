/*
 * Builds an animated hotspot tag: a pulsing ring marker at an anchor point, plus a bubble holding
 * an icon and a single-line title that slides out beside it. The constructor assembles the view
 * tree once. updateLayout then positions the bubble and marker and picks the side the bubble opens
 * toward, while setLabel, setLabelBackgroundColor and setIcon fill in the content.
 * startWaveAnimation posts a timed sequence to BubbleHandler, which reads this view's
 * package-level fields. isAnimating is shared with that handler and blocks updateLayout from the
 * start of a sequence until code 6 arrives or stopWaveAnimation runs.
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
import cn.com.zalrivik.venvy.image.load.ImageTransformation;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.image.transform.ContextTransformation;
import cn.com.zalrivik.venvy.callback.ClickListener;
import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorCompat;
import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorSet;
import cn.com.zalrivik.venvy.model.Side;
import cn.com.zalrivik.venvy.util.ColorUtils;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;

public final class GridTagView extends FrameLayout {
    private Context context;
    /**
     * Package-level so BubbleHandler can make it visible. This ring and waveImageBottom sit in
     * waveContainer at the anchor point, while waveImageTop and waveImageMiddle sit behind the
     * icon.
     */
    ImageView waveImageBase;
    ImageView waveImageBottom;
    /**
     * One pulse set per ring, built once in the constructor and started by BubbleHandler codes 1
     * to 4.
     */
    ObjectAnimatorSet bottomPulseAnimator;
    ObjectAnimatorSet basePulseAnimator;
    ObjectAnimatorSet topPulseAnimator;
    ObjectAnimatorSet middlePulseAnimator;
    ImageView waveImageTop;
    ImageView waveImageMiddle;
    ImageView iconView;
    /**
     * Set only by updateLayout, and stays null until an update passes its targetX > anchorX check.
     * BubbleHandler code 5 treats any value other than LEFT, including null, as the right-hand
     * slide.
     */
    Side direction;
    /**
     * Formatted color from setLabelBackgroundColor; while it is null or empty, updateLayout falls
     * back to defaultBackgroundColor.
     */
    private String bubbleColor = null;
    protected String defaultBackgroundColor = "#C8000000";
    TextView titleView;
    /**
     * Selects the icon drawable in the constructor. 1, 8, 101, 102 and 103 each map to one
     * resource, and any other value leaves iconView without an image.
     */
    private int bubbleType = 1;
    /**
     * Shared with BubbleHandler: true from startWaveAnimation until code 6 or stopWaveAnimation.
     * While it is true, updateLayout returns without changing anything.
     */
    boolean isAnimating = false;
    /**
     * Geometry from the last updateLayout call that got past the lock, in the caller's pixel
     * units.
     */
    private float anchorX = 0f;
    private float topOffset = 0f;
    private float lastX = 0f;
    private float lastY = 0f;
    private float targetX = 0f;
    private float targetY = 0f;
    private float bubbleWidth = 0f;
    private float bubbleHeight = 0f;
    private float leftOffset = 0f;
    private float startY = 0f;
    private boolean isPositioned = false;

    private FrameLayout rootLayout;
    private FrameLayout.LayoutParams rootParams;
    private FrameLayout textContainer;
    private FrameLayout bubbleContainer;
    private FrameLayout.LayoutParams bubbleContainerParams;
    private FrameLayout.LayoutParams textContainerParams;
    private FrameLayout.LayoutParams titleParams;
    private FrameLayout iconContainer;
    private FrameLayout.LayoutParams iconContainerParams;
    private FrameLayout waveContainer;
    private FrameLayout.LayoutParams waveContainerParams;

    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that builds this view. The view must therefore be constructed on a thread with a Looper,
     * normally the UI thread.
     */
    private Handler handler = new BubbleHandler(this);

    /**
     * Builds the whole child tree with fixed dp sizes converted through DensityUtil. All wave
     * rings, the icon and the title start INVISIBLE, and only BubbleHandler makes them visible.
     * Child order matters for drawing: in iconContainer both rings are added before iconView, so
     * the icon draws over its rings.
     */
    public GridTagView(Context context, int type) {
        super(context);
        this.context = context;
        this.bubbleType = type;

        // Full-size transparent root that holds the bubble and, added after it, the wave marker,
        // so the marker draws above the bubble.
        rootLayout = new FrameLayout(this.context);
        rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        this.addView(rootLayout, rootParams);

        bubbleContainer = new FrameLayout(this.context);
        // The 300dp width here must match the 300dp subtracted in the RIGHT branch of
        // updateLayout.
        bubbleContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 300.0F), DensityUtil.dpToPx(context, 60.0F));
        bubbleContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(bubbleContainer, bubbleContainerParams);

        // Text area 240dp wide inside the 300dp bubble, leaving room for the 60dp icon container;
        // updateLayout sets its side and its 33dp margin.
        textContainer = new FrameLayout(this.context);
        textContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 240.0F), DensityUtil.dpToPx(context, 60.0F));
        bubbleContainer.addView(textContainer, textContainerParams);

        // A single line capped at 15 ems and cut with an ellipsis, so measureTextWidth returns a
        // bounded width even for long titles.
        titleView = new TextView(this.context);
        titleView.setSingleLine();
        titleView.setTextSize(14f);
        titleView.setMaxEms(15);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setVisibility(View.INVISIBLE);
        titleView.setTextColor(Color.parseColor("#FFFFFF"));
        titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textContainer.addView(titleView, titleParams);

        // A 60dp square holding two rings and the icon, all centered; updateLayout pins it to the
        // bubble's top-left or top-right corner.
        iconContainer = new FrameLayout(context);
        iconContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 60.0F), DensityUtil.dpToPx(context, 60.0F));
        bubbleContainer.addView(iconContainer, iconContainerParams);

        waveImageTop = new ImageView(context);
        waveImageTop.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave"));
        FrameLayout.LayoutParams waveTopParams = new FrameLayout.LayoutParams(
                DensityUtil.dpToPx(context, 30.0F), DensityUtil.dpToPx(context, 30.0F));
        waveImageTop.setVisibility(View.INVISIBLE);
        waveTopParams.gravity = Gravity.CENTER;
        iconContainer.addView(waveImageTop, waveTopParams);

        waveImageMiddle = new ImageView(context);
        waveImageMiddle.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave"));
        FrameLayout.LayoutParams waveMiddleParams = new FrameLayout.LayoutParams(
                DensityUtil.dpToPx(context, 30.0F), DensityUtil.dpToPx(context, 30.0F));
        waveImageMiddle.setVisibility(View.INVISIBLE);
        waveMiddleParams.gravity = Gravity.CENTER;
        iconContainer.addView(waveImageMiddle, waveMiddleParams);

        iconView = new ImageView(context);
        iconView.setVisibility(View.INVISIBLE);
        if (bubbleType == 8) {
            iconView.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_ad"));
        } else if (bubbleType == 1) {
            iconView.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_baike"));
        } else if (bubbleType == 101) {
            iconView.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_figure"));
        } else if (bubbleType == 102) {
            iconView.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_site"));
        } else if (bubbleType == 103) {
            iconView.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_googs"));
        }

        // The icon is 40dp, larger than the 30dp rings. The rings scale to 2x while they pulse, so
        // they spread to 60dp, the size of their container.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 40.0F),
                DensityUtil.dpToPx(context, 40.0F));
        iconParams.gravity = Gravity.CENTER;
        iconContainer.addView(iconView, iconParams);

        // Marker container, placed by updateLayout at anchorX plus leftOffset. Its two rings pulse
        // at the anchor before the bubble's own rings and icon appear.
        waveContainer = new FrameLayout(context);
        waveContainerParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 60.0F), DensityUtil.dpToPx(context, 60.0F));
        rootLayout.addView(waveContainer, waveContainerParams);

        waveImageBottom = new ImageView(context);
        waveImageBottom.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave"));
        FrameLayout.LayoutParams waveLeftParams = new FrameLayout.LayoutParams(
                DensityUtil.dpToPx(context, 30.0F), DensityUtil.dpToPx(context, 30.0F));
        waveImageBottom.setVisibility(View.INVISIBLE);
        waveLeftParams.gravity = Gravity.CENTER;
        waveContainer.addView(waveImageBottom, waveLeftParams);

        waveImageBase = new ImageView(context);
        waveImageBase.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave"));
        FrameLayout.LayoutParams waveCenterParams = new FrameLayout.LayoutParams(
                DensityUtil.dpToPx(context, 30.0F), DensityUtil.dpToPx(context, 30.0F));
        waveImageBase.setVisibility(View.INVISIBLE);
        waveCenterParams.gravity = Gravity.CENTER;
        waveContainer.addView(waveImageBase, waveCenterParams);

        // The animator sets are built after every ring exists and are reused by each reveal.
        bottomPulseAnimator = GridTagView.createPulseAnimator(waveImageBottom);
        basePulseAnimator = GridTagView.createPulseAnimator(waveImageBase);
        topPulseAnimator = GridTagView.createPulseAnimator(waveImageTop);
        middlePulseAnimator = GridTagView.createPulseAnimator(waveImageMiddle);
    }

    /**
     * Rounded fill for the title pill with a 45 px corner radius. The zero-width stroke in the
     * same color adds no visible border.
     */
    private static GradientDrawable createBubbleBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(45f);
        drawable.setStroke(0, color);
        return drawable;
    }

    /**
     * Measures titleView with UNSPECIFIED specs, so the result is the natural one-line width under
     * the 15 em cap, then adds 24 px; a title measuring 200 px yields 224. Both updateLayout and
     * BubbleHandler code 5 use this as the slide distance, so the title text should be set before
     * either runs.
     */
    final int measureTextWidth() {
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        titleView.measure(widthSpec, heightSpec);
        return titleView.getMeasuredWidth() + 24;
    }

    /**
     * Each ring grows from 1x to 2x on both axes in 1500 ms while its alpha falls from 1 to 0 over
     * 2000 ms, so it keeps fading for 500 ms after it stops growing. scaleX is linked with scaleY
     * and scaleY with alpha, tying the three into one set.
     */
    private static ObjectAnimatorSet createPulseAnimator(View view) {
        ObjectAnimatorCompat scaleX = ObjectAnimatorCompat.ofFloat(view, "scaleX", new float[]{1f, 2f});
        scaleX.setDuration(1500L);
        ObjectAnimatorCompat scaleY = ObjectAnimatorCompat.ofFloat(view, "scaleY", new float[]{1f, 2f});
        scaleY.setDuration(1500L);
        ObjectAnimatorCompat alpha = ObjectAnimatorCompat.ofFloat(view, "alpha", new float[]{1f, 0f});
        alpha.setDuration(2000L);
        ObjectAnimatorSet set = new ObjectAnimatorSet();
        set.play(scaleX).with(scaleY);
        set.play(scaleY).with(alpha);
        return set;
    }

    /**
     * Places the bubble and its wave marker for an anchor point. Ignored while isAnimating is
     * true, i.e. from startWaveAnimation until message 6 at 7000 ms or stopWaveAnimation, so a running
     * sequence never jumps.
     */
    public final void updateLayout(float anchorPointX, float top, float x, float y, float width, float height) {
        if (!isAnimating) {
            this.anchorX = anchorPointX;
            // Raises the bubble by 30dp when there is room. With top at 100 px and 30dp equal to
            // 60 px at density 2, topOffset is 40; a top of 50 px is kept as 50 because it is not
            // above 60.
            topOffset = top > DensityUtil.dpToPx(context, 30.0F) ? top - DensityUtil.dpToPx(context, 30.0F) : top;
            this.targetX = x;
            this.targetY = y;
            this.bubbleWidth = width;
            this.bubbleHeight = height;
            // Half the surplus of x over width, clamped at 0: x 1080 and width 600 give 240, while
            // x 500 and width 600 give 0.
            this.leftOffset = (x - width) / 2;
            if (this.leftOffset < 0) {
                this.leftOffset = 0;
            }
            // Only a target to the right of the anchor is laid out. Otherwise the fields above
            // still change, but the views keep their previous placement and direction.
            boolean needsLayout = this.targetX > this.anchorX;
            if (needsLayout) {
                // LEFT is chosen when the anchor lies in the first half of width: with width 600,
                // anchorX 200 gives LEFT and anchorX 400 gives RIGHT.
                direction = this.anchorX < this.bubbleWidth / 2 ? Side.LEFT : Side.RIGHT;
                this.isPositioned = true;
                if (isPositioned) {
                    if (this.direction == Side.LEFT) {
                        // LEFT layout: the bubble starts at leftOffset, the text sits 33dp from
                        // its left edge past the icon, and the icon container hugs the left
                        // corner.
                        bubbleContainerParams.leftMargin = (int) this.leftOffset;
                        bubbleContainerParams.topMargin = (int) topOffset;
                        bubbleContainer.setLayoutParams(bubbleContainerParams);
                        textContainerParams.leftMargin = DensityUtil.dpToPx(this.context, 33.0F);
                        textContainerParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        textContainer.setLayoutParams(textContainerParams);
                        if (!TextUtils.isEmpty(bubbleColor)) {
                            // Color.parseColor throws IllegalArgumentException on a malformed
                            // string, so bubbleColor must hold a format it accepts.
                            titleView.setBackgroundDrawable(createBubbleBackground(Color.parseColor(bubbleColor)));
                        } else {
                            titleView.setBackgroundDrawable(createBubbleBackground(Color.parseColor(defaultBackgroundColor)));
                        }
                        // The left padding is in dp and leaves room beside the icon; the other
                        // sides are raw pixels.
                        titleView.setPadding(DensityUtil.dpToPx(this.context, 20.0F), 8, 25, 8);
                        titleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        // Shifts the title right by its own padded width from where it rests;
                        // BubbleHandler code 5 later animates translationX back to 0.
                        ObjectAnimatorCompat ani = ObjectAnimatorCompat.ofFloat(titleView, "translationX", new float[]{0.0F, measureTextWidth()});
                        ani.start();
                        titleView.setLayoutParams(titleParams);
                        iconContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
                        iconContainer.setLayoutParams(iconContainerParams);
                        // The marker sits at the anchor shifted by the same leftOffset as the
                        // bubble, so the two move together.
                        waveContainerParams.leftMargin = (int) anchorX + (int) leftOffset;
                        waveContainerParams.topMargin = (int) topOffset;
                        waveContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
                        waveContainer.setLayoutParams(waveContainerParams);
                    } else {
                        // RIGHT layout: the bubble's right edge lands leftOffset short of targetX.
                        // With targetX 1080, 300dp as 600 px and leftOffset 240, the left margin
                        // is 240 and the right edge is 840.
                        bubbleContainerParams.leftMargin = (int) this.targetX - DensityUtil.dpToPx(context, 300.0F) - (int) leftOffset;
                        bubbleContainerParams.topMargin = (int) topOffset;
                        bubbleContainer.setLayoutParams(bubbleContainerParams);
                        // Mirror of the LEFT branch: the text keeps 33dp from the right edge, the
                        // dp padding goes on the right, and the icon container hugs the right
                        // corner.
                        textContainerParams.rightMargin = DensityUtil.dpToPx(this.context, 33.0F);
                        textContainerParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        textContainer.setLayoutParams(textContainerParams);
                        if (!TextUtils.isEmpty(bubbleColor)) {
                            titleView.setBackgroundDrawable(createBubbleBackground(Color.parseColor(bubbleColor)));
                        } else {
                            titleView.setBackgroundDrawable(createBubbleBackground(Color.parseColor(defaultBackgroundColor)));
                        }
                        titleView.setPadding(25, 8, DensityUtil.dpToPx(this.context, 20.0F), 8);
                        titleParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        ObjectAnimatorCompat ani = ObjectAnimatorCompat.ofFloat(titleView, "translationX", new float[]{0.0F, measureTextWidth()});
                        ani.start();
                        titleView.setLayoutParams(titleParams);
                        iconContainerParams.gravity = Gravity.RIGHT | Gravity.TOP;
                        iconContainer.setLayoutParams(iconContainerParams);
                        waveContainerParams.leftMargin = (int) anchorX + (int) leftOffset;
                        waveContainerParams.topMargin = (int) topOffset;
                        waveContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
                        waveContainer.setLayoutParams(waveContainerParams);
                    }
                }
            }
        }
    }

    /**
     * The new text changes measureTextWidth and so the slide distance of the next updateLayout or
     * reveal. Clicks on the title go to an IconClickListener wrapping this view and the callback.
     */
    public final void setLabel(String title, ClickListener callback) {
        titleView.setText(title);
        titleView.setClickable(true);
        titleView.setOnClickListener(new IconClickListener(this, callback));
    }

    /**
     * Null or empty input is ignored and the previous color is kept. The formatted value is only
     * applied by the next updateLayout that lays out the views.
     */
    public final void setLabelBackgroundColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            bubbleColor = ColorUtils.formatColor(color);
        }
    }

    public final void setIcon(String iconUrl, ClickListener callback) {
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading is skipped for an empty URL or the literal text null, leaving the icon chosen by
        // type in the constructor. The click listener below is attached either way.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
            ImageLoader.with(context).load(iconUrl)
                    .diskCacheStrategy(CacheStrategy.SOURCE)
                    .transform(new ImageTransformation[]{new ContextTransformation(context)})
                    .into(iconView);
        }
        iconView.setOnClickListener(new IconClickListener(this, callback));
    }

    /**
     * Reveal timeline: wave rings at 500, 1000, 2500 and 3000 ms, icon and title at 5000 ms,
     * unlock of updateLayout at 7000 ms.
     */
    public final void startWaveAnimation() {
        // The lock is set before posting, so an updateLayout arriving before the first message is
        // already ignored. Calling this again while a sequence is pending queues a second set of
        // messages.
        isAnimating = true;
        handler.sendEmptyMessageDelayed(1, 500L);
        handler.sendEmptyMessageDelayed(2, 1000L);
        handler.sendEmptyMessageDelayed(3, 2500L);
        handler.sendEmptyMessageDelayed(4, 3000L);
        handler.sendEmptyMessageDelayed(5, 5000L);
        handler.sendEmptyMessageDelayed(6, 7000L);
    }

    /**
     * Drops every pending step so that no element appears later, and releases the updateLayout
     * lock immediately.
     */
    public final void stopWaveAnimation() {
        isAnimating = false;
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(6);
        // Hides waveImageTop, the icon and the title; the other three rings keep their current
        // visibility.
        waveImageTop.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        waveImageBottom.clearAnimation();
        waveImageBase.clearAnimation();
        waveImageTop.clearAnimation();
        waveImageMiddle.clearAnimation();
    }
}
