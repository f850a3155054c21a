package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An action button with the word "GO". A tap first runs the button's own handling, which marks
 * it as done (selected), then tells the optional listener.
 */
public final class IvaActionView extends TextView {
    OnActionListener actionListener;

    public interface OnActionListener {
        void onActionClick();
    }

    public IvaActionView(Context context) {
        super(context);
        setText("GO");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#ed6a29"));
        setGravity(Gravity.CENTER);
        setOnClickListener(new ActionClickListener(this));
    }

    public final void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    static void handleActionClick(IvaActionView view) {
        view.setSelected(true);
    }
}
