package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the overlay's tip and card views. The constructor builds the children through
 * initView; loadImage reaches loadIcon and stopAnimations reaches clearAnimations, so a subclass
 * overrides whichever of the two names it needs. Every other hook does nothing here.
 */
public abstract class BaseIvaView extends FrameLayout {
    /**
     * Fill of a tip bar when the tag gives no colour.
     */
    protected final String defaultColor = "#C8000000";
    protected Context mContext;
    protected int viewWidth;
    protected int viewHeight;

    public BaseIvaView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
    }

    public void loadImage(String url) {
        loadIcon(url);
    }

    public void loadIcon(String url) {
    }

    public void setTitle(String title) {
    }

    public void setColor(String color) {
    }

    public void setThemeColor(String color) {
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void clearAnimations() {
        clearAnimation();
    }

    public void stopAnimations() {
        clearAnimations();
    }

    public void layoutLeft() {
    }

    public void layoutRight() {
    }

    public void layoutLeftAligned() {
    }

    public void layoutRightAligned() {
    }

    public void onLayoutReset() {
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getTitleWidth() {
        return 0;
    }

    public int getTextWidth() {
        return 0;
    }

    public int getContentWidth() {
        return 0;
    }

    public void playShowAnimation() {
    }

    public void playHideAnimation() {
    }
}
