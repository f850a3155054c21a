/*
 * Draws a wave-line image through a moving vertical band, so only a slice of the line shows at a
 * time. configure sets the drawing size and Side. startWave resets the band position wavePercent
 * to that side's start and runs a WaveSweepTask on a new thread. onDraw paints the image, mirrored
 * for RIGHT, and masks it to the band. wavePercent and ready are package-visible, and
 * WaveSweepTask and WaveLineHandler are each given this view.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.model.Side;
import cn.com.zalrivik.venvy.util.ResourceUtil;

public final class WaveLineView extends ImageView {

    /**
     * DST_IN keeps the already drawn wave pixels only where the mask is opaque.
     */
    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * Left edge of the band, as a percent of the view width.
     */
    float wavePercent = 100;

    private Paint paint = null;
    private int width = 0;
    private int height = 0;
    private boolean hasSize = false;
    /**
     * startWave does anything only while this is true and sets it false; nothing in this class
     * sets it back to true.
     */
    boolean ready = true;

    private Bitmap bufferBitmap;

    private Context context;

    Side side;

    Handler handler = new WaveLineHandler(this);

    public WaveLineView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Draws an opaque rectangle, 20 percent of the width wide, starting at wavePercent and clipped
     * to the bitmap; e.g. at width 200, wavePercent 50 gives x from 100 to 140, -10 gives 0 to 20,
     * and 90 gives 180 to 200. At -20 or 100 the band is empty, so no line shows.
     */
    private Bitmap createMaskBitmap(int width, int height) {
        Bitmap ret = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas buffer = new Canvas(ret);
        Paint bufPaint = new Paint();
        RectF rect;
        if (wavePercent < 0) {
            rect = new RectF(0, 0, (wavePercent + 20) / 100 * width, height);
        } else if (wavePercent > 80) {
            rect = new RectF(wavePercent / 100 * width, 0, width, height);
        } else {
            rect = new RectF(wavePercent / 100 * width, 0, (wavePercent + 20) / 100 * width, height);
        }
        buffer.drawRect(rect, bufPaint);
        return ret;
    }

    public void configure(int width, int height, Side side) {
        this.width = width;
        this.height = height;
        this.hasSize = true;
        this.side = side;
    }

    public synchronized void startWave() {
        if (ready) {
            ready = false;
            // RIGHT starts the band just off the left edge (-20), and LEFT starts it at the right
            // edge (100).
            if (side == Side.RIGHT) {
                wavePercent = -20;
            } else if (side == Side.LEFT) {
                wavePercent = 100;
            }
            Thread thread = new Thread(new WaveSweepTask(this));
            thread.start();
        }
    }

    @Override
	protected final void onDraw(Canvas canvas) {
        if (hasSize) {
            Bitmap waveBitmap = null;

            // For RIGHT the bitmap is mirrored horizontally so the line faces the other way.
            if (side == Side.RIGHT) {
                Bitmap bitmapSrc = ((BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_waveline"))).getBitmap();
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                waveBitmap = Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth(),
                        bitmapSrc.getHeight(), matrix, false);
            } else if (side == Side.LEFT) {
                waveBitmap = ((BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_waveline"))).getBitmap();
            }
            Drawable background = new BitmapDrawable(waveBitmap);
            if (background instanceof NinePatchDrawable) {
                return;
            }
            if (paint == null) {
                paint = new Paint();
                paint.setFilterBitmap(false);
                paint.setAntiAlias(true);
                paint.setXfermode(maskXfermode);
            }
            // The layer limits masking to the width-by-height area, and restoreToCount composites
            // the masked result back onto the view.
            int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            background.setBounds(0, 0, width, height);
            background.draw(canvas);

            // Each draw recycles the previous mask bitmap before building a new one.
            if (bufferBitmap != null && !bufferBitmap.isRecycled()) {
                bufferBitmap.recycle();
            }
            bufferBitmap = createMaskBitmap(width, height);
            canvas.drawBitmap(bufferBitmap, 0, 0, paint);
            canvas.restoreToCount(sc);
        }
    }

}
