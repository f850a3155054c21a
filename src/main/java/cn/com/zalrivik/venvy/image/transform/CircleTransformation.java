/*
 * Redraws the source into a new ARGB_8888 bitmap of the same size. It is painted through a
 * BitmapShader onto a rounded rectangle that covers the whole image, so the four corners outside
 * the arcs come out transparent.
 */
package cn.com.zalrivik.venvy.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import cn.com.zalrivik.venvy.image.load.ImageTransformation;
import cn.com.zalrivik.venvy.util.DensityUtil;

/**
 * Rounds the corners of the scope (all of them) with a 5dp radius.
 */
public class CircleTransformation implements ImageTransformation {
    private final float radius;

    public CircleTransformation(Context context, TransformScope scope) {
        // The 5dp radius is turned into pixels once here, with this context's display.
        this.radius = DensityUtil.dpToPx(context, 5F);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never takes effect, since the rectangle matches the source size exactly.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
