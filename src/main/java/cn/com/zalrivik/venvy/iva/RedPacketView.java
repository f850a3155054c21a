/*
 * Shows a red-packet prompt: an image icon, a dark message tag in a container that the icon partly
 * covers, and a small round countdown badge drawn on top. initView builds the three children.
 * setSize then sizes them from the given height and colours the badge by style. layoutLeftAligned
 * or layoutRightAligned places the tag on one side of the icon with a slide animation. setDelay
 * stores the time until the event. scheduleCountdown either starts the countdown at once or posts
 * a runnable one minute before the event, and startCountdown binds a CountdownTimer to the badge
 * text.
 */
package cn.com.zalrivik.venvy.iva;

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
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.CountdownTimer;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.view.AdImageView;

public final class RedPacketView extends BaseIvaView {
    private AdImageView iconView;
    TextView countdownView;
    private TextView messageView;
    private FrameLayout container;
    private CountdownTimer countdownTimer;
    private int titleWidth;
    private FrameLayout.LayoutParams containerParams;
    private int tagHeight;
    /**
     * Milliseconds until the event, set by setDelay and read by scheduleCountdown.
     */
    private long delayMillis;
    /**
     * Picks the badge colour in setSize. The values 1 and 0 each choose a colour; any other value
     * leaves 0, which is fully transparent.
     */
    private int style;

    public RedPacketView(Context context) {
        super(context);
    }

    public RedPacketView(Context context, int i) {
        super(context);
        this.style = i;
    }

    @Override
    public final void loadImage(String url) {
        super.loadImage(url);
        try {
            if (!TextUtils.isEmpty(url) && this.iconView != null) {
                // While the image loads, the icon shows the small loading drawable, which initView
                // also sets. Failures are printed and otherwise ignored.
                ImageLoader.with(this.mContext).load(url).cacheStrategy(CacheStrategy.SOURCE).placeholder(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_small_loading")).into(this.iconView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void layoutRightAligned() {
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconView.setLayoutParams(localLayoutParams1);
        // Unit 0 is COMPLEX_UNIT_PX, so the text is 15% of the view height in pixels, and the tag
        // height below follows from it.
        this.messageView.setTextSize(0, (float) (0.15D * this.viewHeight));
        this.tagHeight = (DensityUtil.getTextHeight(this.messageView) + DensityUtil.dip2px(this.mContext, 3.0F));
        // Example: text 100 px, viewWidth 80 and tagHeight 30 give 100 + 40 + 15 = 155 px, plus
        // 10dp on the next line. The half view width is the part of the tag hidden behind the
        // icon.
        int width = (int) (DensityUtil.getTextWidth(this.messageView) + 0.5D * this.viewWidth + this.tagHeight / 2);
        FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(width + DensityUtil.dip2px(this.mContext, 10.0F) , this.tagHeight);
        // Starting the tag at the icon's middle puts its first half view width under the icon,
        // which is drawn after the container.
        containerLayout.leftMargin = (this.viewWidth / 2);
        containerLayout.gravity = Gravity.CENTER_VERTICAL;
        this.container.setLayoutParams(containerLayout);
        // The right padding keeps the text clear of the rounded end.
        this.messageView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.messageView.setPadding(0, 0, DensityUtil.dip2px(this.mContext, 3.0F) + this.tagHeight / 2, 0);
        int paramInt = Color.parseColor("#C8000000");
        int paramInt2 = Color.parseColor("#C8000000");
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setColor(paramInt2);
        // Top-left is 0,0 and bottom-left has y 0, so the left end is square. The right end is
        // rounded by half the tag height.
        localGradientDrawable.setCornerRadii(new float[]{0.0F, 0.0F, this.tagHeight / 2, this.tagHeight / 2, this.tagHeight / 2, this.tagHeight / 2, this.tagHeight / 2, 0.0F});
        localGradientDrawable.setStroke(1, paramInt);
        this.messageView.setBackgroundDrawable(localGradientDrawable);
        FrameLayout.LayoutParams localLayoutParams3 = new FrameLayout.LayoutParams(this.tagHeight / 2, this.tagHeight / 2);
        localLayoutParams3.topMargin = (-this.tagHeight / 2);
        // The badge is a square of half the tag height. It sits at the right edge, raised by half
        // the tag height from the vertical centre.
        localLayoutParams3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        this.countdownView.setLayoutParams(localLayoutParams3);
        this.messageView.startAnimation(AnimUtils.rightAlignedAnimation());
    }

    @Override
    public final void layoutLeftAligned() {
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(this.viewWidth, this.viewHeight);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.messageView.setTextSize(0, (float) (0.15D * this.viewHeight));
        int tagLength = DensityUtil.getTextHeight(this.messageView) + DensityUtil.dip2px(this.mContext, 3.0F);
        // Same width sum as layoutRightAligned, but 5dp is added instead of 10dp. The icon below
        // then starts 20dp before the tag ends.
        int width = (int) (DensityUtil.getTextWidth(this.messageView) + 0.5D * this.viewWidth + tagLength / 2) + DensityUtil.dip2px(this.mContext, 5.0F);
        FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(width, tagLength);
        containerLayout.gravity = Gravity.CENTER_VERTICAL;
        containerLayout.leftMargin = (tagLength / 6);
        localLayoutParams1.leftMargin = (width - DensityUtil.dip2px(this.mContext, 20.0F));
        this.iconView.setLayoutParams(localLayoutParams1);
        this.container.setLayoutParams(containerLayout);
        int i = Color.parseColor("#C8000000");
        int paramInt2 = Color.parseColor("#C8000000");
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setColor(paramInt2);
        // Here both right corners have x radius 0 and are square, and the left end is rounded,
        // mirroring layoutRightAligned.
        localGradientDrawable.setCornerRadii(new float[]{tagLength / 2, tagLength / 2, 0.0F, tagLength / 2, 0.0F, tagLength / 2, tagLength / 2, tagLength / 2});
        localGradientDrawable.setStroke(1, i);
        this.messageView.setBackgroundDrawable(localGradientDrawable);
        this.messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Left padding of half the tag height keeps the text inside the rounded end.
        this.messageView.setPadding(tagLength / 2, 0, 0, 0);
        FrameLayout.LayoutParams localLayoutParams4 = new FrameLayout.LayoutParams(tagLength / 2, tagLength / 2);
        localLayoutParams4.topMargin = (-tagLength / 2);
        // The badge sits at the left edge, raised by half the tag height from the vertical centre.
        localLayoutParams4.gravity = Gravity.CENTER_VERTICAL;
        this.countdownView.setLayoutParams(localLayoutParams4);
        this.messageView.startAnimation(AnimUtils.leftAlignedAnimation());
    }

    @Override
    public final void stopAnimations() {
        super.stopAnimations();
        this.messageView.clearAnimation();
    }

    public final void scheduleCountdown() {
        // Example: a 90000 ms delay posts the runnable 30000 ms from now. For 60000 ms or less
        // this value goes unused.
        final long millis = this.delayMillis - 60000L;
        // within the last minute the countdown starts right away
        if (this.delayMillis <= 60000L) {
            startCountdown(this.delayMillis);
        } else {
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a thread that has one.
            new Handler().postDelayed(new CountdownScheduleRunnable(this), millis);
        }
    }

    public final int getTitleWidth() {
        return this.titleWidth;
    }

    public final int getOffset() {
        // Example: viewHeight 200 at density 2 gives 120 + 20 = 140 px.
        return (int) (this.viewHeight * 0.6D) + DensityUtil.dip2px(this.mContext, 10.0F);
    }

    public final void startCountdown(final long millis) {
        // Each call posts CountdownStartedRunnable 500 ms later on the calling thread's Looper. It
        // also creates a new CountdownTimer for millis that writes into the badge.
        new Handler().postDelayed(new CountdownStartedRunnable(this), 500L);
        this.countdownTimer = new CountdownTimer(millis);
        this.countdownTimer.bindTextView(this.countdownView);
        this.countdownTimer.start();
    }

    public final void setDelay(long delay) {
        this.delayMillis = delay;
        // A delay of six seconds or less hides the badge. Larger delays leave its visibility as it
        // was.
        if (this.delayMillis <= 6000L) {
            this.countdownView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        this.iconView = new AdImageView(this.mContext);
        this.iconView.setImageResource(ResourceUtil.getDrawableId(this.mContext, "venvy_iva_sdk_small_loading"));
        this.container = new FrameLayout(this.mContext);
        this.messageView = new TextView(this.mContext);
        // Default two-line message, replaced by setTitle when it gets a non-empty title.
        this.messageView.setText("红包出现\n点击速抢");
        this.messageView.setTextColor(-1);
        this.messageView.setGravity(Gravity.CENTER);
        this.container.addView(this.messageView);
        this.countdownView = new TextView(this.mContext);
        this.countdownView.setVisibility(View.GONE);
        this.countdownView.setTextColor(-1);
        this.countdownView.setGravity(Gravity.CENTER);
        // The order of adding sets the drawing order: the tag at the bottom, the icon over it, the
        // badge on top.
        addView(this.container);
        addView(this.iconView);
        addView(this.countdownView);
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(width, height);
        this.iconView.setLayoutParams(localLayoutParams1);
        // The tag height is 30% of the height plus 6dp. Example: height 100 at density 2 gives 30
        // + 12 = 42 px, a 21 px badge and a corner radius j of 10.
        int i = (int) (height * 0.3D) + DensityUtil.dip2px(this.mContext, 6.0F);
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(-2, i);
        this.container.setLayoutParams(localLayoutParams2);
        FrameLayout.LayoutParams localLayoutParams3 = new FrameLayout.LayoutParams(i / 2, i / 2);
        int j = i / 4;
        String color;
        int k;
        // From here on, i holds the badge fill colour, no longer the tag height.
        if (this.style == 1) {
            color = "#f0006a";
            k = Color.parseColor(color);
            color = "#f0006a";
            i = Color.parseColor(color);
        } else {
            if (this.style == 0) {
                color = "#ff0000";
                k = Color.parseColor(color);
                color = "#ff0000";
                i = Color.parseColor(color);
            } else {
                k = 0;
                i = 0;
            }
        }
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setColor(i);
        // Shape 1 is GradientDrawable.OVAL, so the badge is a circle filled and stroked with the
        // chosen colour.
        localGradientDrawable.setShape(1);
        localGradientDrawable.setCornerRadius(j);
        localGradientDrawable.setStroke(1, k);
        this.countdownView.setBackgroundDrawable(localGradientDrawable);
        // The badge text is 12% of the height, in pixels.
        this.countdownView.setTextSize(0, (float) (0.12D * height));
        this.countdownView.setLayoutParams(localLayoutParams3);
        // The whole view wraps its children in both directions.
        this.containerParams = new FrameLayout.LayoutParams(-2, -2);
        setLayoutParams(this.containerParams);
    }

    @Override
    public final void setTitle(final String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title)) {
            if (this.messageView != null) {
                this.messageView.setText(title);
            }
        }
        // Measured after the text is set, so an empty title measures the previous or default text.
        this.titleWidth = DensityUtil.getTextWidth(this.messageView);
    }
}
