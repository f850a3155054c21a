/*
 * Builds the one child view that a tag calls for, sets up its click handling, and keeps references
 * so callers can reach or stop that view later. The constructor reads the item's type first. Tip
 * types 1, 2, 8, 9 and 101-103 get a sound bubble, a wave grid, one of five animated title tips or
 * a plain point tip. Image types 3 and 5, shape type 4 and red-packet types 104 and 10004 get
 * image views, sized as the passed width and height times the tag's size ratios. While building,
 * the constructor records tipType, flagValue, qrFlag and some sizes. startAnimation, applyTipType
 * and getSoundOrWaveView read those fields later to find the view that was built, so they depend
 * on the constructor's choices.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.zalrivik.venvy.callback.TagClickCallback;
import cn.com.zalrivik.venvy.model.tag.AdMaterial;
import cn.com.zalrivik.venvy.model.tag.ItemListInfo;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.tag.CouponInfo;
import cn.com.zalrivik.venvy.model.tag.ExtraInfo;
import cn.com.zalrivik.venvy.model.tag.SizeInfo;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.view.GridTagView;
import cn.com.zalrivik.venvy.view.WaveBubbleView;

import java.util.List;

/**
 * 按标签类型创建并持有对应视图的容器
 */

public final class IvaContainer extends FrameLayout {


    /**
     * Stays 0 when the tag has no item. No case matches 0, so the constructor then adds no child
     * and startAnimation does nothing.
     */
    int mIvaType;
    /**
     * The tag this container was built from. getIvaData returns it and isTouchable reads it.
     */
    private TagInfo ivaData;

    /**
     * Set only for tip types whose style name is neither sound nor wave, and only when tipStyle is
     * 0. startAnimation clears its animations.
     */
    private BaseIvaView tipView;

    /**
     * Set in place of tipView when tipStyle is not 0. startAnimation never touches it.
     */
    private PointTagView plainTipView;
    /**
     * Built for style "iva-tip-wave", which sets tipType 2.
     */
    private GridTagView waveTipView;
    /**
     * Built for style "iva-tip-sound", which sets tipType 1.
     */
    private WaveBubbleView soundTipView;

    /**
     * Built only for type 3. It is the one view that applyTipType drives.
     */
    private CancelableTipView imageOverlay;
    /**
     * Built only for type 5 when flagValue is 1.
     */
    private ImageOverlay qrView;
    /**
     * Built only for type 5 when flagValue is 0.
     */
    private PlainImageView imageView;

    /**
     * Built only for type 4.
     */
    private RewardCardView shapeView;
    /**
     * Shared by types 104 and 10004, which use different RedPacketView constructors.
     */
    private RedPacketView redPacketView;

    /**
     * Only type 5 changes it. Its value decides whether imageView or qrView exists, and
     * getFlagValue exposes it.
     */
    private int flagValue = 0;// 1 表示 flag 为 "true"
    /**
     * Set only by type 104. It goes to item.setQrFlag and to the RedPacketView constructor.
     */
    private int qrFlag = 0;// 1 表示二维码


    /**
     * 1 声波 2 波纹 6 淡入淡出 7 放大 8 翻转
     */
    private int tipType;

    /**
     * 0 圈+文字  1 纯文字
     */
    private int tipStyle;

    /**
     * 图片尺寸
     */
    private int fullWidth;
    /**
     * fullWidth and fullHeight are filled only by type 3. They stay 0 when its size info is
     * missing.
     */
    private int fullHeight;
    /**
     * scaledWidth and scaledHeight are filled only by type 104, and only the height has a getter.
     */
    private int scaledWidth;
    private int scaledHeight;


    /**
     * width and height are the base size that the tag's ratios scale. clickCallback is never
     * called here; it is only handed to the listeners and callbacks built below.
     */
    public IvaContainer(Context context, TagInfo ivaData, TagClickCallback clickCallback, int width, int height) {
        super(context);
        this.ivaData = ivaData;
        TagItem item = ivaData.getItem();
        CouponInfo couponInfo = ivaData.getCoupon();
        // A coupon or extra is attached to the item when it carries an image URL or a link URL.
        // Either one alone is enough, and neither attaches it. A tag without an item keeps them.
        if (item != null && (couponInfo != null && couponInfo.getImageUrl() != null ||
                (couponInfo != null && couponInfo.getLinkUrl() != null))) {
            item.addInfo(couponInfo);
        }

        ExtraInfo extraInfo = ivaData.getExtra();
        if (item != null && (extraInfo != null && extraInfo.getImageUrl() != null ||
                (extraInfo != null && extraInfo.getLinkUrl() != null))) {
            item.addInfo(extraInfo);
        }

        // Every case below needs a non-zero type, and a non-zero type can only come from a
        // non-null item. So item is non-null inside each branch, and case 3 relies on this when it
        // calls item.getFullScreen without a check.
        if (item != null) {
            mIvaType = item.getType();
        }

        // Read for every tag but used only by the tip types. startAnimation reads the stored value
        // again later.
        tipStyle = ivaData.getTipStyle();
        String tipColor = ivaData.getColor();
        String iconUrl = null;
        // Any unlisted type, including 0, falls to default. That leaves the container with no
        // child and tipType 0.
        switch (mIvaType) {
            case 1: {
                String title;
                title = ivaData.getTitle();
                // Tip types need image info: getImageInfo is dereferenced without a check. Its URL
                // also goes to the listeners of the point tip, which itself is given only a title
                // and a color.
                iconUrl = ivaData.getImageInfo().getImageUrl();
                String styleName = ivaData.getStyleName();

                // The style name is checked before tipStyle, so sound and wave ignore tipStyle
                // entirely. TextUtils.isEmpty rules out null before equals runs.
                if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-sound")) {
                    // getSoundOrWaveView uses tipType 1 to hand back the sound view.
                    tipType = 1;
                    soundTipView = new WaveBubbleView(context, mIvaType);
                    soundTipView.setLabelBackgroundColor(tipColor);
                    // Icon and label each get their own GuardedTagCallback, built from identical
                    // arguments.
                    soundTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    soundTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-wave")) {
                    // getSoundOrWaveView returns waveTipView for any tipType other than 1.
                    tipType = 2;
                    waveTipView = new GridTagView(context, mIvaType);
                    waveTipView.setLabelBackgroundColor(tipColor);
                    waveTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    waveTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(waveTipView);

                } else {
                    // tipStyle 0 picks an animated title tip and any other value picks
                    // PointTagView. tipType stays 0 in both cases.
                    if (tipStyle == 0) {
                        // An unmatched or empty style name falls through to IvaTitleView.
                        if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-rollover")) {
                            tipView = new RolloverTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-swing")) {
                            tipView = new SwingTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-blade")) {
                            tipView = new BladeTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-breathe")) {
                            tipView = new IvaBreathTitleView(context, mIvaType);
                        } else {
                            tipView = new IvaTitleView(context, mIvaType);
                        }

                        // All five tip classes extend BaseIvaView, so the setup after the choice
                        // is the same whichever one was built.
                        tipView.setTitle(title);
                        tipView.loadImage(iconUrl);
                        tipView.setColor(tipColor);
                        addView(tipView);

                        // Types 1 and 2 attach TagClickListener. Types 8, 9 and 101-103 attach
                        // ViewTagClickListener instead.
                        tipView.setOnClickListener(new TagClickListener(this, item, clickCallback, ivaData, iconUrl));
                    } else {
                        plainTipView = new PointTagView(context, mIvaType);
                        plainTipView.setTitle(title);
                        plainTipView.setColor(tipColor);
                        addView(plainTipView);
                        plainTipView.setOnClickListener(new TagClickListener(this, item, clickCallback, ivaData, iconUrl));
                    }
                }


            }
            break;
            // Same build as type 1, TagClickListener included.
            case 2: {
                String title = ivaData.getTitle();
                iconUrl = ivaData.getImageInfo().getImageUrl();
                String styleName = ivaData.getStyleName();

                if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-sound")) {
                    tipType = 1;
                    soundTipView = new WaveBubbleView(context, mIvaType);
                    soundTipView.setLabelBackgroundColor(tipColor);
                    soundTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    soundTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-wave")) {
                    tipType = 2;
                    waveTipView = new GridTagView(context, mIvaType);
                    waveTipView.setLabelBackgroundColor(tipColor);
                    waveTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    waveTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(waveTipView);

                } else {
                    if (tipStyle == 0) {
                        if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-rollover")) {
                            tipView = new RolloverTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-swing")) {
                            tipView = new SwingTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-blade")) {
                            tipView = new BladeTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-breathe")) {
                            tipView = new IvaBreathTitleView(context, mIvaType);
                        } else {
                            tipView = new IvaTitleView(context, mIvaType);
                        }

                        tipView.setTitle(title);
                        tipView.loadImage(iconUrl);
                        tipView.setColor(tipColor);
                        addView(tipView);
                        tipView.setOnClickListener(new TagClickListener(this, item, clickCallback, ivaData, iconUrl));
                    } else {
                        plainTipView = new PointTagView(context, mIvaType);
                        plainTipView.setTitle(title);
                        plainTipView.setColor(tipColor);
                        addView(plainTipView);
                        plainTipView.setOnClickListener(new TagClickListener(this, item, clickCallback, ivaData, iconUrl));
                    }
                }

            }
            break;
            // Chooses the view exactly as types 1 and 2 do. Only the listener on the title or
            // point tip differs; the sound and wave views still get GuardedTagCallback.
            case 8: {
                String styleName = ivaData.getStyleName();
                String title = ivaData.getTitle();
                iconUrl = ivaData.getImageInfo().getImageUrl();

                if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-sound")) {
                    tipType = 1;
                    soundTipView = new WaveBubbleView(context, mIvaType);
                    soundTipView.setLabelBackgroundColor(tipColor);
                    soundTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    soundTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-wave")) {
                    tipType = 2;
                    waveTipView = new GridTagView(context, mIvaType);
                    waveTipView.setLabelBackgroundColor(tipColor);
                    waveTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    waveTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(waveTipView);

                } else {
                    if (tipStyle == 0) {
                        if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-rollover")) {
                            tipView = new RolloverTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-swing")) {
                            tipView = new SwingTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-blade")) {
                            tipView = new BladeTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-breathe")) {
                            tipView = new IvaBreathTitleView(context, mIvaType);
                        } else {
                            tipView = new IvaTitleView(context, mIvaType);
                        }

                        tipView.setTitle(title);
                        tipView.loadImage(iconUrl);
                        tipView.setColor(tipColor);
                        addView(tipView);
                        // ViewTagClickListener takes (container, callback, item, tag, icon), while
                        // TagClickListener takes (container, item, callback, tag, icon).
                        tipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    } else {
                        plainTipView = new PointTagView(context, mIvaType);
                        plainTipView.setTitle(title);
                        plainTipView.setColor(tipColor);
                        addView(plainTipView);
                        plainTipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    }
                }

            }
            break;
            // Builds exactly as type 8 does.
            case 9: {
                String styleName = ivaData.getStyleName();
                String title = ivaData.getTitle();
                iconUrl = ivaData.getImageInfo().getImageUrl();

                if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-sound")) {
                    tipType = 1;
                    soundTipView = new WaveBubbleView(context, mIvaType);
                    soundTipView.setLabelBackgroundColor(tipColor);
                    soundTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    soundTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-wave")) {
                    tipType = 2;
                    waveTipView = new GridTagView(context, mIvaType);
                    waveTipView.setLabelBackgroundColor(tipColor);
                    waveTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    waveTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(waveTipView);

                } else {
                    if (tipStyle == 0) {
                        if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-rollover")) {
                            tipView = new RolloverTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-swing")) {
                            tipView = new SwingTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-blade")) {
                            tipView = new BladeTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-breathe")) {
                            tipView = new IvaBreathTitleView(context, mIvaType);
                        } else {
                            // For type 9 the fallback tip is IvaTitleView too, as for 1, 2 and 8.
                            tipView = new IvaTitleView(context, mIvaType);
                        }

                        tipView.setTitle(title);
                        tipView.loadImage(iconUrl);
                        tipView.setColor(tipColor);
                        addView(tipView);
                        tipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    } else {
                        plainTipView = new PointTagView(context, mIvaType);
                        plainTipView.setTitle(title);
                        plainTipView.setColor(tipColor);
                        addView(plainTipView);
                        plainTipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    }
                }

            }
            break;
            // Types 101, 102 and 103 repeat the type 8 build unchanged. Only mIvaType, which is
            // passed to each view's constructor, differs.
            case 101: {
                String title = ivaData.getTitle();
                iconUrl = ivaData.getImageInfo().getImageUrl();
                String styleName = ivaData.getStyleName();

                if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-sound")) {
                    tipType = 1;
                    soundTipView = new WaveBubbleView(context, mIvaType);
                    soundTipView.setLabelBackgroundColor(tipColor);
                    soundTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    soundTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-wave")) {
                    tipType = 2;
                    waveTipView = new GridTagView(context, mIvaType);
                    waveTipView.setLabelBackgroundColor(tipColor);
                    waveTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    waveTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(waveTipView);

                } else {
                    if (tipStyle == 0) {
                        if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-rollover")) {
                            tipView = new RolloverTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-swing")) {
                            tipView = new SwingTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-blade")) {
                            tipView = new BladeTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-breathe")) {
                            tipView = new IvaBreathTitleView(context, mIvaType);
                        } else {
                            tipView = new IvaTitleView(context, mIvaType);
                        }

                        tipView.setTitle(title);
                        tipView.loadImage(iconUrl);
                        tipView.setColor(tipColor);
                        addView(tipView);
                        tipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    } else {
                        plainTipView = new PointTagView(context, mIvaType);
                        plainTipView.setTitle(title);
                        plainTipView.setColor(tipColor);
                        addView(plainTipView);
                        plainTipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    }
                }

            }
            break;
            // Same build as type 101.
            case 102: {
                String title = ivaData.getTitle();
                iconUrl = ivaData.getImageInfo().getImageUrl();
                String styleName = ivaData.getStyleName();

                if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-sound")) {
                    tipType = 1;
                    soundTipView = new WaveBubbleView(context, mIvaType);
                    soundTipView.setLabelBackgroundColor(tipColor);
                    soundTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    soundTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-wave")) {
                    tipType = 2;
                    waveTipView = new GridTagView(context, mIvaType);
                    waveTipView.setLabelBackgroundColor(tipColor);
                    waveTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    waveTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(waveTipView);

                } else {
                    if (tipStyle == 0) {
                        if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-rollover")) {
                            tipView = new RolloverTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-swing")) {
                            tipView = new SwingTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-blade")) {
                            tipView = new BladeTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-breathe")) {
                            tipView = new IvaBreathTitleView(context, mIvaType);
                        } else {
                            tipView = new IvaTitleView(context, mIvaType);
                        }

                        tipView.setTitle(title);
                        tipView.loadImage(iconUrl);
                        tipView.setColor(tipColor);
                        addView(tipView);
                        tipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    } else {
                        plainTipView = new PointTagView(context, mIvaType);
                        plainTipView.setTitle(title);
                        plainTipView.setColor(tipColor);
                        addView(plainTipView);
                        plainTipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    }
                }

            }
            break;
            // Same build as type 101.
            case 103: {
                String title = ivaData.getTitle();
                iconUrl = ivaData.getImageInfo().getImageUrl();
                String styleName = ivaData.getStyleName();

                if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-sound")) {
                    tipType = 1;
                    soundTipView = new WaveBubbleView(context, mIvaType);
                    soundTipView.setLabelBackgroundColor(tipColor);
                    soundTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    soundTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-wave")) {
                    tipType = 2;
                    waveTipView = new GridTagView(context, mIvaType);
                    waveTipView.setLabelBackgroundColor(tipColor);
                    waveTipView.setIcon(iconUrl, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    waveTipView.setLabel(title, new GuardedTagCallback(this, item, clickCallback, ivaData, iconUrl));
                    addView(waveTipView);

                } else {
                    if (tipStyle == 0) {
                        if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-rollover")) {
                            tipView = new RolloverTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-swing")) {
                            tipView = new SwingTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-blade")) {
                            tipView = new BladeTip(context, mIvaType);
                        } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-breathe")) {
                            tipView = new IvaBreathTitleView(context, mIvaType);
                        } else {
                            tipView = new IvaTitleView(context, mIvaType);
                        }

                        tipView.setTitle(title);
                        tipView.loadImage(iconUrl);
                        tipView.setColor(tipColor);
                        addView(tipView);
                        tipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    } else {
                        plainTipView = new PointTagView(context, mIvaType);
                        plainTipView.setTitle(title);
                        plainTipView.setColor(tipColor);
                        addView(plainTipView);
                        plainTipView.setOnClickListener(new ViewTagClickListener(this, clickCallback, item, ivaData, iconUrl));
                    }
                }

            }
            break;
            // Image tag. The first material's URL becomes the image. With no materials, iconUrl
            // stays null and is still passed to loadImage.
            case 3: {
                List<AdMaterial> materials;
                int w = 0, h = 0;
                if (item != null) {
                    materials = item.getMaterials();
                    if (materials != null && materials.size() > 0) {
                        iconUrl = String.valueOf(materials.get(0).getUrl());
                    }
                }
                try {
                    // The size is the base size times the tag's ratio, cut toward zero by the int
                    // cast. For example, width 1001 with ratio 0.5 gives 500.5, stored as 500. A
                    // missing SizeInfo throws before any assignment, so w, h, fullWidth and
                    // fullHeight all stay 0.
                    w = (int) (width * ivaData.getSizeInfo().getWidthRatio());
                    h = (int) (height * ivaData.getSizeInfo().getHeightRatio());
                    fullWidth = w;
                    fullHeight = h;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                imageOverlay = new CancelableTipView(context);
                // The full-screen value is passed on as given, but only the exact text "true"
                // switches to setFullScreenSize. null, "TRUE" and anything else use setSize.
                imageOverlay.setFullScreen(item.getFullScreen());
                if ("true".equals(item.getFullScreen())) {
                    imageOverlay.setFullScreenSize(w, h);
                } else {
                    imageOverlay.setSize(w, h);
                }
                imageOverlay.loadImage(iconUrl);
                // Integer.valueOf parses the title flag, so " 1" or "yes" throws a
                // NumberFormatException that nothing here catches. "01" parses to 1 and shows the
                // title.
                SizeInfo sizeInfo = ivaData.getSizeInfo();
                // 标题标记为 1 时显示标题
                if (sizeInfo != null && !TextUtils.isEmpty(sizeInfo.getTitleFlag())
                        && Integer.valueOf(sizeInfo.getTitleFlag()).intValue() == 1) {
                    imageOverlay.setTitle(ivaData.getTitle());
                    imageOverlay.showTitle();
                }
                addView(imageOverlay);
                String styleName = ivaData.getStyleName();
                // The image style names set tipType 6, 7 or 8, and any other name leaves it at 0.
                // applyTipType hands this value to the overlay later.
                if (!TextUtils.isEmpty(styleName)) {
                    if (styleName.equals("iva-img-fadeInOut")) {
                        tipType = 6;
                    } else if (styleName.equals("iva-img-zoomIn")) {
                        tipType = 7;
                    } else if (styleName.equals("iva-img-rollover")) {
                        tipType = 8;
                    }
                }
                // Unlike the tip listeners, ViewGuardedClickListener gets no icon URL.
                imageOverlay.setOnClickListener(new ViewGuardedClickListener(this, clickCallback, item, ivaData));
            }
            break;
            // Picks the image URL by the same rule as type 3.
            case 5: {
                List<AdMaterial> materials;
                int w = 0, h = 0;
                if (item != null) {
                    materials = item.getMaterials();
                    if (materials != null && materials.size() > 0) {
                        iconUrl = String.valueOf(materials.get(0).getUrl());
                    }
                }
                try {
                    // The flag becomes 1 only for the exact string "true". Any other non-empty
                    // value gives 0, and an empty or null flag leaves the earlier 0. If the flag
                    // info is missing, the NullPointerException is caught before setFlag and
                    // before the sizing lines. Then w and h stay 0 and the PlainImageView branch
                    // is built.
                    if (!TextUtils.isEmpty(ivaData.getItem().getFlagInfo().getFlag()) && ivaData.getItem().getFlagInfo().getFlag() != null) {
                        if ("true".equals(ivaData.getItem().getFlagInfo().getFlag())) {
                            flagValue = 1;
                        } else {
                            flagValue = 0;
                        }
                    }
                    // The flag is written to the item before the size is computed, so a missing
                    // SizeInfo still leaves the flag stored.
                    item.setFlag(flagValue);
                    // Type 5 keeps its size only in these locals; no field or getter holds it.
                    w = (int) (width * ivaData.getSizeInfo().getWidthRatio());
                    h = (int) (height * ivaData.getSizeInfo().getHeightRatio());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // flagValue 0 builds PlainImageView with ViewGuardedClickListener. Flag 1 builds
                // ImageOverlay and keeps it in qrView. startAnimation makes the same choice, so
                // the field it stops must be the one created here.
                if (flagValue == 0) {
                    imageView = new PlainImageView(context);
                    imageView.setSize(w, h);
                    imageView.loadImage(iconUrl);
                    addView(imageView);
                    imageView.setOnClickListener(new ViewGuardedClickListener(this, clickCallback, item, ivaData));
                } else {
                    qrView = new ImageOverlay(context);
                    qrView.setSize(w, h);
                    qrView.loadImage(iconUrl);
                    addView(qrView);
                    qrView.setOnClickListener(new ViewGuardedClickListener(this, clickCallback, item, ivaData));
                }
            }
            break;
            // index selects the item-list entry whose URL becomes the image; index 2 gives the
            // third entry. If the item list is absent, iconUrl stays null. If the list is present
            // it must hold more than index entries, or get throws IndexOutOfBoundsException, which
            // is not caught.
            case 4: {
                int index = 0;
                int w = 0;
                int h = 0;
                index = Integer.valueOf(ivaData.getIndex());
                if (item != null) {
                    ItemListInfo itemListInfo = item.getItemList();
                    if (null != itemListInfo) {
                        iconUrl = itemListInfo.getList().get(index).getUrl();
                    }
                }
                try {
                    w = (int) (width * ivaData.getSizeInfo().getWidthRatio());
                    h = (int) (height * ivaData.getSizeInfo().getHeightRatio());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                shapeView = new RewardCardView(context);
                shapeView.setSize(w, h);
                shapeView.loadImage(iconUrl);
                addView(shapeView);
                // The same index goes to ShapeClickListener, the only listener here that receives
                // one.
                shapeView.setOnClickListener(new ShapeClickListener(this, clickCallback, item, ivaData, index));
            }
            break;
            // Red-packet tag with an optional QR mode. The image URL comes from the first
            // material, as in type 3.
            case 104: {
                List<AdMaterial> materials = null;
                if (item != null) {
                    materials = item.getMaterials();
                    if (materials != null && materials.size() > 0) {
                        iconUrl = String.valueOf(materials.get(0).getUrl());
                    }
                }
                try {
                    // qrFlag becomes 1 only for the exact type "qrcode". Another non-empty type
                    // gives 0, and an empty or null type keeps the earlier 0. A missing QrInfo
                    // throws before setQrFlag and the sizing lines, and the catch absorbs it.
                    if (!TextUtils.isEmpty(ivaData.getItem().getQrInfo().getQrType()) && ivaData.getItem().getQrInfo().getQrType() != null) {
                        if ("qrcode".equals(ivaData.getItem().getQrInfo().getQrType())) {
                            qrFlag = 1;
                        } else {
                            qrFlag = 0;
                        }
                    }
                    item.setQrFlag(qrFlag);
                    // Unlike the other image types, 104 keeps its size in fields, and
                    // getScaledHeight returns the height.
                    scaledWidth = (int) (width * ivaData.getSizeInfo().getWidthRatio());
                    scaledHeight = (int) (height * ivaData.getSizeInfo().getHeightRatio());

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The view is built after the try block, so it gets the final qrFlag, which is 0
                // when the QR info was missing.
                redPacketView = new RedPacketView(context, qrFlag);
                // qrFlag can only be 0 or 1 here, so the title is set every time. The \n splits it
                // over two lines.
                if (qrFlag == 0 || qrFlag == 1) {
                    redPacketView.setTitle("红包出现\n点击速抢");
                }
                redPacketView.setSize(scaledWidth, scaledHeight);
                redPacketView.loadImage(iconUrl);
                // Math.round rounds halves up, so a delay of 2.5 becomes 3 and 2.4 becomes 2. This
                // line is outside the try block, so SizeInfo must be present or the
                // NullPointerException leaves the constructor.
                redPacketView.setDelay(Math.round(ivaData.getSizeInfo().getDelayTime()));
                addView(redPacketView);
                redPacketView.setOnClickListener(new ViewGuardedClickListener(this, clickCallback, item, ivaData));
            }
            break;
            // Same red-packet view, but built with the one-argument constructor, with no title and
            // no QR flag. As in type 5, the size stays in locals.
            case 10004: {
                redPacketView = new RedPacketView(context);
                List<AdMaterial> materials = null;
                int w = 0, h = 0;
                if (item != null) {
                    materials = item.getMaterials();
                    if (materials != null && materials.size() > 0) {
                        iconUrl = String.valueOf(materials.get(0).getUrl());
                    }
                }
                try {
                    w = (int) (width * ivaData.getSizeInfo().getWidthRatio());
                    h = (int) (height * ivaData.getSizeInfo().getHeightRatio());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                redPacketView.setSize(w, h);
                redPacketView.loadImage(iconUrl);
                // As in type 104, a missing SizeInfo leaves the size at 0 inside the try block but
                // throws here.
                redPacketView.setDelay(Math.round(ivaData.getSizeInfo().getDelayTime()));
                addView(redPacketView);
                redPacketView.setOnClickListener(new ViewGuardedClickListener(this, clickCallback, item, ivaData));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reports the tag's own clickable setting; it does not depend on which view was built.
     */
    public final boolean isTouchable() {
        if (ivaData != null) {
            return ivaData.isClickable();
        }
        return false;
    }

    /**
     * Returns 1 or 2 for sound or wave tips, 6, 7 or 8 for styled type 3 images, and 0 for
     * everything else.
     */
    public final int getTipType() {
        return tipType;
    }

    /**
     * Stops animations rather than starting them. Tip types clear tipView's animations only when
     * tipStyle is 0. tipView is null for sound, wave and point tips, so the checks are needed, and
     * those views are left alone. The image and packet types call stopAnimations on the one view
     * their constructor branch always builds.
     */
    public final void startAnimation() {
        switch (mIvaType) {
            case 9: {
                if (tipStyle == 0) {
                    if (tipView != null) {
                        tipView.clearAnimations();
                    }
                }

                if (tipStyle == 0) {
                    if (tipView != null) {
                        tipView.clearAnimations();
                    }
                }
            }
            break;
            case 1:
            // Types 1 and 2 share this branch.
            case 2: {
                if (tipStyle == 0) {
                    if (tipView != null) {
                        tipView.clearAnimations();
                    }
                }

            }
            break;
            case 8: {
                if (tipStyle == 0) {
                    if (tipView != null) {
                        tipView.clearAnimations();
                    }
                }
            }
            break;
            case 101:
            case 102:
            // Types 101 to 103 get the same clearing as type 8.
            case 103: {
                if (tipStyle == 0) {
                    if (tipView != null) {
                        tipView.clearAnimations();
                    }
                }
            }
            break;
            case 5: {
                if (flagValue == 0) {
                    imageView.stopAnimations();
                } else {
                    qrView.stopAnimations();
                }
            }
            break;
            case 3: {
                // The constructor builds imageOverlay for every type 3 tag, so it is non-null
                // here.
                imageOverlay.stopAnimations();
            }
            break;
            case 4: {
                // The constructor builds shapeView for every type 4 tag.
                shapeView.stopAnimations();
            }
            break;
            case 104:
            // Both red-packet types keep their view in redPacketView.
            case 10004: {
                redPacketView.stopAnimations();
            }
            break;
            default:
                break;

        }
    }


    /**
     * Falls back to a new TagInfo rather than null, so getTagId can call getId without a check.
     */
    public final TagInfo getIvaData() {
        if (ivaData != null) {
            return ivaData;
        }
        return new TagInfo();
    }

    public final int getIvaType() {
        return mIvaType;
    }

    public final String getTagId() {
        // Reads the id through getIvaData so that a missing tag still yields a TagInfo to read
        // from.
        return getIvaData().getId();
    }

    /**
     * Non-null only for type 4.
     */
    public final RewardCardView getShapeView() {
        return shapeView;
    }


    /**
     * Non-null only for types 104 and 10004.
     */
    public final RedPacketView getRedPacketView() {
        return redPacketView;
    }


    /**
     * Null for sound, wave and point tips, and for every non-tip type.
     */
    public final BaseIvaView getTipView() {
        return tipView;
    }


    /**
     * Non-null only for tip types with a non-zero tipStyle that are not styled sound or wave.
     */
    public final PointTagView getPlainTipView() {
        return plainTipView;
    }


    /**
     * Any tipType other than 1 returns waveTipView, which is null unless tipType is 2. So title
     * tips and image tags get null.
     */
    public final View getSoundOrWaveView() {
        return tipType == 1 ? soundTipView : waveTipView;
    }


    /**
     * Non-null only for type 3.
     */
    public final CancelableTipView getImageOverlay() {
        return imageOverlay;
    }


    /**
     * Only type 3 has an overlay, so for every other type this does nothing. When the style name
     * matched none of the image styles, tipType 0 is passed as is.
     */
    public final void applyTipType() {
        if (imageOverlay != null) {
            imageOverlay.playAnimation(tipType);
        }
    }


    /**
     * Non-null only for type 5 when flagValue is 1.
     */
    public final ImageOverlay getQrView() {
        return qrView;
    }


    /**
     * Returns 0 for every type except 104 with size info present.
     */
    public final int getScaledHeight() {
        return scaledHeight;
    }


    /**
     * Returns 0 except for type 3 with size info present.
     */
    public final int getFullWidth() {
        return fullWidth;
    }


    /**
     * Set together with fullWidth, by type 3 only.
     */
    public final int getFullHeight() {
        return fullHeight;
    }


    /**
     * Returns 0 for every tag except a type 5 whose flag is exactly "true".
     */
    public final int getFlagValue() {
        return flagValue;
    }
}
