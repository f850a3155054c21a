/*
 * Keeps the two arrow indicators of a VoteCardView in step with how far the observed scroll view
 * has moved. It picks one of three states: content scrolled to the bottom, scrolled to the top, or
 * anywhere in between. Each branch sets one arrow's background directly and leaves the other arrow
 * and its drawable id in locals, so one call at the end applies them. Drawable ids are looked up
 * by name through ResourceUtil with the card's context.
 */
package cn.com.zalrivik.venvy.view;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.listener.ScrollListener;
import cn.com.zalrivik.venvy.util.ResourceUtil;

final class ArrowScrollListener implements ScrollListener {
    final VoteCardView cardView;

    ArrowScrollListener(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onScroll(ObservableScrollView scrollView) {
        ImageView arrowView;
        int drawable;
        View scrollViewChild = scrollView.getChildAt(0);
        // Bottom test: child 600 px tall, viewport 200, scrollY 400 gives 600 <= 600, so this
        // branch runs. It is checked before the top test, so content shorter than the viewport,
        // such as 150 <= 0 + 200, lands here even at scrollY 0. A null child skips straight to the
        // top test.
        if (scrollViewChild != null && scrollViewChild.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
            Log.e("Video++", "============滚动到底部===");
            this.cardView.downArrow.setBackgroundResource(ResourceUtil.getDrawableId(this.cardView.mContext, "venvy_iva_sdk_arrow_down"));
            arrowView = this.cardView.upArrow;
            drawable = ResourceUtil.getDrawableId(this.cardView.mContext, "venvy_iva_sdk_normal_arrow_up");
        } else if (scrollView.getScrollY() == 0) {
            Log.e("Video++", "============滚动到顶部===");
            this.cardView.downArrow.setBackgroundResource(ResourceUtil.getDrawableId(this.cardView.mContext, "venvy_iva_sdk_normal_arrow_down"));
            arrowView = this.cardView.upArrow;
            drawable = ResourceUtil.getDrawableId(this.cardView.mContext, "venvy_iva_sdk_arrow_up");
        } else {
            this.cardView.upArrow.setBackgroundResource(ResourceUtil.getDrawableId(this.cardView.mContext, "venvy_iva_sdk_normal_arrow_up"));
            arrowView = this.cardView.downArrow;
            drawable = ResourceUtil.getDrawableId(this.cardView.mContext, "venvy_iva_sdk_normal_arrow_down");
        }
        // Applies the arrow and drawable chosen by whichever branch ran.
        arrowView.setBackgroundResource(drawable);
    }
}
