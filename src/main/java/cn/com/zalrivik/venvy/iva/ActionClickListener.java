/*
 * Handles a click on an action view: it first runs the static IvaActionView.handleActionClick on
 * that view, then calls the view's actionListener when one is set.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final IvaActionView actionView;

    ActionClickListener(IvaActionView actionView) {
        this.actionView = actionView;
    }

    @Override
    public final void onClick(View view) {
        IvaActionView.handleActionClick(this.actionView);
        if (this.actionView.actionListener != null) {
            this.actionView.actionListener.onActionClick();
        }
    }
}
