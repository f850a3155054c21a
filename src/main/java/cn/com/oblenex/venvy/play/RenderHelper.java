package cn.com.oblenex.venvy.play;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What both render views keep: their callbacks, and the video's size, sample aspect ratio and
 * aspect code that their size follows. Aspect codes: 0 fit inside, 1 fill (cropped), 2 the video's
 * own size, 3 the parent's size, 4 16:9 fitted inside, 5 4:3 fitted inside.
 */
final class RenderHelper {

    private final List<RenderCallback> mCallbacks = new ArrayList<>();
    int mVideoWidth;
    int mVideoHeight;
    int mVideoSarNum;
    int mVideoSarDen;
    int mAspectRatio;

    void addRenderCallback(RenderCallback callback) {
        mCallbacks.add(callback);
    }

    void removeRenderCallback(RenderCallback callback) {
        mCallbacks.remove(callback);
    }

    void surfaceCreated(RenderSurface surface) {
        for (RenderCallback callback : mCallbacks) {
            callback.onSurfaceCreated(surface);
        }
    }

    void surfaceChanged(RenderSurface surface, int width, int height) {
        for (RenderCallback callback : mCallbacks) {
            callback.onSurfaceChanged(surface, width, height);
        }
    }

    void surfaceDestroyed(RenderSurface surface) {
        for (RenderCallback callback : mCallbacks) {
            callback.onSurfaceDestroyed(surface);
        }
    }

    /**
     * The width and height to take within the measure specs. Until the video's size is known the
     * view takes the space it is given.
     */
    int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || mAspectRatio == 3) {
            return new int[]{width, height};
        }
        int videoWidth = mVideoWidth;
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            videoWidth = videoWidth * mVideoSarNum / mVideoSarDen;
        }
        if (mAspectRatio == 2) {
            return new int[]{videoWidth, mVideoHeight};
        }
        float aspect = mAspectRatio == 4 ? 16f / 9f : mAspectRatio == 5 ? 4f / 3f : (float) videoWidth / mVideoHeight;
        // Fitting a picture wider than the space, or filling with a narrower one, keeps the width.
        if ((aspect > (float) width / height) == (mAspectRatio == 1)) {
            width = (int) (height * aspect);
        } else {
            height = (int) (width / aspect);
        }
        return new int[]{width, height};
    }
}
