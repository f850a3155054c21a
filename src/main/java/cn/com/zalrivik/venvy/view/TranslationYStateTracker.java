/*
 * Tracks translation on the Y axis: it targets View.TRANSLATION_Y, and captureState records the
 * view's current translationY and height.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

public final class TranslationYStateTracker extends ScrollStateTracker {
    public TranslationYStateTracker() {
        this.property = View.TRANSLATION_Y;
    }

    @Override
    protected final void captureState(View view) {
        this.startValue = view.getTranslationY();
        this.viewHeight = view.getHeight();
    }
}
