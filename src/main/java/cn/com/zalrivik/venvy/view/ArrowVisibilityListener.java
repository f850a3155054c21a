/*
 * Updates the up and down arrows of a VoteCardView on every scroll of the observed view, using the
 * same three states as the bottom, top and middle checks below. One arrow is set inside each
 * branch. The other arrow is stored with its drawable id and applied after the branches. Drawable
 * ids come from ResourceUtil by name, using the card's context.
 */
package cn.com.zalrivik.venvy.view;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.listener.ScrollListener;
import cn.com.zalrivik.venvy.util.ResourceUtil;

final class ArrowVisibilityListener implements ScrollListener {
    final VoteCardView cardView;

    ArrowVisibilityListener(VoteCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onScroll(ObservableScrollView scrollView) {
        ImageView arrowView;
        int drawable;
        View scrollViewChild = scrollView.getChildAt(0);
        // Bottom is checked first: a child 500 px tall in a 300 px viewport counts as bottom once
        // scrollY reaches 200. A child no taller than the viewport is treated as bottom even at
        // offset 0.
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
        // Single shared apply step for the arrow left pending by the chosen branch.
        arrowView.setBackgroundResource(drawable);
    }
}
