/*
 * Builds an ad card entirely in code: a root frame holds a dark loading layer with a spinning
 * image and, on top of it, a content frame with a cover, thumbnail, ad icon, title, description,
 * more button and like controls. resize must run first, because it scales every child from a
 * 375-unit-tall design to the given height and switches to the loading layer, and bindData does
 * nothing until a height is set. bindData fills text and images from a TagItem, sets linkUrl,
 * tagCode and likeCount, attaches click listeners that receive this view, and then switches back
 * to the content. The like state is looked up by the id from setVideoId together with the tag id.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.ImageTransformation;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.image.transform.ContextTransformation;
import cn.com.zalrivik.venvy.image.transform.ThumbTransformation;
import cn.com.zalrivik.venvy.model.tag.AdMaterial;
import cn.com.zalrivik.venvy.model.tag.LinkInfo;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.vote.VoteOption;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

import java.util.List;

public final class AdCardView extends AdBaseView {

    /**
     * Click target taken from the tag's link info in bindData; it stays null when the tag has
     * none.
     */
    String linkUrl = null;

    /**
     * Id of the first vote option, set in bindData; a tag without vote options leaves the previous
     * value in place.
     */
    String tagCode = null;

    /**
     * Ratio of the current height to the 375-unit design height; resize multiplies every design
     * size and margin by it.
     */
    private float scale = 1;

    /**
     * Height last passed to resize; while it is 0 the card has not been sized and bindData does
     * nothing.
     */
    private float height = 0;


    /**
     * Each view keeps its own layout params, so resize can rewrite widths, heights and margins in
     * place and apply them again.
     */
    private RelativeLayout.LayoutParams rootParams;
    private FrameLayout rootLayout;
    private FrameLayout.LayoutParams contentParams;
    private FrameLayout contentLayout;
    private FrameLayout.LayoutParams loadingParams;
    private FrameLayout loadingLayout;
    private FrameLayout.LayoutParams loadingImageParams;
    private AdImageView loadingImage;
    private FrameLayout.LayoutParams coverParams;
    private AdImageView coverImage;
    private FrameLayout.LayoutParams thumbParams;
    AdImageView thumbImage;
    private FrameLayout.LayoutParams adIconParams;
    AdImageView adIconImage;
    private FrameLayout.LayoutParams titleParams;
    private TextView titleView;
    private FrameLayout.LayoutParams descParams;
    private TextView descView;
    private FrameLayout.LayoutParams moreParams;
    private TextView moreButton;
    private FrameLayout.LayoutParams likeBgParams;
    private AdImageView likeBgImage;
    private FrameLayout.LayoutParams likeButtonParams;
    CardImageView likeButton;
    private FrameLayout.LayoutParams likeCountParams;
    TextView likeCountView;
    private FrameLayout.LayoutParams plusOneParams;
    TextView plusOneView;
    /**
     * Count from the first vote option; bindData resets it to 0 before parsing.
     */
    int likeCount = 0;
    /**
     * Copy of the id from setVideoId; with mTagId it forms the key for the stored like state.
     */
    String videoId = null;
    String mTagId = null;
    /**
     * Context from the constructor, used here for resource lookups; image loading and LikeStore
     * use mContext from the base class instead.
     */
    Context context;

    public AdCardView(Context context) {
        super(context);
        this.context = context;
        rootLayout = new FrameLayout(this.context);
        rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout = new FrameLayout(this.context);
        contentParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingLayout = new FrameLayout(this.context);
        // Same dark color as the cover background, so the loading layer and an empty cover look
        // the same.
        loadingLayout.setBackgroundColor(Color.parseColor("#333333"));
        loadingParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingImage = new AdImageView(this.context);
        loadingImage.setImageResource(ResourceUtil.getImageId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage, loadingImageParams);
        // The spinner starts at construction and nothing here stops it; resize and bindData only
        // switch which layer is visible.
        loadingImage.startAnimation(AnimUtils.loadingRotateAnimation());
        coverImage = new AdImageView(this.context);
        coverImage.setBackgroundColor(Color.parseColor("#333333"));
        coverParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Children are added back to front, and a FrameLayout draws later children on top, so the
        // like button covers its background image and the +1 label lies over the like button.
        contentLayout.addView(coverImage, coverParams);
        thumbImage = new AdImageView(this.context);
        // Placeholder image that stays until bindData loads a material into the thumbnail.
        thumbImage.setImageResource(ResourceUtil.getImageId(this.context, "venvy_iva_sdk_loading"));
        thumbParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        thumbParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(thumbImage, thumbParams);
        adIconImage = new AdImageView(this.context);
        adIconImage.setImageResource(ResourceUtil.getImageId(this.context, "venvy_iva_sdk_icon_ad"));
        adIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adIconParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(adIconImage, adIconParams);
        titleView = new TextView(this.context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setMaxEms(10);
        titleView.setLines(1);
        titleView.setTextSize(1, 16F);
        titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleView, titleParams);
        descView = new TextView(this.context);
        descView.setLines(2);
        descView.setTextColor(Color.parseColor("#CCFFFFFF"));
        descView.setMaxEms(12);
        descView.setTextSize(1, 12F);
        descParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(descView, descParams);
        moreButton = new TextView(this.context);
        moreButton.setClickable(true);
        moreButton.setText("\u67E5\u770B\u66F4\u591A");
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setLines(1);
        moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        moreButton.setTextSize(1, 14F);
        moreParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(moreButton, moreParams);
        likeBgImage = new AdImageView(this.context);
        likeBgImage.setImageResource(ResourceUtil.getImageId(this.context, "venvy_iva_sdk_icon_like_bg"));
        likeBgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeBgParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeBgImage, likeBgParams);
        likeButton = new CardImageView(this.context);
        likeButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeButtonParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeButton, likeButtonParams);
        likeCountView = new TextView(this.context);
        likeCountView.setTextSize(1, 10F);
        // Count and +1 labels start hidden; bindData shows the count only for a tag that is
        // already liked.
        likeCountView.setVisibility(View.INVISIBLE);
        likeCountParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeCountView, likeCountParams);
        plusOneView = new TextView(this.context);
        plusOneView.setText("+1");
        plusOneView.setTextSize(1, 10F);
        plusOneView.setVisibility(View.INVISIBLE);
        plusOneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plusOneParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(plusOneView, plusOneParams);
        // The loading layer goes in first so the content frame, added after it, lies on top;
        // visibility decides which of the two is seen.
        rootLayout.addView(loadingLayout, loadingParams);
        rootLayout.addView(contentLayout, contentParams);
        addContent(rootLayout, rootParams);
    }

    @Override
    public final void setVideoId(String s) {
        super.setVideoId(s);
        videoId = s;
    }

    @Override
    public final void loadAdIcon(String s) {
        adIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(mContext).load(s).diskCacheStrategy(CacheStrategy.SOURCE)
                .transform(new ImageTransformation[]{new ContextTransformation(mContext)}).into(adIconImage);
    }

    @Override
    public final void resize(float f, float f1) {
        height = f1;
        // Example: f1 = 750 gives scale 2.0, so the card is 430 px wide and the cover starts 30 px
        // from the left.
        scale = f1 / 375F;
        // The loading layer stays visible until the next bindData switches back to the content.
        contentLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Root, content and loading frames share one 215-unit width, which is the 15-unit left
        // margin plus the 200-unit cover and thumbnail.
        rootParams.width = (int) (215F * scale);
        rootLayout.setLayoutParams(rootParams);
        contentParams.width = (int) (215F * scale);
        contentLayout.setLayoutParams(contentParams);
        loadingParams.width = (int) (215F * scale);
        loadingLayout.setLayoutParams(loadingParams);
        // The theme color is read again on every resize, so a changed theme appears after the next
        // resize.
        titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        int i = Color.parseColor(ThemeColor.getColor());
        int j = Color.parseColor(ThemeColor.getColor());
        // The more button gets a rounded background whose fill and 1 px stroke are both the theme
        // color.
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setColor(j);
        gradientdrawable.setCornerRadius(5F);
        gradientdrawable.setStroke(1, i);
        moreButton.setBackgroundDrawable(gradientdrawable);
        likeCountView.setTextColor(Color.parseColor("#CCFFFFFF"));
        plusOneView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        coverParams.width = (int) (200F * scale);
        coverParams.leftMargin = (int) (15F * scale);
        coverParams.topMargin = 0;
        coverImage.setLayoutParams(coverParams);
        thumbParams.width = (int) (200F * scale);
        thumbParams.height = (int) (210F * scale);
        thumbParams.leftMargin = (int) (15F * scale);
        thumbParams.topMargin = 0;
        thumbImage.setLayoutParams(thumbParams);
        // The 30-unit ad icon spans design y 195 to 225 and x 0 to 30, so it straddles both the
        // thumbnail's bottom edge at 210 and its left edge at 15.
        adIconParams.width = (int) (30F * scale);
        adIconParams.height = (int) (30F * scale);
        adIconParams.leftMargin = 0;
        adIconParams.topMargin = (int) (195F * scale);
        adIconImage.setLayoutParams(adIconParams);
        // Title at y 220 and description at y 250 both start at x 25 and are 180 wide, so they end
        // at x 205 inside the 215 width.
        titleParams.width = (int) (180F * scale);
        titleParams.height = (int) (28F * scale);
        titleParams.leftMargin = (int) (25F * scale);
        titleParams.topMargin = (int) (220F * scale);
        titleView.setLayoutParams(titleParams);
        descParams.width = (int) (180F * scale);
        descParams.height = (int) (35F * scale);
        descParams.leftMargin = (int) (25F * scale);
        descParams.topMargin = (int) (250F * scale);
        descView.setLayoutParams(descParams);
        // The bottom row at y 320 is 35 tall and ends at 355 of 375; the more button spans x 25 to
        // 125, the like background and button are stacked at x 135 to 170, and the count text
        // spans x 170 to 210, shifted down to y 330.
        moreParams.width = (int) (100F * scale);
        moreParams.height = (int) (35F * scale);
        moreParams.leftMargin = (int) (25F * scale);
        moreParams.topMargin = (int) (320F * scale);
        moreButton.setLayoutParams(moreParams);
        likeBgParams.width = (int) (35F * scale);
        likeBgParams.height = (int) (35F * scale);
        likeBgParams.leftMargin = (int) (135F * scale);
        likeBgParams.topMargin = (int) (320F * scale);
        likeBgImage.setLayoutParams(likeBgParams);
        likeButtonParams.width = (int) (35F * scale);
        likeButtonParams.height = (int) (35F * scale);
        likeButtonParams.leftMargin = (int) (135F * scale);
        likeButtonParams.topMargin = (int) (320F * scale);
        likeButton.setLayoutParams(likeButtonParams);
        likeCountParams.width = (int) (40F * scale);
        likeCountParams.height = (int) (35F * scale);
        likeCountParams.leftMargin = (int) (170F * scale);
        likeCountParams.topMargin = (int) (330F * scale);
        likeCountView.setLayoutParams(likeCountParams);
        // The +1 label starts at x 145, y 315, over the like button, and playLikeAnimation moves
        // it up from there.
        plusOneParams.width = (int) (40F * scale);
        plusOneParams.height = (int) (35F * scale);
        plusOneParams.leftMargin = (int) (145F * scale);
        plusOneParams.topMargin = (int) (315F * scale);
        plusOneView.setLayoutParams(plusOneParams);
        // The base class lays everything out again only after all params have been applied.
        super.relayout();
    }

    @Override
    public final void bindData(TagItem tagitem) {
        // An exception thrown anywhere in binding is swallowed, and the views keep whatever state
        // they had reached by then.
        try {
            // Binding needs the sizes from resize, so while height is still 0 the whole call is
            // ignored.
            if ((double) height != 0.0D) {
                mTagId = tagitem.getTagId();
                // An empty title or description keeps the view's existing text, so a reused card
                // can still show the previous tag's text.
                if (!TextUtils.isEmpty(tagitem.getTitle())) {
                    titleView.setText(tagitem.getTitle());
                }
                if (!TextUtils.isEmpty(tagitem.getDescription())) {
                    descView.setText(tagitem.getDescription());
                }
                List<AdMaterial> list3 = tagitem.getMaterials();
                if (list3 != null && list3.size() > 0) {
                    String s;
                    // With two or more materials the second one is shown and its attachments are prefetched
                    if (list3.size() >= 2) {
                        s = list3.get(1).getUrl();
                        // Each non-empty attachment URL of the second material goes to a
                        // UrlPingTask on its own new thread, and bindData does not wait for those
                        // threads.
                        if (list3.get(1).getFirstAttachment() != null && !TextUtils.isEmpty(list3.get(1).getFirstAttachment().getUrl())) {
                            new Thread(new UrlPingTask(this, list3.get(1).getFirstAttachment().getUrl())).start();
                        }
                        if (list3.get(1).getSecondAttachment() != null && !TextUtils.isEmpty(list3.get(1).getSecondAttachment().getUrl())) {
                            new Thread(new UrlPingTask(this, list3.get(1).getSecondAttachment().getUrl())).start();
                        }
                    } else {
                        s = list3.get(0).getUrl();
                    }
                    // The chosen material URL loads into the thumbnail with source disk caching
                    // and ThumbTransformation, center-cropped to its 200 by 210 unit box.
                    thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.with(mContext).load(s).diskCacheStrategy(CacheStrategy.SOURCE)
                            .transform(new ImageTransformation[]{new ThumbTransformation(mContext)}).into(thumbImage);
                }
                LinkInfo c1 = tagitem.getLinkInfo();
                // linkUrl takes the primary URL, or the fallback when that is empty; with no
                // LinkInfo it is null and a tap opens nothing.
                linkUrl = null;
                if (c1 != null && TextUtils.isEmpty(linkUrl = c1.getPrimaryUrl())) {
                    linkUrl = c1.getFallbackUrl();
                }
                // Listeners are set on every bind and receive this view; the thumbnail listener is
                // attached even when linkUrl is null.
                thumbImage.setOnClickListener(new ImageClickListener(this));
                moreButton.setOnClickListener(new MoreClickListener(this));
                List<VoteOption> voteOptions = tagitem.getVoteOptions();
                likeCount = 0;
                if (voteOptions != null && voteOptions.size() > 0) {
                    // Only the first vote option is used. A missing or non-numeric count leaves
                    // likeCount at 0.
                    tagCode = voteOptions.get(0).getId();
                    try {
                        likeCount = Integer.parseInt(voteOptions.get(0).getCount());
                    } catch (Exception exception) { }
                }
                // An already liked tag shows its count, disables the button and tints the like
                // icon with the theme color, and no listener is attached in that branch; otherwise
                // the plain icon is shown and LikeClickListener is attached.
                if (LikeStore.isLiked(mContext, videoId, mTagId)) {
                    likeCountView.setText("" + likeCount);
                    likeCountView.setVisibility(View.VISIBLE);
                    likeButton.setEnabled(false);
                    likeButton.setColoredImage(ResourceUtil.getImageId(context, "venvy_iva_sdk_icon_like"), ThemeColor.getColor());
                } else {
                    likeButton.setIcon(ResourceUtil.getImageId(context, "venvy_iva_sdk_icon_like"));
                    likeButton.setEnabled(true);
                    likeButton.setOnClickListener(new LikeClickListener(this));
                }
                // Switches from the loading layer to the filled content.
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception exception1) {
        }
    }

    @Override
    public final void relayout() {
        super.relayout();
    }

    public final void playLikeAnimation() {
        // Builds a 500 ms set that moves the +1 label up 40 px while fading it from full to 0.3
        // opacity, with both parts on one shared interpolator, and attaches the set to the label
        // through setAnimation.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -40F);
        translateanimation.setDuration(500L);
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.3F);
        alphaanimation.setDuration(500L);
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(translateanimation);
        animationset.addAnimation(alphaanimation);
        animationset.setFillEnabled(true);
        plusOneView.setAnimation(animationset);
    }

    @Override
    public final void onDismiss() {
        // Hides the like count at once and posts HideDelayTask 500 ms later on a Handler bound to
        // the calling thread's Looper, so the method must run on a thread that has one, such as
        // the main thread.
        super.onDismiss();
        likeCountView.setVisibility(View.INVISIBLE);
        (new Handler()).postDelayed(new HideDelayTask(this), 500L);
    }
}
