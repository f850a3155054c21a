/*
 * Returns a new square ARGB bitmap in which the centred square of the source is drawn as a disc,
 * with the area outside the disc left transparent.
 */
package cn.com.zalrivik.venvy.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.com.zalrivik.venvy.image.load.ImageTransformation;

/**
 * Crops the middle square of an icon to a circle.
 */
public class ContextTransformation implements ImageTransformation {
    protected final Context context;

    public ContextTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The result's side is the shorter edge, so a 100x60 source gives 60.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the centre square lines up with the result; for a 100x60 source the
        // offset is (-20, 0).
        matrix.setTranslate(-(source.getWidth() - size) / 2F, -(source.getHeight() - size) / 2F);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2F, size / 2F, size / 2F, paint);
        return result;
    }
}
