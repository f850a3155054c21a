/*
 * Shows a one-line title in a coloured pill with a 40 dp icon overlapping its start, mirrored for
 * left or right placement. initView builds the container and icon and stores the Context that the
 * other methods read. setTitle sets the text and caches the width returned by getViewWidth.
 * setColor records a colour that layoutLeft and layoutRight parse when they move the pill and icon
 * and start the title's entry animation. loadIcon fills the icon from a URL or else from a
 * fallback picked by the iva type, and starts no animation.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.ImageTransformation;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.image.transform.ContextTransformation;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.ColorUtils;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.view.AdImageView;

/**
 * Title icon Iva
 */

public class IvaTitleView extends BaseIvaView {

    private TextView titleView;
    //Icon image
    private AdImageView iconView;

    private FrameLayout container;

    private Context mContext;


    /**
     * Chooses the fallback icon in loadIcon; only types 1, 2 and 8 have one here, so any other
     * type leaves the icon unchanged when no URL is usable.
     */
    private int mIvaType = 1;
    /**
     * Stays null until setColor gets a non-empty value, and the layout methods use defaultColor
     * while it is empty.
     */
    private String bgColor = null;

    public IvaTitleView(Context context, int ivaType) {
        super(context);
        mIvaType = ivaType;
    }

    @Override
    public final void loadIcon(final String src) {
        super.loadIcon(src);
        try {
            // A blank string, the literal text "null" or a missing iconView skips ImageLoader, and
            // any exception from loading is swallowed by the catch below.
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
                }
            }
        } catch (Exception exception) {
            // icon loading failures are ignored
        }

    }

    @Override
    public final void setColor(String color) {
        super.setColor(color);
        // Empty input keeps the previous bgColor; other input is normalised by
        // ColorUtils.formatColor before layout parses it.
        if (!TextUtils.isEmpty(color))
            bgColor = ColorUtils.formatColor(color);
    }


    @Override
    public void layoutLeft() {
        super.layoutLeft();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 26));
        // The 7 dp top margin is (40 - 26) / 2, which centres the 26 dp pill on the 40 dp icon,
        // and the 20 dp left margin, half of 40, starts the pill at the icon's centre.
        layoutParams.topMargin = DensityUtil.dp2px(mContext, 7);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = DensityUtil.dp2px(mContext, 20);
        container.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(mContext, 40),
                DensityUtil.dp2px(mContext, 40));
        imageParams.gravity = Gravity.TOP | Gravity.LEFT;
        iconView.setLayoutParams(imageParams);


        int textBg;
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, and nothing
        // here catches it.
        if (!TextUtils.isEmpty(bgColor)) {
            textBg = Color.parseColor(bgColor);
        } else {
            textBg = Color.parseColor(defaultColor);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(textBg);
        int v = DensityUtil.dp2px(mContext, 13);
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so the left
        // corners under the icon are square and the right end is rounded by 13 dp, half the 26 dp
        // height.
        drawable.setCornerRadii(new float[]{0, 0, v, v, v, v, v, 0});
        drawable.setStroke(1, textBg);
        titleView.setBackgroundDrawable(drawable);
        // The 25 dp start padding keeps the text clear of the overlapping icon; layoutRight swaps
        // it with the 10 dp end padding.
        titleView.setPadding(DensityUtil.dp2px(mContext, 25), DensityUtil.dp2px(mContext, 3)
                , DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 3));

        titleView.startAnimation(AnimUtils.leftLayoutAnimation());


    }

    @Override
    public void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(mContext, 40),
                DensityUtil.dp2px(mContext, 40));
        imageParams.gravity = Gravity.TOP | Gravity.RIGHT;
        iconView.setLayoutParams(imageParams);

        // Unlike layoutLeft, the container width is fixed to the title's measured width instead of
        // WRAP_CONTENT.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.measureWidth(titleView),
                DensityUtil.dp2px(mContext, 26));
        layoutParams.topMargin = DensityUtil.dp2px(mContext, 7);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.rightMargin = DensityUtil.dp2px(mContext, 20);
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
        // Mirror of layoutLeft: the right-hand corners next to the icon have x radius 0 and stay
        // square, while the left end is rounded.
        drawable.setCornerRadii(new float[]{v, v, 0, v, 0, v, v, v});
        drawable.setStroke(1, textBg);
        titleView.setBackgroundDrawable(drawable);

        titleView.setPadding(DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 3),
                DensityUtil.dp2px(mContext, 25), DensityUtil.dp2px(mContext, 3));
        titleView.startAnimation(AnimUtils.rightLayoutAnimation());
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
        layoutParams.topMargin = DensityUtil.dp2px(mContext, 7);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.leftMargin = DensityUtil.dp2px(mContext, 20);
        container.setLayoutParams(layoutParams);

        titleView = new TextView(mContext);
        // No maxEms is set here, so the 15 em cap applies only after setTitle receives text longer
        // than 15 characters.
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
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(context, 40),
                DensityUtil.dp2px(mContext, 40));
        // The icon gets no gravity here; layoutLeft and layoutRight set TOP|LEFT or TOP|RIGHT for
        // it.
        iconView.setLayoutParams(imageParams);
        addView(container);
        // Added after the container, so the icon is drawn over the pill's padded start.
        addView(iconView);
    }

    @Override
    public final void setTitle(String text) {
        super.setTitle(text);
        if (!TextUtils.isEmpty(text) && titleView != null) {
            // Text over 15 characters is ellipsized at the end, while shorter text keeps whatever
            // ellipsize setting it had.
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
