/*
 * Shows an ImageView scaled with FIT_XY inside the base frame, filled from a URL through
 * ImageLoader with a loading placeholder; setSize gives both the frame and the image their size.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.view.AdImageView;

/**
 * Plain image of an image tag without the QR flag, at the size given to setSize.
 */
public final class PlainImageView extends BaseIvaView {
    /**
     * Assigned from initView while the BaseIvaView constructor runs; it must keep no initializer,
     * since an initializer would run afterward and wipe it.
     */
    private AdImageView imageView;

    public PlainImageView(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        imageView = new AdImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    @Override
    public final void loadImage(String url) {
        // Reaches the base loadIcon, which does nothing here; a null or empty URL then loads
        // nothing and keeps the current image.
        super.loadImage(url);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(mContext).load(url).cacheStrategy(CacheStrategy.SOURCE)
                    .placeholder(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_small_loading"))
                    .into(imageView);
        }
    }

    @Override
    public final void stopAnimations() {
        super.stopAnimations();
        imageView.clearAnimation();
    }
}
