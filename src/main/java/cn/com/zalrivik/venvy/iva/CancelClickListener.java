package cn.com.zalrivik.venvy.iva;

import android.view.View;

/**
 * The close icon of a CancelableTipView: hides the image overlay.
 */
final class CancelClickListener implements View.OnClickListener {
    final CancelableTipView tipView;

    CancelClickListener(CancelableTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public final void onClick(View view) {
        this.tipView.setVisibility(View.GONE);
    }
}
