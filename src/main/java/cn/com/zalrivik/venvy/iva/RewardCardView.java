/*
 * Draws a fanned card stack: two colored panels, a translucent mask, a circular-cropped image and
 * a tinted default icon, all the same size, with a rounded caption box beside them.
 * playShowAnimation and playHideAnimation rotate the layers about a bottom corner and resize this
 * view to fit the rotated cards plus the caption. They also shift the caption sideways and pop the
 * whole view in with a scale, handing the shift distance to a listener. Both compute every size
 * from viewWidth and viewHeight held by the base class. setThemeColor and loadImage restyle and
 * fill the layers created by initView.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.anim.compat.ObjectAnimatorCompat;
import cn.com.zalrivik.venvy.animation.view.ViewAnimator;
import cn.com.zalrivik.venvy.animation.view.ViewPivot;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.ImageTransformation;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.image.transform.CircleTransformation;
import cn.com.zalrivik.venvy.image.transform.TransformScope;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.view.AdImageView;
import cn.com.zalrivik.venvy.view.CardImageView;

public final class RewardCardView extends BaseIvaView {
    private View borderView;

    private View leftBar;

    private View rightBar;

    private AdImageView cardImage;

    private CardImageView cardIcon;

    /**
     * Positioned by the animations as a box, while titleText inside it is moved by translationX.
     */
    private FrameLayout titleContainer;

    TextView titleText;

    private View maskView;

    public RewardCardView(Context context) {
        super(context);
    }


    @Override
    public final void loadImage(String url) {
        super.loadImage(url);
        try {
            // Crops the image to a circle before it is shown in cardImage. The load is skipped for
            // an empty url or before initView, and loader exceptions are printed.
            if (!TextUtils.isEmpty(url) && cardImage != null) {
                ImageLoader
                        .with(mContext)
                        .load(url)
                        .placeholder(ResourceUtil.getDrawableResId(mContext, "venvy_iva_sdk_small_loading"))
                        .diskCacheStrategy(CacheStrategy.SOURCE)
                        .transform(new ImageTransformation[]{new CircleTransformation(mContext, TransformScope.ALL)})
                        .into(cardImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void setThemeColor(String color) {
        super.setThemeColor(color);
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, leaving the
        // drawables unchanged. One drawable instance backs both borderView and leftBar, while
        // rightBar and maskView keep their initView fills.
        int borderfillColor = Color.parseColor(color);
        int fillColor = Color.parseColor(color);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(10f);
        gd.setStroke(1, borderfillColor);
        borderView.setBackgroundDrawable(gd);
        leftBar.setBackgroundDrawable(gd);
        // The icon is tinted from ThemeColor.getColor(), not from the color argument.
        cardIcon.setColoredImage(ResourceUtil.getDrawableResId(mContext, "venvy_iva_sdk_card_default"), ThemeColor.getColor());
    }


    // 15 degrees in radians, with pi taken as 3.14
    public final int getTopOffset() {
        return (int) (viewHeight * Math.sin(0.26166666666666666));
    }

    // 12 degrees in radians, with pi taken as 3.14
    public final int getSideOffset() {
        return (int) (viewWidth * Math.tan(0.20933333333333334));
    }


    @Override
    public final void playShowAnimation() {
        // All card layers share this one params object: full card size, bottom-aligned, later
        // moved right by leftand.
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        bgParams.gravity = Gravity.BOTTOM;

        // The caption box scales with the card height. For viewHeight 200 with 6dp = 12 px and
        // 10dp = 20 px, tipHeight = 54 + 12 = 66 and tipWidth = 120 + 20 = 140.
        int tipHeight = (int) (0.27 * viewHeight) + DensityUtil.dip2px(mContext, 6);
        int tipWidth = (int) (0.6 * viewHeight) + DensityUtil.dip2px(mContext, 10);
        FrameLayout.LayoutParams desParams = new FrameLayout.LayoutParams(tipWidth, tipHeight);
        desParams.gravity = Gravity.BOTTOM;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.11 * viewHeight));
        // Each layer pivots on its bottom-left corner, so the stack fans counter-clockwise. The
        // bars turn 7.5°, half the 15° of the image and icon.
        ViewPivot.setPivotY(leftBar, viewHeight);
        ViewPivot.setPivotX(leftBar, 0);
        ViewAnimator.animate(leftBar).rotation(-7.5f).build().start();

        ViewPivot.setPivotY(rightBar, viewHeight);
        ViewPivot.setPivotX(rightBar, 0);
        ViewAnimator.animate(rightBar).rotation(-7.5f).build().start();

        ViewPivot.setPivotY(cardImage, viewHeight);
        ViewPivot.setPivotX(cardImage, 0);
        ViewAnimator.animate(cardImage).rotation(-15f).build().start();

        ViewPivot.setPivotY(cardIcon, viewHeight);
        ViewPivot.setPivotX(cardIcon, 0);
        ViewAnimator.animate(cardIcon).rotation(-15f).build().start();

        int borderfillColor = Color.parseColor("#C8000000");
        int fillColor = Color.parseColor("#C8000000");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        float round = tipHeight / 2;
        // Radii run top-left, top-right, bottom-right, bottom-left as x/y pairs, so only the right
        // end, away from the cards, is rounded. round is the integer half of tipHeight, 33 for 66,
        // and the extra right padding below matches that end.
        gd.setCornerRadii(new float[]{0, 0, round, round, round, round, round, 0});
        gd.setStroke(1, borderfillColor);
        titleText.setBackgroundDrawable(gd);
        titleText.setPadding(DensityUtil.dip2px(mContext, 5), 3, DensityUtil.dip2px(mContext, 5) + tipHeight / 4, 3);
        // leftand equals getTopOffset() and topand equals getSideOffset(); for a 150-wide,
        // 200-high card they are 51 and 31 px. Turning the card 15° about its bottom-left corner
        // moves its top-left corner left by height·sin 15°, so the cards get that much left
        // margin. The view grows to 150 + 51 + 140 = 341 by 200 + 31 = 231.
        int leftand = (int) (viewHeight * Math.sin(0.26166666666666666));
        int topand = (int) (viewWidth * Math.tan(0.20933333333333334));
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(viewWidth + leftand + tipWidth, viewHeight + topand);
        // The caption box sits just right of the cards, raised a quarter of the card height from
        // the bottom.
        desParams.leftMargin = leftand + viewWidth;
        desParams.bottomMargin = (int) (0.25 * viewHeight);
        bgParams.leftMargin = leftand;
        borderView.setLayoutParams(bgParams);
        maskView.setLayoutParams(bgParams);
        leftBar.setLayoutParams(bgParams);
        rightBar.setLayoutParams(bgParams);
        cardImage.setLayoutParams(bgParams);
        cardIcon.setLayoutParams(bgParams);
        titleContainer.setLayoutParams(desParams);
        setLayoutParams(frameParams);

        // This zero-duration move puts the text one caption width to the left, outside its
        // container, which clips children by default, before anything is drawn. CardShowListener
        // receives tipWidth as that distance.
        ObjectAnimatorCompat.ofFloat(titleText, "translationX", new float[]{0, -tipWidth}).setDuration(0L).start();

        // Passing true makes the set share its own interpolator with both scales. The two scales
        // run together and their factors multiply, so the view starts at 0.1 × 0.1 = 0.01 of its
        // size, and each scale holds its end value while the set still runs.
        AnimationSet mAnimationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1.2f, .1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400L);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation animation2 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(800L);
        animation2.setFillAfter(true);
        animation2.setInterpolator(new AccelerateInterpolator());
        mAnimationSet.addAnimation(animation);
        mAnimationSet.addAnimation(animation2);
        startAnimation(mAnimationSet);
        // Setting the listener after startAnimation still catches the start, because the animation
        // only begins at the next draw.
        mAnimationSet.setAnimationListener(new CardShowListener(this, tipWidth));

    }

    @Override
    public final void playHideAnimation() {
        // Mirrors playShowAnimation. The cards move right by tipWidth, pivot on their bottom-right
        // corners and turn clockwise by the same angles, and the caption box sits at the left
        // edge.
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        bgParams.gravity = Gravity.BOTTOM;

        // Uses 0.25 of the card height here instead of 0.27, giving 62 rather than 66 for
        // viewHeight 200 at 6dp = 12 px.
        int tipHeight = (int) (0.25 * viewHeight) + DensityUtil.dip2px(mContext, 6);
        int tipWidth = (int) (0.6 * viewHeight) + DensityUtil.dip2px(mContext, 10);
        FrameLayout.LayoutParams desParams = new FrameLayout.LayoutParams(tipWidth, tipHeight);
        desParams.gravity = Gravity.BOTTOM;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (0.11 * viewHeight));
        desParams.bottomMargin = (int) (0.25 * viewHeight);
        bgParams.leftMargin = tipWidth;

        ViewPivot.setPivotY(leftBar, viewHeight);
        ViewPivot.setPivotX(leftBar, viewWidth);
        ViewAnimator.animate(leftBar).rotation(7.5f).build().start();

        ViewPivot.setPivotY(rightBar, viewHeight);
        ViewPivot.setPivotX(rightBar, viewWidth);
        ViewAnimator.animate(rightBar).rotation(7.5f).build().start();

        ViewPivot.setPivotY(cardImage, viewHeight);
        ViewPivot.setPivotX(cardImage, viewWidth);
        ViewAnimator.animate(cardImage).rotation(15f).build().start();

        ViewPivot.setPivotY(cardIcon, viewHeight);
        ViewPivot.setPivotX(cardIcon, viewWidth);
        ViewAnimator.animate(cardIcon).rotation(15f).build().start();

        borderView.setLayoutParams(bgParams);
        maskView.setLayoutParams(bgParams);
        leftBar.setLayoutParams(bgParams);
        rightBar.setLayoutParams(bgParams);
        cardImage.setLayoutParams(bgParams);
        cardIcon.setLayoutParams(bgParams);

        titleContainer.setLayoutParams(desParams);
        int borderfillColor = Color.parseColor("#C8000000");
        int fillColor = Color.parseColor("#C8000000");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        float round = tipHeight / 2;
        // Rounds only the left end, facing away from the cards; the right corners get a zero x
        // radius, and the extra left padding matches.
        gd.setCornerRadii(new float[]{round, round, 0, round, 0, round, round, round});
        gd.setStroke(1, borderfillColor);
        titleText.setBackgroundDrawable(gd);
        titleText.setPadding(tipHeight / 4 + DensityUtil.dip2px(mContext, 5), 3, DensityUtil.dip2px(mContext, 5), 3);
        int leftand = (int) (viewHeight * Math.sin(0.26166666666666666));
        int topand = (int) (viewWidth * Math.tan(0.20933333333333334));
        // Same footprint formula as playShowAnimation, so the view keeps its size whichever
        // animation ran.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(viewWidth + leftand + tipWidth, viewHeight + topand);

        setLayoutParams(frameParams);
        // Moves the text one caption width right, out of its container, before the scale-in;
        // CardHideListener receives the same distance.
        ObjectAnimatorCompat.ofFloat(titleText, "translationX", new float[]{0, tipWidth}).setDuration(0L).start();

        AnimationSet mAnimationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1.2f, .1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400L);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation animation2 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(800L);
        animation2.setFillAfter(true);
        animation2.setInterpolator(new AccelerateInterpolator());
        mAnimationSet.addAnimation(animation);
        mAnimationSet.addAnimation(animation2);
        startAnimation(mAnimationSet);
        mAnimationSet.setAnimationListener(new CardHideListener(this, tipWidth));
    }

    @Override
    public final void clearAnimations() {
        super.clearAnimations();
        titleText.clearAnimation();
        clearAnimation();
    }

    public final int getOffset() {
        return (int) (viewHeight * 0.6) + DensityUtil.dip2px(mContext, 10);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        // borderView and leftBar start in the same fixed color until setThemeColor replaces it;
        // maskView and rightBar get translucent black rounded fills with alpha 0x4D and 0x33.
        borderView = new View(context);

        int borderfillColor = Color.parseColor("#b74615");
        int fillColor = Color.parseColor("#b74615");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(10f);
        gd.setStroke(1, borderfillColor);
        borderView.setBackgroundDrawable(gd);

        maskView = new View(context);

        int maskBorderFillColor = Color.parseColor("#4D000000");
        int maskFillColor = Color.parseColor("#4D000000");
        GradientDrawable maskGd = new GradientDrawable();
        maskGd.setColor(maskFillColor);
        maskGd.setCornerRadius(10f);
        maskGd.setStroke(1, maskBorderFillColor);
        maskView.setBackgroundDrawable(maskGd);

        leftBar = new View(mContext);

        int barBorderfillColor = Color.parseColor("#b74615");
        int barfillColor = Color.parseColor("#b74615");
        GradientDrawable barGd = new GradientDrawable();
        barGd.setColor(barfillColor);
        barGd.setCornerRadius(10f);
        barGd.setStroke(1, barBorderfillColor);
        leftBar.setBackgroundDrawable(barGd);

        rightBar = new View(context);

        int borderColor = Color.parseColor("#33000000");
        int colorfillColor = Color.parseColor("#33000000");
        GradientDrawable colorGd = new GradientDrawable();
        colorGd.setColor(colorfillColor);
        colorGd.setCornerRadius(10f);
        colorGd.setStroke(1, borderColor);
        rightBar.setBackgroundDrawable(colorGd);


        cardImage = new AdImageView(mContext);
        cardImage.setScaleType(ImageView.ScaleType.FIT_XY);


        cardIcon = new CardImageView(mContext);
        cardIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Tinted with the current global theme color at creation, and again whenever setThemeColor
        // runs.
        cardIcon.setColoredImage(ResourceUtil.getDrawableResId(mContext, "venvy_iva_sdk_card_default"), ThemeColor.getColor());

        titleContainer = new FrameLayout(mContext);

        titleText = new TextView(mContext);
        // Default two-line caption, limited to 8 ems and 2 lines; its pixel text size is set by
        // the animations at 11% of the card height.
        titleText.setText("收集卡牌\n获得奖励");
        titleText.setMaxEms(8);
        titleText.setMaxLines(2);
        titleText.setTextColor(Color.WHITE);
        titleText.setGravity(Gravity.CENTER);
        titleContainer.addView(titleText);

        // Added first so the caption draws beneath every card layer; cardIcon is added last and
        // draws on top.
        addView(titleContainer);
        addView(borderView);
        addView(maskView);
        addView(leftBar);
        addView(rightBar);
        addView(cardImage);
        addView(cardIcon);

    }


    @Override
    public final void setSize(int contentWidth, int contentHeight) {
        super.setSize(contentWidth, contentHeight);

        // Stacks every card layer at exactly the content size with no margins; titleContainer and
        // this view's own params are left for the animations to set.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        borderView.setLayoutParams(params);
        maskView.setLayoutParams(params);
        leftBar.setLayoutParams(params);
        rightBar.setLayoutParams(params);
        cardImage.setLayoutParams(params);
        cardIcon.setLayoutParams(params);
    }
}
