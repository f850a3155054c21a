/*
 * Builds a vote card panel made of a loading layer and a content layer inside one root frame. The
 * constructor creates both layers, and onLayoutSize then derives scale from the height, sets each
 * layer's width, shows the loading layer and calls requestData. bindData clears the content layer
 * and rebuilds it in one of two ways: showVoteItems draws a results list with percentages, and
 * showVoteItemsStatic draws a list with a vote button per option. It then shows the content layer
 * in place of the loading layer. onVoteUpdate merges pushed counts into voteData and posts a full
 * rebuild when the pushed total exceeds totalVotes. Every pixel size is a constant times scale, so
 * layouts built before onLayoutSize use a scale of 1.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import cn.com.zalrivik.venvy.model.event.VoteEvent;
import cn.com.zalrivik.venvy.model.tag.LinkItem;
import cn.com.zalrivik.venvy.model.tag.AdMaterial;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.vote.VoteInfo;
import cn.com.zalrivik.venvy.model.vote.VoteOption;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class VoteCardView extends AdBaseView {
    /**
     * Package-private, like scale and several views below, so other classes in this package can
     * reach it directly; markVoted sets it to true.
     */
    boolean hasVoted = false;
    private FrameLayout.LayoutParams leftTipParams;
    /**
     * Set only by setVoteId; onVoteUpdate ignores any event whose vote id differs from it.
     */
    private String voteId = null;
    private String mTagId = null;
    /**
     * Assigned in bindData as the tag id followed by "_vote".
     */
    private String voteKey = null;

    /**
     * Multiplier for every size in this view, equal to height / 375 once onLayoutSize runs; for
     * example, a height of 750 gives 2.0, so a 210-unit list becomes 420 px wide.
     */
    float scale = 1.0f;
    /**
     * Zero until onLayoutSize runs; while it is zero, bindData builds nothing and only swaps the
     * two layers' visibility.
     */
    private float height = 0;

    private TextView titleView;

    private ImageView titleBackground;

    private FrameLayout rootLayout;

    private RelativeLayout.LayoutParams rootParams;

    FrameLayout contentLayout;

    private FrameLayout.LayoutParams contentParams;

    ObservableScrollView voteListView;

    private LinearLayout voteListContainer;

    ImageView adImage;

    private FrameLayout loadingLayout;

    private ImageView loadingImage;

    private FrameLayout.LayoutParams loadingParams;

    private FrameLayout.LayoutParams loadingImageParams;

    private FrameLayout upArrowTouchArea;

    private FrameLayout downArrowTouchArea;

    ImageView upArrow;

    ImageView downArrow;


    /**
     * The most recently bound tag; onVoteUpdate writes pushed counts and titles into its options,
     * and the posted rebuild reads them from here.
     */
    TagItem voteData;

    /**
     * Sum of option counts at the last bind; onVoteUpdate posts a rebuild only when a pushed sum
     * is strictly greater than this.
     */
    int totalVotes = 0;

    /**
     * The current time at the last bind, truncated to whole seconds by a format-and-parse round
     * trip.
     */
    Date startDate;

    /**
     * Parsed from the schedule's end time; if parsing fails, the previous value (null on the first
     * bind) is kept.
     */
    Date endDate;

    /**
     * Reset to null on every bind, then set to the first ad link's URL when there is one.
     */
    String clickUrl = null;

    /**
     * Builds the view tree once per instance; all widths here are WRAP_CONTENT until onLayoutSize
     * replaces them with 225 * scale.
     */
    public VoteCardView(Context context) {
        super(context);
        rootLayout = new FrameLayout(mContext);
        rootParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);


        contentLayout = new FrameLayout(mContext);
        // contentLayout and loadingLayout share the root at the same size; only visibility decides
        // which one is seen.
        contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        loadingLayout = new FrameLayout(mContext);
        loadingLayout.setBackgroundColor(Color.parseColor("#333333"));
        loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);


        loadingImage = new ImageView(mContext);
        loadingImage.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage, loadingImageParams);
        // The rotation starts at construction, so the spinner is already moving when onLayoutSize
        // makes the loading layer visible.
        loadingImage.startAnimation(AnimUtils.createRotateAnimation());

        adImage = new ImageView(mContext);
        adImage.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_vote_ad"));

        // The loading layer is added first and the content layer second, so content is drawn above
        // loading whenever both are visible.
        rootLayout.addView(loadingLayout, loadingParams);
        rootLayout.addView(contentLayout, contentParams);

        addRootView(rootLayout, rootParams);
    }

    /**
     * Maps three drawable ids to view states, and -1 for any id leaves that state without a
     * drawable. StateListDrawable uses the first entry that matches, so enabled+focused wins over
     * enabled+pressed, and the empty state set goes last as the fallback.
     */
    private static StateListDrawable createStateDrawable(Context context, int normal, int pressed, int focused) {
        StateListDrawable sd = new StateListDrawable();
        Drawable normalDrawable = normal == -1 ? null : context.getResources().getDrawable(normal);
        Drawable pressedDrawable = pressed == -1 ? null : context.getResources().getDrawable(pressed);
        Drawable focusedDrawable = focused == -1 ? null : context.getResources().getDrawable(focused);
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedDrawable);
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        sd.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sd.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        sd.addState(new int[]{}, normalDrawable);
        return sd;
    }

    /**
     * Results mode: builds the same frame as showVoteItemsStatic, sorts the options with
     * VoteOptionComparator, and then adds one row per option. Each row holds an image, a border
     * that depends on LikeStore, a shortened title, a formatted count and an animated percentage.
     * When isscrool is true, each row also slides in from the left.
     */
    private void showVoteItems(final TagItem item, boolean isscrool) {
        final VoteInfo result = item.getVoteInfo();
        titleBackground = new ImageView(mContext);
        titleBackground.setBackgroundColor(Color.parseColor("#801c1c1c"));
        FrameLayout.LayoutParams titleBackgroundParams = new FrameLayout.LayoutParams((int) (211 * scale), FrameLayout.LayoutParams.MATCH_PARENT);
        titleBackgroundParams.leftMargin = (int) (15 * scale);
        titleBackgroundParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleBackground, titleBackgroundParams);

        // adImage is one instance reused on every bind; bindData's removeAllViews detaches it
        // first, because addView on a view that still has a parent throws IllegalStateException.
        leftTipParams = new FrameLayout.LayoutParams((int) (190 * scale), (int) (76 * scale), Gravity.BOTTOM);
        leftTipParams.leftMargin = (int) (25 * scale);
        leftTipParams.rightMargin = (int) (10 * scale);
        leftTipParams.bottomMargin = 0;
        contentLayout.addView(adImage, leftTipParams);

        String titel = item.getTitle();
        titleView = new TextView(mContext);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(titel);
        titleView.setTextColor(Color.parseColor("#E6FFFFFF"));
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        FrameLayout.LayoutParams titleViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (50 * scale));
        titleViewParams.leftMargin = (int) (25 * scale);
        titleViewParams.rightMargin = (int) (10 * scale);
        titleViewParams.topMargin = (int) (4 * scale);
        titleViewParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleView, titleViewParams);

        upArrow = new ImageView(mContext);
        upArrow.setClickable(true);
        upArrow.setBackgroundDrawable(createStateDrawable(mContext, ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_arrow_up"), ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_normal_arrow_up"), ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_normal_arrow_up")));
        FrameLayout.LayoutParams upArrowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (8 * scale));
        upArrowParams.topMargin = (int) (50 * scale);
        upArrowParams.leftMargin = (int) (15 * scale);
        upArrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(upArrow, upArrowParams);

        // A transparent 40 x 40 clickable area over the 8-pixel-high arrow makes the touch target
        // larger. It is added after the arrow, so it sits on top and receives the touch first.
        upArrowTouchArea = new FrameLayout(mContext);
        upArrowTouchArea.setClickable(true);
        upArrowTouchArea.setBackgroundColor(0x00000000);
        FrameLayout.LayoutParams upArrowTouchAreaParams = new FrameLayout.LayoutParams((int) (40 * scale), (int) (40 * scale));
        upArrowTouchAreaParams.topMargin = (int) (25 * scale);
        upArrowTouchAreaParams.leftMargin = (int) (15 * scale);
        upArrowTouchAreaParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(upArrowTouchArea, upArrowTouchAreaParams);

        downArrow = new ImageView(mContext);
        downArrow.setClickable(true);
        downArrow.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_normal_arrow_down"));
        FrameLayout.LayoutParams downArrowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (8 * scale), Gravity.BOTTOM);
        downArrowParams.bottomMargin = (int) (91 * scale);
        downArrowParams.leftMargin = (int) (15 * scale);
        downArrowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        contentLayout.addView(downArrow, downArrowParams);

        downArrowTouchArea = new FrameLayout(mContext);
        downArrowTouchArea.setClickable(true);
        downArrowTouchArea.setBackgroundColor(0x00000000);
        FrameLayout.LayoutParams downArrowTouchAreaParams = new FrameLayout.LayoutParams((int) (40 * scale), (int) (40 * scale));
        downArrowTouchAreaParams.bottomMargin = (int) (71 * scale);
        downArrowTouchAreaParams.leftMargin = (int) (15 * scale);
        downArrowTouchAreaParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        contentLayout.addView(downArrowTouchArea, downArrowTouchAreaParams);

        // The arrows' images are clickable but get no listeners; clicks are handled only by the
        // touch areas.
        upArrowTouchArea.setOnClickListener(new ScrollDownAnimator(this));

        downArrowTouchArea.setOnClickListener(new ScrollDownButtonListener(this));

        // The scroll area is 210 x 203 scaled, which fits about four rows, hence the four-row
        // threshold for hiding the arrows below.
        voteListView = new ObservableScrollView(mContext);
        voteListView.setVerticalScrollBarEnabled(false);
        ScrollViewHelper.setup(voteListView);
        FrameLayout.LayoutParams voteListViewParams = new FrameLayout.LayoutParams((int) (210 * scale), (int) (203 * scale));
        voteListViewParams.topMargin = (int) (62 * scale);
        voteListViewParams.leftMargin = (int) (15 * scale);
        voteListViewParams.bottomMargin = (int) (91 * scale);
        contentLayout.addView(voteListView, voteListViewParams);

        voteListContainer = new LinearLayout(mContext);
        voteListContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        voteListView.addView(voteListContainer, containerParams);

        voteListView.setOnScrollListener(new ArrowScrollListener(this));

        // The options are sorted before the total and the rows are built, so every index i below
        // refers to the sorted order.
        List<VoteOption> voteOptions = result.getOptions();
        Collections.sort(voteOptions, new VoteOptionComparator((byte) 0));
        int count = voteOptions.size();

        // With four or fewer options the arrows are hidden, but the touch areas remain visible and
        // clickable.
        if (count <= 4) {
            upArrow.setVisibility(ViewGroup.INVISIBLE);
            downArrow.setVisibility(ViewGroup.INVISIBLE);
        }

        // The total skips any count that fails to parse, treating it as 0; for example, "5", "x"
        // and "3" give a total of 8.
        int totalNums = 0;
        for (int i = 0; i < count; i++) {
            int voteNum = 0;
            try {
                voteNum = Integer.parseInt(result.getOptions().get(i).getVoteCount());
            } catch (Exception e) {
            }
            totalNums = totalNums + voteNum;
        }

        // The share keeps four decimals, so the percentage keeps two. For example, 3 of 8 votes
        // gives 0.375, formatted as ".3750" and returned as 37.5. The symbols are Locale.US's, so
        // the text parses back in every locale.
        DecimalFormat df = new DecimalFormat(".0000", new DecimalFormatSymbols(Locale.US));

        for (int i = 0; i < count; i++) {
            FrameLayout vf = new FrameLayout(mContext);
            RelativeLayout.LayoutParams vfParams;
            // Every row except the last is 52.75 high, which is the 45.75 item plus a 7 gap, and
            // the last row drops the gap. At scale 1, four rows take 52 * 3 + 45 = 201 px after
            // int casts. With fewer than four options, the last row keeps the gap.
            if (i == 3 && count == 4) {
                vfParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (45.75 * scale));
            } else if (count > 4 && i == count - 1) {
                vfParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (45.75 * scale));
            } else {
                vfParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (52.75 * scale));
            }
            voteListContainer.addView(vf, vfParams);

            FrameLayout itemContentLayout = new FrameLayout(mContext);
            vf.addView(itemContentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (45.75 * scale)));
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final String url = result.getOptions().get(i).getImageUrl();
            ImageLoader.with(mContext).load(url).diskCacheStrategy(CacheStrategy.SOURCE).placeholder(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_small_loading")).into(imageView);
            // The image is 2 px smaller than the item, and its 1 px top and bottom margins keep it
            // inside the item's 1 px stroke.
            FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams((int) (45.75 * scale) - 2, (int) (45.75 * scale) - 2);
            imageViewParams.leftMargin = (int) (10 * scale);
            imageViewParams.topMargin = 1;
            imageViewParams.bottomMargin = 1;
            itemContentLayout.addView(imageView, imageViewParams);
            // An option with a LikeStore entry under its id gets the solid border color. Any other
            // option gets a translucent border, and its image is dimmed to 0.4 alpha by a 10 ms
            // animation that fills after.
            boolean isClicked = LikeStore.get(mContext, voteOptions.get(i).getId()) != null;
            int color;
            if (isClicked) {
                color = Color.parseColor("#ed6a29");
            } else {
                AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
                animation.setDuration(10);
                animation.setFillAfter(true);
                imageView.startAnimation(animation);
                color = Color.parseColor("#66ed6a29");
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(1, color);
            itemContentLayout.setBackgroundDrawable(drawable);

            // Only the first row in sorted order gets the extra 16 x 16 icon, at the bottom-left
            // of its item.
            if (i == 0) {
                ImageView imageView1 = new ImageView(mContext);
                imageView1.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_mgtv_icon_dim"));
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) (16 * scale), (int) (16 * scale));
                params1.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params1.leftMargin = (int) (39 * scale);
                itemContentLayout.addView(imageView1, params1);
            }

            TextView textView = new TextView(mContext);
            textView.getPaint().setFakeBoldText(true);
            String text = voteOptions.get(i).getTitle();
            // Titles longer than five characters are cut to five and followed by "...", so a
            // seven-character title becomes five characters plus "...".
            if (text.length() > 5) {
                text = text.substring(0, 5);
                text = text + "...";
            }
            textView.setText(text);
            textView.setTextColor(Color.parseColor("#EAEAEA"));
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (22 * scale));
            textViewParams.leftMargin = (int) (76.02 * scale);
            textViewParams.topMargin = (int) (4 * scale);
            textViewParams.rightMargin = (int) (10 * scale);
            textViewParams.gravity = Gravity.LEFT | Gravity.TOP;
            itemContentLayout.addView(textView, textViewParams);

            TextView countView = new TextView(mContext);
            countView.setGravity(Gravity.BOTTOM);
            textView.getPaint().setFakeBoldText(true);
            // Uses formatVoteCount, so the row shows the count with a "票" suffix, scaled to 万 or 亿
            // for large counts.
            countView.setText(formatVoteCount(voteOptions.get(i).getVoteCount()));
            countView.setTextColor(Color.parseColor("#EAEAEA"));
            countView.setLines(1);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            FrameLayout.LayoutParams countViewParams = new FrameLayout.LayoutParams((int) (160 * scale), (int) (22 * scale));
            countViewParams.leftMargin = (int) (76.02 * scale);
            countViewParams.bottomMargin = (int) (4 * scale);
            countViewParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            itemContentLayout.addView(countView, countViewParams);
            // TranslateAnimation回原位
            if (isscrool) {
                // Each row starts 210 * scale to the left and moves back to x = 0 over 500 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation((int) (-210 * scale), 0.0f, 0.0f, 0.0f);
                translateAnimation.setDuration(500);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillEnabled(true);
                itemContentLayout.setAnimation(animationSet);
                animationSet.startNow();
                // A ScrollRestoreTask is posted 1000 ms later once for every row, not once per
                // rebuild.
                new Handler().postDelayed(new ScrollRestoreTask(this), 1000);
            }

            // The percentage is computed against the parsed total, so rows whose count failed to
            // parse show 0 and add nothing to the other rows' shares.
            float rateProgress = getRateProgress(result, df, totalNums, i);

            MarqueeTextView progressView = new MarqueeTextView(mContext);
            progressView.setValue(rateProgress);
            progressView.useShortDuration();
            progressView.start();
            // TruncateAt.valueOf("END") resolves to TruncateAt.END.
            progressView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            progressView.setTextColor(Color.parseColor("#ffffff"));
            progressView.setLines(1);
            progressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            FrameLayout.LayoutParams progressViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            progressViewParams.rightMargin = (int) (7 * scale);
            progressViewParams.bottomMargin = (int) (5 * scale);
            progressViewParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            itemContentLayout.addView(progressView, progressViewParams);
        }

    }

    // Accessor used by the listener classes of this view.
    static void showVoteItemsFor(VoteCardView view, TagItem item, boolean isscrool) {
        view.showVoteItems(item, isscrool);
    }

    /**
     * Returns option i's share of totalNums as a percentage. A total of 0 returns 0 without
     * dividing. Otherwise the ratio is rounded to four decimals through df and parsed back; for
     * example, 1 of 3 gives ".3333" and then 33.33. A count that fails to parse counts as 0.
     */
    private float getRateProgress(VoteInfo result, DecimalFormat df, int totalNums, int i) {
        float rate;
        if (totalNums == 0) {
            rate = 0;
        } else {
            int nums = 0;
            try {
                nums = Integer.parseInt(result.getOptions().get(i).getVoteCount());
            } catch (Exception e) {
            }
            rate = Float.parseFloat(df.format((float) nums / totalNums));
        }

        return rate * 100.0f;
    }

    /**
     * Below 10000 the raw string gets a "票" suffix, so "9999" becomes "9999票". From 10000 up to
     * 100000000 it is shown in units of 10000 with two decimals, so 123456 becomes "12.35万票". From
     * 100000000 up it is shown in units of 100000000, so 150000000 becomes "1.50亿票". A null or
     * non-numeric input throws inside the try and returns "0".
     */
    private static String formatVoteCount(String votes) {
        String votesString = "0";
        DecimalFormat df;
        try {
            if (Long.valueOf(votes) < 10000) {
                votesString = votes + "票";
            } else if (Long.valueOf(votes) >= 10000 && Long.valueOf(votes) < 100000000) {
                df = new DecimalFormat("######0.00");
                votesString = df.format(Long.valueOf(votes) / 10000.0) + "万票";
            } else if (Long.valueOf(votes) >= 100000000) {
                df = new DecimalFormat("#0.00");
                votesString = df.format(Long.valueOf(votes) / 100000000.0) + "亿票";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return votesString;
    }

    /**
     * Open-ballot mode: builds the same frame as showVoteItems, but the options stay in their
     * given order and no totals or percentages are computed. Each row shows a fixed translucent
     * border, placeholder count text and a vote button. The arrow touch areas get different
     * listener classes than in results mode.
     */
    private void showVoteItemsStatic(final TagItem item) {

        final VoteInfo result = item.getVoteInfo();
        titleBackground = new ImageView(mContext);
        titleBackground.setBackgroundColor(Color.parseColor("#801c1c1c"));
        FrameLayout.LayoutParams titleBackgroundParams = new FrameLayout.LayoutParams((int) (211 * scale), FrameLayout.LayoutParams.MATCH_PARENT);
        titleBackgroundParams.leftMargin = (int) (15 * scale);
        titleBackgroundParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleBackground, titleBackgroundParams);

        leftTipParams = new FrameLayout.LayoutParams((int) (190 * scale), (int) (76 * scale), Gravity.BOTTOM);
        leftTipParams.leftMargin = (int) (25 * scale);
        leftTipParams.rightMargin = (int) (10 * scale);
        leftTipParams.bottomMargin = 0;
        contentLayout.addView(adImage, leftTipParams);

        String titel = item.getTitle();
        titleView = new TextView(mContext);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(titel);
        titleView.setTextColor(Color.parseColor("#E6FFFFFF"));
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        FrameLayout.LayoutParams titleViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (50 * scale));
        titleViewParams.leftMargin = (int) (25 * scale);
        titleViewParams.rightMargin = (int) (10 * scale);
        titleViewParams.topMargin = (int) (4 * scale);
        titleViewParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleView, titleViewParams);

        upArrow = new ImageView(mContext);
        upArrow.setClickable(true);
        upArrow.setBackgroundDrawable(createStateDrawable(mContext, ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_arrow_up"), ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_normal_arrow_up"), ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_normal_arrow_up")));
        FrameLayout.LayoutParams upArrowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (8 * scale));
        upArrowParams.topMargin = (int) (50 * scale);
        upArrowParams.leftMargin = (int) (15 * scale);
        upArrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(upArrow, upArrowParams);

        upArrowTouchArea = new FrameLayout(mContext);
        upArrowTouchArea.setClickable(true);
        upArrowTouchArea.setBackgroundColor(0x00000000);
        FrameLayout.LayoutParams upArrowTouchAreaParams = new FrameLayout.LayoutParams((int) (40 * scale), (int) (40 * scale));
        upArrowTouchAreaParams.topMargin = (int) (25 * scale);
        upArrowTouchAreaParams.leftMargin = (int) (15 * scale);
        upArrowTouchAreaParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(upArrowTouchArea, upArrowTouchAreaParams);

        downArrow = new ImageView(mContext);
        downArrow.setClickable(true);
        downArrow.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_normal_arrow_down"));
        FrameLayout.LayoutParams downArrowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (8 * scale), Gravity.BOTTOM);
        downArrowParams.bottomMargin = (int) (91 * scale);
        downArrowParams.leftMargin = (int) (15 * scale);
        downArrowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        contentLayout.addView(downArrow, downArrowParams);

        downArrowTouchArea = new FrameLayout(mContext);
        downArrowTouchArea.setClickable(true);
        downArrowTouchArea.setBackgroundColor(0x00000000);
        FrameLayout.LayoutParams downArrowTouchAreaParams = new FrameLayout.LayoutParams((int) (40 * scale), (int) (40 * scale));
        downArrowTouchAreaParams.bottomMargin = (int) (71 * scale);
        downArrowTouchAreaParams.leftMargin = (int) (15 * scale);
        downArrowTouchAreaParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        contentLayout.addView(downArrowTouchArea, downArrowTouchAreaParams);

        upArrowTouchArea.setOnClickListener(new ScrollUpAnimator(this));
        downArrowTouchArea.setOnClickListener(new ScrollDownClickListener(this));
        // Here the arrow visibility is decided before the scroll view is built, using the unsorted
        // option count.
        int count = result.getOptions().size();
        if (count <= 4) {
            upArrow.setVisibility(ViewGroup.INVISIBLE);
            downArrow.setVisibility(ViewGroup.INVISIBLE);
        }

        voteListView = new ObservableScrollView(mContext);
        voteListView.setVerticalScrollBarEnabled(false);
        ScrollViewHelper.setup(voteListView);
        FrameLayout.LayoutParams voteListViewParams = new FrameLayout.LayoutParams((int) (210 * scale), (int) (203 * scale));
        voteListViewParams.topMargin = (int) (62 * scale);
        voteListViewParams.leftMargin = (int) (15 * scale);
        voteListViewParams.bottomMargin = (int) (91 * scale);
        contentLayout.addView(voteListView, voteListViewParams);

        voteListContainer = new LinearLayout(mContext);
        voteListContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        voteListView.addView(voteListContainer, containerParams);

        voteListView.setOnScrollListener(new ArrowVisibilityListener(this));

        for (int i = 0; i < count; i++) {
            FrameLayout vf = new FrameLayout(mContext);
            RelativeLayout.LayoutParams vfParams;
            if (i == 3 && count == 4) {
                vfParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (45.75 * scale));
            } else if (count > 4 && i == count - 1) {
                vfParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (45.75 * scale));
            } else {
                vfParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (52.75 * scale));
            }
            voteListContainer.addView(vf, vfParams);

            FrameLayout itemContentLayout = new FrameLayout(mContext);
            vf.addView(itemContentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (45.75 * scale)));
            int color;
            // No LikeStore lookup is made, so every row gets the same translucent border.
            color = Color.parseColor("#66ed6a29");
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(1, color);
            itemContentLayout.setBackgroundDrawable(drawable);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final String url = result.getOptions().get(i).getImageUrl();
            ImageLoader.with(mContext).load(url).diskCacheStrategy(CacheStrategy.SOURCE).placeholder(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_small_loading")).into(imageView);
            FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams((int) (45.75 * scale) - 2, (int) (45.75 * scale) - 2);
            imageViewParams.leftMargin = (int) (10 * scale);
            imageViewParams.topMargin = 1;
            imageViewParams.bottomMargin = 1;
            itemContentLayout.addView(imageView, imageViewParams);


            TextView textView = new TextView(mContext);
            textView.getPaint().setFakeBoldText(true);
            String text = result.getOptions().get(i).getTitle();
            // Titles longer than five characters are cut to four characters followed by "...".
            if (text.length() > 5) {
                text = text.substring(0, 4);
                text = text + "...";
            }
            textView.setText(text);
            textView.setTextColor(Color.parseColor("#EAEAEA"));
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (22 * scale));
            textViewParams.leftMargin = (int) (76.02 * scale);
            textViewParams.topMargin = (int) (4 * scale);
            textViewParams.rightMargin = (int) (10 * scale);
            textViewParams.gravity = Gravity.LEFT | Gravity.TOP;
            itemContentLayout.addView(textView, textViewParams);

            TextView countView = new TextView(mContext);
            countView.setGravity(Gravity.BOTTOM);
            textView.getPaint().setFakeBoldText(true);
            // The real count is not shown while voting is open; every row shows the same
            // placeholder text.
            countView.setText("????票");

            countView.setTextColor(Color.parseColor("#EAEAEA"));
            countView.setLines(1);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            FrameLayout.LayoutParams countViewParams = new FrameLayout.LayoutParams((int) (160 * scale), (int) (22 * scale));
            countViewParams.leftMargin = (int) (76.02 * scale);
            countViewParams.bottomMargin = (int) (4 * scale);
            countViewParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            itemContentLayout.addView(countView, countViewParams);


            // The vote button: a filled, rounded 48 x 20 scaled label in the row's bottom-right
            // corner, where results mode shows the percentage.
            TextView progressView = new TextView(mContext);
            progressView.setGravity(Gravity.CENTER);
            progressView.setClickable(true);
            progressView.setText("投票");
            progressView.setTextColor(Color.parseColor("#EAEAEA"));
            progressView.setLines(1);
            progressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);


            GradientDrawable voteButtonBackground = new GradientDrawable();
            int voteButtonColor = Color.parseColor("#ed6a29");
            voteButtonBackground.setCornerRadius(5.0f);
            voteButtonBackground.setStroke(1, voteButtonColor);
            voteButtonBackground.setColor(voteButtonColor);
            progressView.setBackgroundDrawable(voteButtonBackground);

            FrameLayout.LayoutParams progressViewParams = new FrameLayout.LayoutParams((int) (48 * scale), (int) (20 * scale));
            progressViewParams.rightMargin = (int) (7 * scale);
            progressViewParams.bottomMargin = (int) (5 * scale);
            progressViewParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            itemContentLayout.addView(progressView, progressViewParams);
            // 点击事件
            int finalI1 = i;

            int voteNum = 0;
            try {
                voteNum = Integer.parseInt(result.getOptions().get(i).getVoteCount());
            } catch (Exception e) {
            }
            // Evaluated left to right, so the int addition runs before the string conversion; a
            // count of "41" gives "42", and a count that fails to parse gives "1".
            final String voteOptionId = voteNum + 1 + "";
            // The listener receives this view, the vote info, the row index, the tag and the
            // computed string.
            progressView.setOnClickListener(new ItemClickListener(this, result, finalI1, item, voteOptionId));

        }

    }

    // Accessor used by the listener classes of this view.
    static void markVoted(VoteCardView view) {
        view.hasVoted = true;
    }

    /**
     * Keeps a local copy of the vote id for onVoteUpdate's matching, in addition to passing it to
     * the superclass.
     */
    @Override
    public final void setVoteId(String voteId) {
        super.setVoteId(voteId);
        this.voteId = voteId;
    }

    /**
     * Only the height drives sizing: scale = height / 375, so a 750 px height gives scale 2.0 and
     * a root width of 450 px. Loading is then shown until bindData swaps the layers.
     */
    @Override
    public final void onLayoutSize(float viewWidth, float viewHeight) {
        this.height = viewHeight;
        this.scale = this.height / 375.0f;

        this.rootParams.width = (int) (225 * scale);
        this.rootLayout.setLayoutParams(this.rootParams);

        this.contentParams.width = (int) (225 * scale);
        this.contentLayout.setLayoutParams(this.contentParams);

        this.loadingParams.width = (int) (225 * scale);
        this.loadingLayout.setLayoutParams(this.loadingParams);

        this.contentLayout.setVisibility(ViewGroup.INVISIBLE);
        this.loadingLayout.setVisibility(ViewGroup.VISIBLE);

        requestData();
    }

    @Override
    public final void onVoteUpdate(VoteEvent result) {
        // Pushed updates are ignored until hasVoted is set through markVoted. The open-ballot
        // branch of bindData sets it back to false on each bind.
        if (!hasVoted) {
            return;
        }
        // The event must match both the vote id from setVoteId and the bound tag's id; voteData
        // must already be bound for this comparison to run.
        if (result.getVoteId().equals(voteId) && result.getTagId().equals(this.voteData.getId())) {
            // Updates that carry a different number of options are dropped whole, so no partial
            // merge happens.
            if (this.voteData.getVoteInfo().getOptions().size() != result.getVoteOptions().size()) {
                return;
            }
            int curVote = 0;
            for (int i = 0; i < result.getVoteOptions().size(); i++) {
                // Counts are parsed with no catch here, so a non-numeric pushed count throws out
                // of this method.
                int opVote = Integer.parseInt(result.getVoteOptions().get(i).getVoteCount());
                curVote = curVote + opVote;
                // Options are matched by id, not by position, so a pushed list in a different
                // order still updates the right entries.
                for (int j = 0; j < this.voteData.getVoteInfo().getOptions().size(); j++)
                    if (result.getVoteOptions().get(i).getId().equals(this.voteData.getVoteInfo().getOptions().get(j).getId())) {
                        this.voteData.getVoteInfo().getOptions().get(j).setVoteCount(result.getVoteOptions().get(i).getVoteCount());
                        this.voteData.getVoteInfo().getOptions().get(j).setTitle(result.getVoteOptions().get(i).getTitle());
                    }
            }
            // For example, a bound total of 100 with a pushed sum of 101 posts a rebuild. A pushed
            // sum of 100 still updates voteData's counts but rebuilds nothing.
            if (curVote > totalVotes) {
                // Posted to the main looper so the rebuild of views runs on the main thread,
                // whatever thread delivered the event.
                new Handler(mContext.getMainLooper()).post(new ClearAndReloadTask(this));
            }
        }
    }

    @Override
    public final void bindData(TagItem tagItem) {
        // Sizes depend on scale, so building waits until onLayoutSize has recorded a non-zero
        // height.
        if (this.height != 0) {
            // Clears every row, arrow and ad view from the previous bind before rebuilding, which
            // also detaches adImage for reuse.
            contentLayout.removeAllViews();

            clickUrl = null;
            // A null tag leaves the content layer empty, but the layer swap at the end still runs.
            if (tagItem != null) {
                // A non-empty top-level option list replaces the vote info's own options, and the
                // totals and rows below are built from it.
                if (tagItem.getVoteOptions().size() > 0) {
                    tagItem.getVoteInfo().setOptions(tagItem.getVoteOptions());
                }
                this.voteData = tagItem;
                // totalVotes starts again from this bind's sum, and onVoteUpdate reloads only when
                // a pushed total exceeds it. This loop has no catch, so a non-numeric count throws
                // NumberFormatException out of bindData.
                totalVotes = 0;
                for (int i = 0; i < this.voteData.getVoteInfo().getOptions().size(); i++) {
                    int opVote = Integer.parseInt(this.voteData.getVoteInfo().getOptions().get(i).getVoteCount());
                    totalVotes = totalVotes + opVote;
                }

                this.mTagId = tagItem.getId();
                this.voteKey = tagItem.getId() + "_vote";

                // A non-zero value here is a time written by saveLastShowTime for this tag, and it
                // sends this bind into results mode.
                long time = LikeStore.getLong(mContext, this.mTagId, this.mTagId);

                long curreentTime = System.currentTimeMillis();
                // The current time is formatted and parsed in the default time zone, which
                // truncates it to whole seconds before the comparison with endDate.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String beginTime = format.format(curreentTime);
                try {
                    startDate = format.parse(beginTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A trailing "Z" is rewritten to " UTC" so the string fits the pattern's
                // space-and-zone ending; a null end time or schedule throws here.
                String endTime = tagItem.getVoteInfo().getSchedule().getEndTime().replace("Z", " UTC");
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                try {
                    endDate = format1.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Show the results once the vote has ended or the user has already voted
                if (DateUtil.isAfter(startDate, endDate) || time != 0) {
                    // Any exception while building the rows is swallowed, so the views added
                    // before the failure stay on screen.
                    try {
                        showVoteItems(tagItem, true);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        showVoteItemsStatic(tagItem);
                    } catch (Exception e) {
                    }
                    // Reset on every open-ballot bind, so pushed updates are ignored again until
                    // markVoted runs.
                    this.hasVoted = false;
                }


            List<AdMaterial> adMaterials = tagItem.getAdMaterials();
            // The checks reduce to at least two materials; only the second one, at index 1,
            // supplies the ad image and monitor URLs.
            if (adMaterials != null && adMaterials.size() > 0 && adMaterials.size() >= 2) {

                String url = adMaterials.get(1).getUrl();
                if (adMaterials.get(1).getMonitor() != null && !TextUtils.isEmpty(adMaterials.get(1).getMonitor().getUrl())) {
                    // Each non-empty monitor URL is handed to a ViewUrlPinger on a new thread on
                    // every bind, so rebinding the same tag starts them again.
                    new Thread(new ViewUrlPinger(this, adMaterials.get(1).getMonitor().getUrl())).start();
                }
                if (adMaterials.get(1).getThirdPartyMonitor() != null && !TextUtils.isEmpty(adMaterials.get(1).getThirdPartyMonitor().getUrl())) {
                    new Thread(new ViewUrlPinger(this, adMaterials.get(1).getThirdPartyMonitor().getUrl())).start();
                }

                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // An empty URL leaves adImage with whatever image it already had.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.with(mContext).load(url).placeholder(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_vote_ad")).into(adImage);
                }
            }


            List<LinkItem> adLinks = tagItem.getAdLinks();
            if (adLinks != null && adLinks.size() > 0) {
                clickUrl = adLinks.get(0).getUrl();
            }
            // The click listener is set again on every non-null bind and reads state from this
            // view, including clickUrl as set just above.
            adImage.setOnClickListener(new VoteImageClickListener(this));
            }
        }

        // Runs even when height is zero or the tag is null, so the loading layer is hidden after
        // any bind.
        contentLayout.setVisibility(ViewGroup.VISIBLE);
        loadingLayout.setVisibility(ViewGroup.INVISIBLE);
    }

    /**
     * Records the current time under the tag id, so the next bind of the same tag takes the
     * results branch; it does nothing before the first bind sets mTagId.
     */
    @Override
    public final void saveLastShowTime() {
        super.saveLastShowTime();
        if (!TextUtils.isEmpty(this.mTagId)) {
            LikeStore.putLong(mContext, this.mTagId, this.mTagId, System.currentTimeMillis());
        }
    }

    @Override
    public final void onShown() {
        super.onShown();
        // ShowDelayTask runs 500 ms after the superclass's onShown, on the looper of the thread
        // that calls onShown.
        new Handler().postDelayed(new ShowDelayTask(this), 500);
    }

    /**
     * Moves the vote list right by 210 * scale over 500 ms; at scale 2.0 that is 420 px. It uses
     * the list built by the latest showVoteItems or showVoteItemsStatic call.
     */
    public final void playSlideInAnimation() {
        TranslateAnimation translateAnimator = new TranslateAnimation(0.0f, scale * 210.0f, 0.0f, 0.0f);
        translateAnimator.setDuration(500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimator);
        animationSet.setFillEnabled(true);
        voteListView.setAnimation(animationSet);
        animationSet.startNow();
    }

}
