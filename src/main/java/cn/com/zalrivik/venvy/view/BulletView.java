package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.chat.ChatMessage;
import cn.com.zalrivik.venvy.util.DensityUtil;

/**
 * One chat bullet: the sender's avatar and the chat text, crossing the video from right to left.
 */
public final class BulletView extends LinearLayout {
    /**
     * How long a bullet takes to cross the video.
     */
    public static final long FLY_TIME = 8000L;

    public BulletView(Context context, ChatMessage message) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int avatarSize = DensityUtil.dip2px(context, 24F);
        AdImageView avatarView = new AdImageView(context);
        avatarView.setImageResource(message.getAvatar());
        addView(avatarView, new LayoutParams(avatarSize, avatarSize));
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setTextColor(Color.WHITE);
        textView.setText(message.getText());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#80000000"));
        background.setCornerRadius(avatarSize / 2F);
        textView.setBackgroundDrawable(background);
        textView.setPadding(avatarSize / 3, 0, avatarSize / 3, 0);
        addView(textView);
    }

    /**
     * Moves the bullet from the right edge of a layer of the given width until it has left it on
     * the left, then takes it out of the layer.
     */
    public void fly(int width) {
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, width, Animation.RELATIVE_TO_SELF, -1F,
                Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F);
        animation.setDuration(FLY_TIME);
        animation.setInterpolator(new LinearInterpolator());
        startAnimation(animation);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BulletView.this);
                }
            }
        }, FLY_TIME);
    }
}
