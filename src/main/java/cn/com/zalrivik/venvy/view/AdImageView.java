package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image view of the overlay's panels and tips.
 */
public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }
}
