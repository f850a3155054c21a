package cn.com.zalrivik.venvy.image.load;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before ImageLoader shows it.
 */
public interface ImageTransformation {
    Bitmap transform(Bitmap source);
}
