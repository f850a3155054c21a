package cn.com.zalrivik.venvy.handler;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.iva.IvaContainer;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.view.BulletView;

/**
 * The tags over the video, in three layers from the bottom: the plain and static tags, the fade
 * layer (tags that fade in, and the five title slots), and the chat bullets.
 */
final class ShowTagLayout extends FrameLayout {
    private static final int TITLE_SLOTS = 5;
    private static final int BULLET_ROWS = 3;

    private final FrameLayout tagLayer;
    private final FrameLayout fadeLayer;
    private final FrameLayout bulletLayer;
    private final TextView[] titles = new TextView[TITLE_SLOTS];
    private int bulletCount;

    ShowTagLayout(Context context) {
        super(context);
        tagLayer = new FrameLayout(context);
        addView(tagLayer);
        fadeLayer = new FrameLayout(context);
        LinearLayout titleColumn = new LinearLayout(context);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < TITLE_SLOTS; i++) {
            titles[i] = new TextView(context);
            titles[i].setTextColor(Color.WHITE);
            titles[i].setShadowLayer(2F, 1F, 1F, Color.BLACK);
            titles[i].setVisibility(View.GONE);
            titleColumn.addView(titles[i]);
        }
        fadeLayer.addView(titleColumn);
        addView(fadeLayer);
        bulletLayer = new FrameLayout(context);
        addView(bulletLayer);
    }

    /**
     * Lays the layers out again, after the video's picture changed its size.
     */
    void refresh() {
        requestLayout();
        invalidate();
    }

    void addTag(IvaContainer tag) {
        tagLayer.addView(tag);
    }

    void addStaticTag(IvaContainer tag) {
        addTag(tag);
    }

    void addFadeTag(IvaContainer tag) {
        fadeLayer.addView(tag);
        Animation fadeIn = new AlphaAnimation(0F, 1F);
        fadeIn.setDuration(500L);
        tag.startAnimation(fadeIn);
    }

    void showTag(IvaContainer tag) {
        tag.setVisibility(View.VISIBLE);
    }

    void hideTag(IvaContainer tag) {
        tag.setVisibility(View.GONE);
    }

    /**
     * Takes the tag out of whichever layer holds it.
     */
    void removeTag(IvaContainer tag) {
        if (tag.getParent() != null) {
            ((ViewGroup) tag.getParent()).removeView(tag);
        }
    }

    void removeStaticTag(IvaContainer tag) {
        removeTag(tag);
    }

    void removeFadeTag(IvaContainer tag) {
        removeTag(tag);
    }

    void setTitle(int slot, String title) {
        titles[slot].setText(title);
        titles[slot].setVisibility(View.VISIBLE);
    }

    /**
     * Sends the bullet across the video in the next of the bullet rows.
     */
    void addBulletView(BulletView bullet) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (bulletCount++ % BULLET_ROWS) * DensityUtil.dip2px(getContext(), 32F);
        bulletLayer.addView(bullet, params);
        bullet.fly(bulletLayer.getWidth());
    }

    void addBullet(BulletView bullet) {
        addBulletView(bullet);
    }
}
