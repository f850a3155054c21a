/*
 * Builds and drives a side panel that shows a vote attached to a video tag: a spinning loading
 * layer first, then either a list of options to vote on or a bar chart of the results.
 * setDisplaySize must run first, because it fixes the scale from the display height and sets
 * height, and bindData builds nothing while height is 0. bindData picks the list or the results
 * from the vote period's start date and from any vote time that onAction stored under the tag id.
 * Both screens rebuild every child of contentLayout from scratch and reuse adImage and goLayout.
 * onVoteUpdate accepts pushed counts only while resultsShown is set, and posts a reload on the
 * main thread when the total grows.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.image.ImageLoader;
import cn.com.zalrivik.venvy.model.event.VoteEvent;
import cn.com.zalrivik.venvy.model.tag.LinkItem;
import cn.com.zalrivik.venvy.model.tag.AdMaterial;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.vote.VoteInfo;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A vote panel built on AdBaseView, which places rootLayout through addRootView and is driven
 * through the lifecycle methods overridden below.
 */
public final class VoteView extends AdBaseView {

	private TextView titleView;
	private FrameLayout rootLayout;
	private RelativeLayout.LayoutParams rootParams;
	FrameLayout contentLayout;
	private FrameLayout.LayoutParams contentParams;
	ScrollView scrollView;
	AdImageView adImage;
	private AdImageView voteIcon;
	private FrameLayout loadingLayout;
	private FrameLayout.LayoutParams loadingParams;
	private AdImageView loadingImage;
	private FrameLayout.LayoutParams loadingImageParams;
	private LinearLayout resultsContainer;
	FrameLayout goLayout;
	private TextView goText;
	private FrameLayout.LayoutParams goLayoutParams;
	private FrameLayout.LayoutParams adImageParams;
	private AdImageView panelBackground;
	Context context;
	private AdImageView goIcon;
	/**
	 * Pixels per design unit, set by setDisplaySize to top / 375. A top of 750 gives 2, so every
	 * 225-unit width becomes 450 px.
	 */
	private float scale = 1;
	/**
	 * Stays 0 until setDisplaySize runs, and bindData builds no content while it is 0.
	 */
	private float height = 0;
	TagItem currentItem;
	/**
	 * Gates onVoteUpdate. bindData clears it on the vote-list path, and markResultsShown is the
	 * only place shown here that sets it.
	 */
	boolean resultsShown = false;
    /**
     * Holds the video id. It names the SharedPreferences file that showResults reads, and
     * onVoteUpdate matches it against the update's video id.
     */
    String prefName = null;
    private String mTagId = null;
    /**
     * Built by bindData as tag id plus "_vote". It is the key, in the prefName preferences, of the
     * index of the option the user picked.
     */
    String voteKey = null;
    String clickUrl = null;
    /**
     * The sum of all option counts at the last bindData. onVoteUpdate reloads only when a pushed
     * sum is larger than this.
     */
    int totalVotes = 0;

	/**
	 * 获取到当前的时间
	 */
	Date currentDate;
	/**
	 * Parsed from the vote period date in bindData. Together with currentDate, it decides whether
	 * the list or the results are shown.
	 */
	Date startDate;

	public VoteView(Context context) {
		super(context);
		this.context = context;

		// Loading and content share one frame. Content is added second, so it draws on top, and
		// the two only ever swap visibility.
		rootLayout = new FrameLayout(this.context);
		rootParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		contentLayout = new FrameLayout(this.context);
		contentParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		loadingLayout = new FrameLayout(this.context);
		loadingLayout.setBackgroundColor(Color.parseColor("#333333"));

		loadingParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		loadingImage = new AdImageView(this.context);
		loadingImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
		loadingImageParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingImageParams.gravity = Gravity.CENTER;
		loadingLayout.addView(loadingImage, loadingImageParams);
		// The spinner starts at construction and keeps running. It is only hidden, never stopped,
		// when bindData reveals the content.
		loadingImage.startAnimation(AnimUtils.createRotateAnimation());

		adImage = new AdImageView(this.context);
		adImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_vote_ad"));

		goLayout = new FrameLayout(this.context);
		// Stays hidden until bindData finds a media entry or a click url.
		goLayout.setVisibility(View.INVISIBLE);


		rootLayout.addView(loadingLayout, loadingParams);
		rootLayout.addView(contentLayout, contentParams);

		addRootView(rootLayout, rootParams);
	}

    /**
     * The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, as GradientDrawable expects. The zero-width stroke in the fill colour adds no
     * visible border.
     */
    private static GradientDrawable createRoundedDrawable(int fillColor, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadii(cornerRadii);
        drawable.setStroke(0, fillColor);
        return drawable;
    }

	// 显示投票结果
	private void showResults(TagItem data, boolean mainThread) {
        VoteInfo voteInfo = data.getVoteInfo();

		panelBackground = new AdImageView(context);
		panelBackground.setBackgroundColor(Color.parseColor("#1A1A1A"));
		// -1 is MATCH_PARENT, so the dark backdrop spans the full panel height at 211 units wide.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(211.0f * scale),
				-1);
		params.leftMargin = (int)(15.0f * scale);
		params.topMargin = 0;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		contentLayout.addView(panelBackground, params);


		adImageParams = new FrameLayout.LayoutParams(
				(int)((210.0f * scale)), (int)((84.0f*scale)));
		adImageParams.leftMargin = (int) (15.0f * scale);
		adImageParams.topMargin = 0;
		// adImage is the same view on every rebuild. Adding it again works only because bindData's
		// removeAllViews detached it first, since Android throws IllegalStateException when adding
		// a child that already has a parent.
		contentLayout.addView(adImage, adImageParams);

		goLayoutParams = new FrameLayout.LayoutParams(
				(int)((60.0f * scale)), (int)((24.0f*scale)));
		goLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		goLayoutParams.topMargin = (int)(40.0f*scale);
		contentLayout.addView(goLayout, goLayoutParams);

		int color = Color.parseColor("#a3000000");
		GradientDrawable colorDrawable = new GradientDrawable();
		colorDrawable.setColor(color);
		float cornerRadii = DensityUtil.dip2px(mContext, 13);
		// Pairs are top-left, top-right, bottom-right, bottom-left. An x radius of 0 on both right
		// corners keeps that edge square, while the left side is rounded.
		colorDrawable.setCornerRadii(new float[]{cornerRadii, cornerRadii, 0f, cornerRadii, 0f,
				cornerRadii, cornerRadii, cornerRadii});
		colorDrawable.setStroke(1, color);
		goLayout.setBackgroundDrawable(colorDrawable);

		goIcon = new AdImageView(context);
		goIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote_on"));
		params = new FrameLayout.LayoutParams(
				(int)(10.0f*scale), (int)(10.0f*scale));
		params.rightMargin = (int)(10.0f*scale);
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		goLayout.addView(goIcon, params);

		goText = new TextView(context);
		goText.setTextColor(Color.parseColor("#F0FFFFFF"));
		goText.setText("GO");
		params = new FrameLayout.LayoutParams(
				(int)(30.0f*scale), (int)(23.0f*scale));
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.leftMargin = (int)(10.0f*scale);
		goLayout.addView(goText, params);


		voteIcon = new AdImageView(context);
		voteIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote"));
		params = new FrameLayout.LayoutParams(
				(int)(30.0f*scale), (int)(30.0f*scale));
		params.leftMargin = 0;
		params.topMargin = (int)(69.0f*scale);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		contentLayout.addView(voteIcon, params);

        String title = data.getTitle();
		titleView = new TextView(context);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setText(title);
		titleView.setTextColor(Color.parseColor("#FFFFFF"));
		titleView.setMaxLines(2);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

		params = new FrameLayout.LayoutParams(
				(int)((180.0f * scale)), (int)((50.0f*scale)));
		params.leftMargin = (int)(32.0f*scale);
		params.topMargin = (int)(100.0f*scale);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		contentLayout.addView(titleView, params);

		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
        float scrollHeight = 230.0f;
		params = new FrameLayout.LayoutParams(
				(int)((210.0f * scale)), (int)((scrollHeight*scale)));
		params.leftMargin = (int) (15.0f * scale);
		// A title over 10 characters pushes the list 20 units lower, which leaves room for the
		// second line the title view allows. At scale 1 the top becomes 150 px instead of 130.
		if (title.length() > 10) {
			params.topMargin = (int) (150.0f * scale);
		} else {
			params.topMargin = (int) (130.0f * scale);
		}

        contentLayout.addView(scrollView, params);

		resultsContainer = new LinearLayout(context);
		resultsContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams paramsRl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.addView(resultsContainer, paramsRl);

        int size = voteInfo.getOptions().size();
        // The file is named by the video id from setVideoId, and voteKey selects this tag's stored
        // choice in it.
        SharedPreferences prefs = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // When no vote is stored, the default of -1 highlights no option.
        int savedVote = prefs.getInt(voteKey, -1);

        // Finds the leading option and the total. A strict less-than keeps the first option on
        // ties, and when every count is 0, maxIndex stays 0.
        int max = 0;
        int maxIndex = 0;
        int voteCount = 0;
        for (int i = 0; i < size; i++) {
            int curCount = 0;
            try {
                // A count that is missing or not numeric is treated as 0 and does not stop the
                // loop.
                curCount = Integer.parseInt(voteInfo.getOptions().get(i).getCount());
            } catch (Exception e) {

            }

            if (max < curCount) {
                max = curCount;
                maxIndex = i;
            }

            voteCount += curCount;
        }

		// When every count is 0, voteRate is never assigned, so every bar keeps the minimum width
		// and shows 0.
		float voteRate = 0;
		// 计算百分比就需要单个投票的数目
		// Symbols of Locale.US, so the result parses back with Float.parseFloat in every locale.
		DecimalFormat decimalFormat = new DecimalFormat(".0000", new DecimalFormatSymbols(Locale.US));

        for (int i = 0; i < size; i++) {
			FrameLayout optionContainer = new FrameLayout(context);
			paramsRl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(int)(scale*60.0f));
			resultsContainer.addView(optionContainer, paramsRl);

			int grayValue = 0;
			if (voteCount != 0) {
                try {
                    grayValue = Integer.parseInt(voteInfo.getOptions().get(i).getCount());
                } catch (Exception e) {

                }
                // Example: 1 vote out of 3 gives 0.33333334, the format rounds it to ".3333", and
                // this is parsed back as 0.3333.
                String valueStr = String.valueOf((float) grayValue/(float) voteCount );
                voteRate = Float.parseFloat(decimalFormat.format(Float.parseFloat(valueStr)));

			}

			TextView optionText = new TextView(context);
			optionText.getPaint().setFakeBoldText(true);
			optionText.setText(voteInfo.getOptions().get(i).getTitle());
			optionText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			optionText.setTextColor(Color.parseColor("#EAEAEA"));
			optionText.setLines(1);
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);

            if (i == savedVote) {
            	optionText.setTextColor(Color.parseColor("#FCEE21"));
            }

			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int)(160.0f*scale),
					(int)(scale*22.0f));
			params1.leftMargin = (int)(7.0f*scale);
			params1.topMargin = (int)(0.0f*scale);
			params1.gravity = Gravity.LEFT | Gravity.TOP;

			optionContainer.addView(optionText, params1);


			AdImageView optionGraph = new AdImageView(context);
            float[] radius = {0*scale, 0*scale, 15*scale, 15*scale, 15*scale,
					15*scale, 0*scale, 0*scale};

            optionGraph.setBackgroundDrawable(createRoundedDrawable(Color.parseColor("#638DE0"),
					radius));

			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
					(int)((50 + voteRate * 100)*scale), (int)(26.0f*scale));
			params2.leftMargin = 0;
			params2.topMargin = (int)(22.0f*scale);
			params2.gravity = Gravity.LEFT | Gravity.TOP;

			optionContainer.addView(optionGraph, params2);

			if (mainThread) {
				// Each bar starts shifted left in proportion to its share, up to 80 units for
				// 100%, and slides back into place over one second.
				Animation translate = new TranslateAnimation((int)(-80.0f * voteRate * scale), 0, 0, 0);
				translate.setDuration(1000);
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(translate);
				set.setFillEnabled(true);
				optionGraph.setAnimation(set);
				set.startNow();

				// new Handler() binds to the calling thread's Looper, so this branch needs a
				// thread that has one. One such runnable is posted per option.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Scrolling one pixel and back leaves the position unchanged but makes the
						// scroll view scroll and redraw once the bars have finished sliding.
						scrollView.scrollBy(1, 1);
						scrollView.scrollBy(-1, -1);
					}
				}, 1000);

			}

			MarqueeTextView grayNum = new MarqueeTextView(context);
			// Receives the share as a percentage, for example 33.33 for 0.3333.
			grayNum.setValue(voteRate * 100);
			grayNum.useShortDuration();
			grayNum.start();
			grayNum.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			grayNum.setTextColor(Color.parseColor("#1A1A1A"));
			grayNum.setLines(1);
			grayNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);

			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int)(80.0f*scale),
					(int)((scale*22.0f)));
			params3.leftMargin = (int)(7.0f*scale);
			params3.topMargin = (int)(25.0f*scale);
			params3.gravity = Gravity.LEFT | Gravity.TOP;
			optionContainer.addView(grayNum, params3);

			AdImageView optionDim = new AdImageView(context);
			optionDim.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_dim"));
			params1 = new FrameLayout.LayoutParams(
					(int)(16.0f*scale), (int)(16.0f*scale));
			// Measuring with UNSPECIFIED gives the text's natural one-line width. The icon is
			// placed 15 units past that width, right after the text.
			optionText.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int width = optionText.getMeasuredWidth();
			params1.leftMargin = (int)(15.0f*scale + width);
			params1.topMargin = (int)(2.0f*scale);
			params1.gravity = Gravity.LEFT | Gravity.TOP;
			// Only the leading option, the first with the highest count, keeps its icon visible.
			// The rest stay laid out but invisible.
			if (maxIndex != i) {
				optionDim.setVisibility(View.INVISIBLE);
			}
			optionContainer.addView(optionDim, params1);
		}
		// Once the bars have slid in, pushed counts are applied (VoteScrollRestoreTask).
		if (mainThread) {
			new Handler().postDelayed(new VoteScrollRestoreTask(this), 1000);
		}
	}

	// Accessors used by the listener classes of this view.
	static void showResultsFor(VoteView view, TagItem item, boolean mainThread) {
		// Delegates directly, so the caller gets the same rebuild of the results, including the
		// animation when mainThread is true.
		view.showResults(item, mainThread);
	}

	/**
	 * Setting this is what lets later onVoteUpdate calls apply pushed counts.
	 */
	static void markResultsShown(VoteView view) {
		view.resultsShown = true;
	}

	/**
	 * Builds the same header as showResults, but with a list 10 units taller. Each option gets a
	 * clickable row instead of a bar.
	 */
	private void showVoteList(TagItem data) {
        VoteInfo voteInfo = data.getVoteInfo();

		panelBackground = new AdImageView(context);
		panelBackground.setBackgroundColor(Color.parseColor("#1A1A1A"));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(211.0f * scale),
				-1);
		params.leftMargin = (int)(15.0f * scale);
		params.topMargin = 0;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		contentLayout.addView(panelBackground, params);


		adImageParams = new FrameLayout.LayoutParams(
				(int)((210.0f * scale)), (int)((84.0f*scale)));
		adImageParams.leftMargin = (int) (15.0f * scale);
		adImageParams.topMargin = 0;
		contentLayout.addView(adImage, adImageParams);

		goLayoutParams = new FrameLayout.LayoutParams(
				(int)((60.0f * scale)), (int)((24.0f*scale)));
		goLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		goLayoutParams.topMargin = (int)(40.0f*scale);
		contentLayout.addView(goLayout, goLayoutParams);

		int color = Color.parseColor("#a3000000");
		GradientDrawable colorDrawable = new GradientDrawable();
		colorDrawable.setColor(color);
		float cornerRadii = DensityUtil.dip2px(mContext, 13);
		colorDrawable.setCornerRadii(new float[]{cornerRadii, cornerRadii, 0f, cornerRadii, 0f,
				cornerRadii, cornerRadii, cornerRadii});
		colorDrawable.setStroke(1, color);
		goLayout.setBackgroundDrawable(colorDrawable);

		goIcon = new AdImageView(context);
		goIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote_on"));
		params = new FrameLayout.LayoutParams(
				(int)(10.0f*scale), (int)(10.0f*scale));
		params.rightMargin = (int)(10.0f*scale);
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		goLayout.addView(goIcon, params);

		goText = new TextView(context);
		goText.setTextColor(Color.parseColor("#F0FFFFFF"));
		goText.setText("GO");
		params = new FrameLayout.LayoutParams(
				(int)(30.0f*scale), (int)(23.0f*scale));
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.leftMargin = (int)(10.0f*scale);
		goLayout.addView(goText, params);


		voteIcon = new AdImageView(context);
		voteIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote"));
		params = new FrameLayout.LayoutParams(
				(int)(30.0f*scale), (int)(30.0f*scale));
		params.leftMargin = 0;
		params.topMargin = (int)(69.0f*scale);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		contentLayout.addView(voteIcon, params);

        String title = data.getTitle();
		titleView = new TextView(context);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setText(title);
		titleView.setTextColor(Color.parseColor("#FFFFFF"));
		titleView.setMaxLines(2);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

		params = new FrameLayout.LayoutParams(
				(int)((180.0f * scale)), (int)((50.0f*scale)));
		params.leftMargin = (int)(32.0f*scale);
		params.topMargin = (int)(100.0f*scale);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		contentLayout.addView(titleView, params);

		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		params = new FrameLayout.LayoutParams(
				(int)((210.0f * scale)), (int)((240.0f*scale)));
		params.leftMargin = (int) (15.0f * scale);
		if (title.length() > 10) {
			params.topMargin = (int) (150.0f * scale);
		} else {
			params.topMargin = (int) (130.0f * scale);
		}
		contentLayout.addView(scrollView, params);

		resultsContainer = new LinearLayout(context);
		resultsContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams paramsRl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.addView(resultsContainer, paramsRl);

        int size = voteInfo.getOptions().size();
		// Each row is 55 units tall and holds a black background, a round vote button and the
		// option title.
		for (int i = 0; i < size; i++) {
			FrameLayout optionContainer = new FrameLayout(context);
			paramsRl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(int)(scale*55.0f));
			resultsContainer.addView(optionContainer, paramsRl);

			AdImageView optionBackground = new AdImageView(context);
            // Rounded on the left corners and square on the right, the mirror image of the result
            // bars.
            float[] radius = {20*scale, 20*scale, 0*scale, 0*scale, 0*scale,
					0*scale, 20*scale, 20*scale};

            optionBackground.setBackgroundDrawable(createRoundedDrawable(
                    Color.parseColor("#000000"), radius));

			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
					(int)((200.0f * scale)), (int)((40.0f*scale)));
			params1.leftMargin = (int)(15.0f*scale);
			params1.topMargin = (int)(0.0f*scale);
			params1.gravity = Gravity.LEFT | Gravity.TOP;
			optionContainer.addView(optionBackground, params1);

			Button optionVote = new Button(context);
			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int)(20.0f*scale),
					(int)(scale*20.0f));
			params3.leftMargin =  (int)(25.0f*scale);
			params3.topMargin = (int)(10.0f*scale);
			params3.gravity = Gravity.LEFT | Gravity.TOP;
			optionVote.setBackgroundResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_vote_btn_normal"));

            // A count that is missing or not numeric counts as 0, so curInc becomes "1". Otherwise
            // curInc is the current count plus one, as text.
            int curCount = 0;
            try {
                curCount = Integer.parseInt(voteInfo.getOptions().get(i).getCount());
            } catch (Exception e) {

            }
            final String curInc = String.valueOf(curCount + 1);

            // The button and the row background both get the same view, option index, button, item
            // and incremented count, so a tap on either is handled by listeners built from
            // identical data.
            optionVote.setOnClickListener(new VoteButtonClickListener(this,
					voteInfo, i, optionVote, data, curInc));

			optionBackground.setOnClickListener(new ResultClickListener(this,
					voteInfo, i, optionVote, data, curInc));

			optionContainer.addView(optionVote, params3);

			TextView optionText = new TextView(context);
			optionText.getPaint().setFakeBoldText(true);
			optionText.setText(voteInfo.getOptions().get(i).getTitle());
			optionText.setTextColor(Color.parseColor("#EAEAEA"));
			optionText.setLines(1);
			optionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);

            params1 = new FrameLayout.LayoutParams((int)(160.0f*scale),
					(int)(scale*22.0f));
			params1.leftMargin = (int)(65.0f*scale);
			params1.topMargin = (int)(9.0f*scale);
			params1.gravity = Gravity.LEFT | Gravity.TOP;
			optionContainer.addView(optionText, params1);
		}
	}



	@Override
	public void setVideoId(String id) {
		super.setVideoId(id);
        // The id is kept for the vote preferences file name and for matching pushed vote updates.
        prefName = id;
	}

	@Override
	public void setDisplaySize(final float left, final float top) {
		height = top;
		// The design height is 375 units, so every size below scales from the given top. left is
		// not used.
		scale = top / 375.0f;

		rootParams.width = (int)(225.0f * scale);
		rootLayout.setLayoutParams(rootParams);

		contentParams.width = (int)(225.0f * scale);
		contentLayout.setLayoutParams(contentParams);

		loadingParams.width = (int)(225.0f * scale);
		loadingLayout.setLayoutParams(loadingParams);

		// Until bindData runs, only the spinner shows.
		contentLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);

		super.showPanel();
	}

	@Override
	public void bindData(TagItem data) {
        // Without setDisplaySize there is no scale to lay out with, so this skips straight to
        // revealing an empty content layer.
        if (height != 0) {
            // Clearing detaches the reused adImage and goLayout so the screen builders can add
            // them again. It also discards the previous screen.
            contentLayout.removeAllViews();
            clickUrl = null;

            if (data != null) {
                // Updating the vote data
                if (data.getVoteOptions().size() > 0) {
                    // Non-empty vote options replace those inside VoteInfo, so totalVotes and both
                    // screens read the newer list.
                    VoteInfo voteInfo = data.getVoteInfo();
                    voteInfo.setOptions(data.getVoteOptions());
                }

                currentItem = data;

                // The sum replaces totalVotes, which onVoteUpdate uses to decide whether to
                // reload. Unlike showResults, a non-numeric count here throws out of bindData.
                totalVotes = 0;
                for (int i = 0; i < currentItem.getVoteInfo().getOptions().size(); i++) {
                    totalVotes += Integer.parseInt(currentItem.getVoteInfo().getOptions().get(i).getCount());
                }

                mTagId = data.getId();
                // This key must match what the vote listeners store under, because showResults
                // highlights the option index saved here.
                voteKey = data.getId() + "_vote";
                boolean user_Voted = false;

                // A nonzero value is a time recorded by onAction, which forces the results screen.
                long voteTime = LikeStore.getLong(mContext, mTagId, mTagId);
                long systemTime = System.currentTimeMillis();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // Formatting and re-parsing drops the milliseconds, leaving currentDate at
                    // whole-second precision.
                    String format = sdf.format(systemTime);
                    currentDate = sdf.parse(format);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                String periodDateStr = data.getVoteInfo().getPeriod().getDate();
                // The trailing "Z" becomes " UTC" so the pattern's Z letter can parse it as a
                // named zone. If parsing fails, startDate keeps its previous value.
                periodDateStr = periodDateStr.replace("Z", " UTC");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                try {
                    startDate = simpleDateFormat.parse(periodDateStr);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                // Results are shown either when the DateUtil.isAfter check on the two dates holds,
                // or when a vote time was stored. Otherwise the vote list is shown.
                if (DateUtil.isAfter(currentDate, startDate) || voteTime != 0) {
                    user_Voted = true;
                }

                if (!user_Voted) {
                    try {
                        showVoteList(data);
                    } catch (Exception e) {
                    }
                    // Screen-building errors are swallowed, so a bad item leaves a partly built or
                    // empty panel instead of an exception.
                    resultsShown = false;

                } else {
                    try {
                        showResults(data, true);
                    } catch (Exception e) {
                    }
                }

            // Loading the ad image and pinging its monitor urls
            List<AdMaterial> pingSource = data.getMediaList();
            // Only the second media entry is used, and only when at least two exist.
            if (pingSource != null && pingSource.size() > 0
                    && pingSource.size() >= 2) {
                String iconUrl;
                iconUrl = pingSource.get(1).getUrl();
                if (pingSource.get(1).getMonitor() != null
                        && !TextUtils.isEmpty(pingSource.get(1).getMonitor().getUrl())) {
                    // Each non-empty monitor url is pinged on its own new thread, up to two
                    // threads per bindData.
                    new Thread(new VoteUrlPinger(this,pingSource.get(1).getMonitor().getUrl()))
                    .start();
                }
                if (pingSource.get(1).getThirdPartyMonitor() != null
                        && !TextUtils.isEmpty(pingSource.get(1).getThirdPartyMonitor().getUrl())) {
                    new Thread(new VoteUrlPinger(this,pingSource.get(1).getThirdPartyMonitor().getUrl()))
                    .start();
                }

                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader.with(mContext)
                            .load(iconUrl)
                            .placeholder(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_vote_ad"))
                            .into(adImage);
                }
                // A media entry makes the GO button visible, but the click-url check below decides
                // its final visibility.
                goLayout.setVisibility(View.VISIBLE);
            }

            // GO Button Clicked Url
            List<LinkItem> clickData = data.getLinks();
            if (clickData != null && clickData.size() > 0) {
                // Only the first link's url is used. It stays null after the reset above when no
                // links exist.
                clickUrl = clickData.get(0).getUrl();
            }
            adImage.setOnClickListener(new AdImageClickListener(this));

            // Without a click url, GO is hidden again even when a media entry showed it.
            if (!TextUtils.isEmpty(clickUrl)) {
                goLayout.setVisibility(View.VISIBLE);
                goLayout.setOnClickListener(new GoClickListener(this));
            } else {
                goLayout.setVisibility(View.INVISIBLE);
            }
            }

        }


        // This runs on every call, including when height is 0 or data is null, so the spinner is
        // always replaced by whatever content exists.
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onVoteUpdate(VoteEvent update) {
        // Updates count only while results are shown, and only for the same video, the same tag
        // and the same number of options. A non-numeric count throws out of this method.
        if (resultsShown) {
            if (update.getVideoId().equals(prefName)
                    && update.getTagId().equals(currentItem.getId())
                    && currentItem.getVoteInfo().getOptions().size() == update.getOptions()
                    .size()) {

                int newCount = 0;
                for (int i = 0; i < update.getOptions().size(); i++) {
                    newCount += Integer.parseInt(update.getOptions().get(i).getCount());
                }

                // The new options are stored whenever the update matches, even when the total did
                // not grow. totalVotes itself is not changed here.
                currentItem.getVoteInfo().setOptions(update.getOptions());
                // The reload is posted to the main looper, so it runs on the UI thread whatever
                // thread delivered the update.
                if (newCount > totalVotes) {
                    Handler mainHandler = new Handler(mContext
                            .getMainLooper());
                    mainHandler.post(new VoteReloadTask(this));
                }
            }
        }
	}

	@Override
	public void onAction() {
		super.onAction();
        if (!TextUtils.isEmpty(mTagId)) {
            // bindData reads this timestamp back by the same tag id. From then on, the results
            // screen is shown for this tag.
            LikeStore.putLong(mContext, mTagId, mTagId, System.currentTimeMillis());
        }
	}

	@Override
	public void showPanel() {
		super.showPanel();
	}

	@Override
	public void onPanelShown() {
		super.onPanelShown();
		// A fresh, hidden, parentless instance replaces goLayout. The next screen build adds this
		// new one, while the previous one stays wherever it is attached until contentLayout is
		// cleared.
		goLayout = new FrameLayout(context);
		goLayout.setVisibility(View.INVISIBLE);

		// The delayed task is posted on the calling thread's Looper and runs half a second after
		// the panel is shown.
		new Handler().postDelayed(new ShowDelayTask(this), 500);
	}

    /**
     * Moves the scroll view from its place to 210 units to the right over one second. showResults
     * or showVoteList must have created scrollView first.
     */
    public void slideScrollIn() {
        Animation slideIn = new TranslateAnimation(0.0f, 210.0f*scale, 0.0f, 0.0f);
        slideIn.setDuration(1000);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(slideIn);
        set.setFillEnabled(true);
        scrollView.setAnimation(set);
        set.startNow();
    }
}
