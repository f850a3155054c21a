package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Image view that shows a drawable as it is or tinted with a colour.
 */
public class CardImageView extends ImageView {

    public CardImageView(Context context) {
        super(context);
    }

    public void setIcon(int resId) {
        clearColorFilter();
        setImageResource(resId);
    }

    /**
     * The drawable's shape in the colour, e.g. "#ed6a29".
     */
    public void setColoredImage(int resId, String color) {
        setImageResource(resId);
        setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    }
}
