package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.callback.ClickListener;

/**
 * Hands a tap on a tag bubble's icon or label to the tag's ClickListener.
 */
final class IconClickListener implements View.OnClickListener {
    final View owner;
    private final ClickListener listener;

    IconClickListener(View owner, ClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClicked();
        }
    }
}
