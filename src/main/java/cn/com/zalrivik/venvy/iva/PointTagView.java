/*
 * Builds a point tag inside a base IVA view: a rounded container holding a single-line white
 * title, plus an icon drawn over it. initView creates both children and sets mContext, and
 * setColor and every layout method use them, so initView must run first. setTitle trims the text
 * to 15 characters and stores its measured width in textWidth. The layouts that place the dot at
 * the end of the text read that width, so setTitle must run before them. Each layout method
 * replaces the layout params of the container and the icon to form one arrangement.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ColorUtils;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.view.AdImageView;

public final class PointTagView extends BaseIvaView {
    private TextView titleView;
    private AdImageView iconView;
    private FrameLayout container;
    private int textWidth;
    private int mIvaType = 1;
    private Context mContext;
    /**
     * Holds the last non-empty color after ColorUtils.formatColor, so a later setColor with an
     * empty string reuses it.
     */
    private String colorValue;

    public PointTagView(Context context, int ivaType) {
        super(context);
        mIvaType = ivaType;
    }

    @Override
    public final void loadImage(String url) {
        super.loadImage(url);
    }

    @Override
    public final void setColor(String color) {
        super.setColor(color);
        if (!TextUtils.isEmpty(color)) {
            this.colorValue = ColorUtils.formatColor(color);
        }
        // If no color was ever given, defaultColor from the base class is used. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        int tagColor = Color.parseColor(!TextUtils.isEmpty(this.colorValue) ? this.colorValue : defaultColor);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setColor(tagColor);
        tagBackground.setCornerRadius(10.0f);
        // The 1px stroke uses the fill color, so no separate border shows. The 10 radius is in raw
        // pixels, not dp.
        tagBackground.setStroke(1, tagColor);
        this.container.setBackgroundDrawable(tagBackground);
    }

    @Override
    public final void layoutLeftAligned() {
        FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 40.0f), DensityUtil.dip2px(this.mContext, 40.0f));
        // The 40dp icon sits at the top-right; the tag ends 20dp before that
        // edge, so the icon overlaps its end.
        iconLayout.gravity = Gravity.TOP | Gravity.RIGHT;
        this.iconView.setLayoutParams(iconLayout);
        // The tag is as wide as the measured title, 26dp high and 7dp down, which centres it
        // against the 40dp icon because (40 - 26) / 2 = 7.
        FrameLayout.LayoutParams tagLayout = new FrameLayout.LayoutParams(DensityUtil.getTextWidth(this.titleView), DensityUtil.dip2px(this.mContext, 26.0f));
        tagLayout.topMargin = (DensityUtil.dip2px(this.mContext, 7.0f));
        tagLayout.gravity = Gravity.TOP | Gravity.RIGHT;
        tagLayout.rightMargin = (DensityUtil.dip2px(this.mContext, 20.0f));
        this.container.setLayoutParams(tagLayout);
        int i = Color.parseColor("#C8000000");
        int j = Color.parseColor("#C8000000");
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setColor(j);
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left. Both right
        // pairs have x 0, so the right corners are square and only the left end is rounded by
        // 13dp, half the 26dp height.
        localGradientDrawable.setCornerRadii(new float[]{DensityUtil.dip2px(this.mContext, 13.0f), DensityUtil.dip2px(this.mContext, 13.0f), 0.0f, DensityUtil.dip2px(this.mContext, 13.0f), 0.0f, DensityUtil.dip2px(this.mContext, 13.0f), DensityUtil.dip2px(this.mContext, 13.0f), DensityUtil.dip2px(this.mContext, 13.0f)});
        localGradientDrawable.setStroke(1, i);
        this.titleView.setBackgroundDrawable(localGradientDrawable);
        // The 25dp right padding keeps the text out from under the icon, which covers the tag's
        // right end.
        this.titleView.setPadding(DensityUtil.dip2px(this.mContext, 10.0f), DensityUtil.dip2px(this.mContext, 3.0f), DensityUtil.dip2px(this.mContext, 25.0f), DensityUtil.dip2px(this.mContext, 3.0f));
        this.titleView.startAnimation(AnimUtils.leftAlignedAnimation());
    }

    @Override
    public final int getTextWidth() {
        return textWidth;
    }

    @Override
    public final int getContentWidth() {
        // Measured title width less the 20dp that layoutLeftAligned tucks under the icon. Example:
        // 160 px at density 2 gives 160 - 40 = 120 px.
        return DensityUtil.getTextWidth(titleView) - DensityUtil.dip2px(this.mContext, 20.0f);
    }

    public final void layoutTopLeft() {
        // -2 is WRAP_CONTENT, so the container follows the title's width. These params match the
        // defaults set in initView.
        FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(-2, DensityUtil.dip2px(this.mContext, 26.0f));
        containerLayout.topMargin = (DensityUtil.dip2px(this.mContext, 6.0f));
        // The 8dp dot stays at the origin, 6dp up and left of the tag.
        containerLayout.gravity = Gravity.TOP | Gravity.LEFT;
        containerLayout.leftMargin = DensityUtil.dip2px(this.mContext, 6.0f);
        this.container.setLayoutParams(containerLayout);
        // With no gravity or margins, the 8dp dot sits at the top-left corner.
        FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 8.0f), DensityUtil.dip2px(this.mContext, 8.0f));
        this.iconView.setLayoutParams(iconLayout);
    }

    public final void layoutBottomLeft() {
        FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(-2, DensityUtil.dip2px(this.mContext, 26.0f));
        containerLayout.gravity = Gravity.TOP | Gravity.LEFT;
        containerLayout.leftMargin = DensityUtil.dip2px(this.mContext, 6.0f);
        this.container.setLayoutParams(containerLayout);
        FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 8.0f), DensityUtil.dip2px(this.mContext, 8.0f));
        // The dot sits just below the 26dp tag at the left edge, and the tag starts 6dp to the
        // right of it.
        iconLayout.topMargin = (DensityUtil.dip2px(this.mContext, 26.0f));
        iconLayout.bottomMargin = (0);
        iconLayout.rightMargin = (0);
        this.iconView.setLayoutParams(iconLayout);
    }

    public final void layoutTopIconLeft() {
        FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(-2, DensityUtil.dip2px(this.mContext, 26.0f));
        containerLayout.gravity = Gravity.TOP | Gravity.LEFT;
        containerLayout.topMargin = (DensityUtil.dip2px(this.mContext, 6.0f));
        this.container.setLayoutParams(containerLayout);
        FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 8.0f), DensityUtil.dip2px(this.mContext, 8.0f));
        // textWidth comes from setTitle, so the dot lands at the end of the title on the top edge,
        // while the tag starts 6dp lower.
        iconLayout.leftMargin = (textWidth);
        this.iconView.setLayoutParams(iconLayout);
    }

    public final void layoutIconBelow() {
        FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(-2, DensityUtil.dip2px(this.mContext, 26.0f));
        containerLayout.gravity = Gravity.TOP | Gravity.LEFT;
        this.container.setLayoutParams(containerLayout);
        FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 8.0f), DensityUtil.dip2px(this.mContext, 8.0f));
        iconLayout.leftMargin = (textWidth);
        // The dot takes the same horizontal place as in layoutTopIconLeft, but 26dp down, right
        // under the end of the tag.
        iconLayout.topMargin = (DensityUtil.dip2px(this.mContext, 26.0f));
        this.iconView.setLayoutParams(iconLayout);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        mContext = context;
        container = new FrameLayout(mContext);
        // The starting params match layoutTopLeft: 6dp right of and 6dp below the dot at the
        // origin.
        FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(-2, DensityUtil.dip2px(mContext, 26.0f));
        containerLayout.topMargin = (DensityUtil.dip2px(mContext, 6.0f));
        containerLayout.gravity = Gravity.TOP | Gravity.LEFT;
        containerLayout.leftMargin = (DensityUtil.dip2px(mContext, 6.0f));
        container.setLayoutParams(containerLayout);
        titleView = new TextView(mContext);
        // The title stays on one line, at most about 15 ems wide and at least 40dp wide. The -1
        // text color is Color.WHITE.
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40.0f));
        titleView.setTextColor(-1);
        titleView.setTextSize(14f);
        titleView.setPadding(DensityUtil.dip2px(mContext, 3.0f), DensityUtil.dip2px(mContext, 3.0f), DensityUtil.dip2px(mContext, 3.0f), DensityUtil.dip2px(mContext, 3.0f));
        // -1 is MATCH_PARENT, so the title fills the container.
        FrameLayout.LayoutParams textLayout = new FrameLayout.LayoutParams(-1, -1);
        titleView.setLayoutParams(textLayout);
        container.addView(titleView);

        iconView = new AdImageView(mContext);
        iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_point_tag_bg"));
        FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 8.0f), DensityUtil.dip2px(mContext, 8.0f));
        iconView.setLayoutParams(iconLayout);
        // The icon is added after the container, so the FrameLayout draws it on top where the two
        // overlap.
        addView(container);
        addView(iconView);
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && titleView != null) {
            // Example: a 20-character title shows only its first 15 characters. An empty title
            // leaves the previous text in place.
            if (title.length() <= 15) {
                titleView.setText(title);
            } else {
                titleView.setText(title.subSequence(0, 15));
            }
        }
        // textWidth is measured on every call, including when an empty title left the text
        // unchanged.
        textWidth = DensityUtil.getTextWidth(titleView);
    }
}
