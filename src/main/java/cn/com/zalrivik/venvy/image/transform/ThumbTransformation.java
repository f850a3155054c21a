package cn.com.zalrivik.venvy.image.transform;

import android.content.Context;

/**
 * The ad card's thumbnail: all corners rounded.
 */
public final class ThumbTransformation extends CircleTransformation {

    public ThumbTransformation(Context context) {
        super(context, TransformScope.ALL);
    }
}
