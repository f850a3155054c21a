/*
 * Shows an overlay made of a background image, an optional close icon at its top-right corner and
 * a caption beneath them. initView builds the three children first. Then either setSize (image
 * only, close icon hidden) or layoutChildren/setFullScreenSize (image plus close icon) places them
 * and records the center that the circle-reveal case of playAnimation grows from, so a sizing call
 * must come before that animation. The caption stays hidden until showTipText or showTitle, takes
 * its text from setTitle, and loadImage fills the background.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.view.AdImageView;
import cn.com.zalrivik.venvy.view.CircleRevealAnimation;

public final class CancelableTipView extends BaseIvaView {
    TextView tipText;

    AdImageView bgImage;
    AdImageView cancelIcon;

    /**
     * Kept only for callers through setDataTag/getDataTag; nothing in this class reads it.
     */
    private String dataTag;
    private String fullScreen;
    /**
     * Reveal center in pixels, written by whichever of setSize or layoutChildren ran last.
     */
    private float centerX;
    private float centerY;

    public CancelableTipView(Context context) {
        super(context);
    }

    /**
     * Case 8 reveals a circle from the stored center after a one-second delay over 1.6 s and holds
     * the end state. Case 6 fades in over 2 s. Case 7 grows from 60% to full size around the
     * view's middle in 0.5 s. Any other value starts nothing.
     */
    public final void playAnimation(int showType) {
        Animation animation;
        switch (showType) {
            case 8:
                CircleRevealAnimation circleRevealAnimation = new CircleRevealAnimation((ContextThemeWrapper) mContext, centerX, centerY);
                circleRevealAnimation.setDuration(1600);
                circleRevealAnimation.setFillAfter(true);
                circleRevealAnimation.setStartOffset(1000);
                startAnimation(circleRevealAnimation);
                break;
            case 6:
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(2000);
                startAnimation(animation);
                break;
            case 7:
                animation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ((ScaleAnimation) animation).setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(500);
                animation.setFillAfter(true);
                startAnimation(animation);
                break;
            default:
                break;
        }
    }


    @Override
    public final void loadImage(String url) {
        super.loadImage(url);
        try {
            // Skipped for an empty url or before initView has created bgImage; the placeholder
            // shows until the image arrives, and any exception from the loader is printed rather
            // than thrown.
            if (!TextUtils.isEmpty(url) && bgImage != null) {
                ImageLoader.with(mContext)
                        .load(url)
                        .diskCacheStrategy(CacheStrategy.SOURCE)
                        .placeholder(ResourceUtil.getDrawableResId(mContext, "venvy_iva_sdk_small_loading"))
                        .into(bgImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }


    @Override
    public final void clearAnimations() {
        super.clearAnimations();
        try {
            // bgImage is null before initView, so the exception that raises is caught here and
            // this view's own animation is then not cleared either.
            bgImage.clearAnimation();
            this.clearAnimation();
        } catch (Exception e) {
        }
    }

    public final void setFullScreen(String fullScreen) {
        this.fullScreen = fullScreen;
    }

    public final void setFullScreenSize(int imgWidth, int imgHeight) {
        layoutChildren(imgWidth, imgHeight);
    }

    public final void showTitle() {
        showTipText();
    }

    public final void showTipText() {
        if (tipText != null) {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    public final String getDataTag() {
        return dataTag;
    }


    /**
     * Sizes the image with room for a 20dp close icon straddling its top-right corner. With 20dp =
     * 40 px and a 200×100 image, bgImage is 220×120 starting 20 px down, the icon is 40×40 at
     * x=200, and the caption starts at y=140. The reveal center is (120, 70), the middle of the
     * whole 240×140 area. initView must have run, and an icon hidden by setSize is not made
     * visible again here.
     */
    public final void layoutChildren(int imgWidth, int imgHeight) {
        int cancelSize = DensityUtil.dip2px(mContext, 20);
        centerX = (float) (imgWidth + cancelSize) / 2;
        centerY = (float) (imgHeight + cancelSize) / 2;

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(imgWidth + cancelSize / 2, imgHeight + cancelSize / 2);
        imgParams.topMargin = cancelSize / 2;
        bgImage.setLayoutParams(imgParams);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(cancelSize, cancelSize);
        closeParams.leftMargin = imgWidth;
        cancelIcon.setLayoutParams(closeParams);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = cancelSize + imgHeight;

        tipText.setLayoutParams(tipParams);
        // Installs a new close handler on every call, replacing the previous listener.
        cancelIcon.setOnClickListener(new CancelClickListener(this));
    }


    @Override
    public final void initView(Context context) {
        super.initView(context);
        bgImage = new AdImageView(mContext);
        cancelIcon = new AdImageView(mContext);
        tipText = new TextView(mContext);
        // Hidden until showTipText; setTitle only changes the text.
        tipText.setVisibility(View.GONE);

        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(9.0f);

        cancelIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_cancel"));
        // Later children draw on top, so the close icon overlays the background image; the caption
        // is added first and is moved below both by its top margin.
        addView(tipText);
        addView(bgImage);
        addView(cancelIcon);
    }


    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        // Without the close icon, the reveal center is simply the middle of the image, and the
        // caption starts right below it.
        centerX = (float) width / 2;
        centerY = (float) height / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        bgImage.setLayoutParams(params);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = height;
        cancelIcon.setVisibility(View.GONE);
        tipText.setLayoutParams(tipParams);
    }


    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // A null or empty title leaves the previous caption text in place.
        if (!TextUtils.isEmpty(title) && tipText != null) {
            tipText.setText(title);
        }
    }
}
