/*
 * Shows an image below a base IVA view and animates the whole overlay in. initView creates an
 * image view stretched with FIT_XY, and setSize pushes it down below the upper 60% of the height.
 * loadImage fills it through the source cache; refreshQr reloads the stored url with no caching.
 * playEnterAnimation slides the overlay in and prepares the bounce that the AnimationHandler held
 * in handler starts on its first message.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.util.DensityUtil;

public final class ImageOverlay extends BaseIvaView {
    /**
     * Created by playEnterAnimation and started by AnimationHandler, so it stays null until
     * playEnterAnimation has run.
     */
    TranslateAnimation bounceAnimation;
    /**
     * Incremented by AnimationHandler for each what == 1 message and never reset in this class, so
     * the bounce starts at most once per overlay.
     */
    int animationCount = 0;
    ImageView imageView;
    private String qrUrl;
    final Handler handler = new AnimationHandler(this);

    public ImageOverlay(Context context) {
        super(context);
    }

    @Override
    public final void loadImage(String url) {
        super.loadImage(url);
        // The url is stored even when it is empty or the load below is skipped, so refreshQr can
        // try it again later.
        this.qrUrl = url;
        try {
            if (!TextUtils.isEmpty(url) && this.imageView != null && this.mContext != null) {
                ImageLoader.with(this.mContext).load(url).cacheStrategy(CacheStrategy.SOURCE).into(this.imageView);
            }
        } catch (Exception e) {
            // image loading failures are ignored
        }
    }

    @Override
    public final void stopAnimations() {
        super.stopAnimations();
        clearAnimation();
        // imageView is created in initView, so this call needs initView to have run first.
        this.imageView.clearAnimation();
    }

    public final void playEnterAnimation() {
        // The overlay slides in from one full width to the right and
        // settles in place over 400 ms.
        Animation enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        enterAnimation.setDuration(400);
        enterAnimation.setInterpolator(new DecelerateInterpolator());
        startAnimation(enterAnimation);
        // The bounce moves from 4dp right of its place back to it. With repeat count 1 it plays
        // twice, 200 ms each time.
        this.bounceAnimation = new TranslateAnimation(DensityUtil.dip2px(this.mContext, 4.0f), 0.0f, 0.0f, 0.0f);
        this.bounceAnimation.setInterpolator(new OvershootInterpolator());
        this.bounceAnimation.setDuration(200);
        this.bounceAnimation.setRepeatCount(1);
        enterAnimation.setAnimationListener(new EnterAnimationListener(this));
        this.bounceAnimation.setAnimationListener(new BounceAnimationListener(this));
    }

    /**
     * Loads the last image again from the network, past the cache, and shows it.
     */
    public final void refreshQr() {
        if (!TextUtils.isEmpty(this.qrUrl) && this.imageView != null) {
            this.imageView.setVisibility(View.VISIBLE);
            ImageLoader.with(this.mContext).load(this.qrUrl).cacheStrategy(CacheStrategy.NONE).into(this.imageView);
        }
    }

    public final void hideImage() {
        // An already hidden image is left untouched.
        if (this.imageView != null && this.imageView.getVisibility() == View.VISIBLE) {
            this.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        this.imageView = new ImageView(this.mContext);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.imageView);
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Example: height 200 px at density 2 gives 120 + 26 = 146 px of top margin, so the image
        // starts 13dp below the upper 60% of the view.
        layoutParams.topMargin = (int) (0.6d * height) + DensityUtil.dip2px(this.mContext, 13.0f);
        this.imageView.setLayoutParams(layoutParams);
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
    }
}
