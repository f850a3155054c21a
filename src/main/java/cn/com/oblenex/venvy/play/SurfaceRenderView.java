/*
 * Shows a video in a SurfaceView. Each setter stores the video's size, sample aspect ratio or
 * aspect code in a RenderHelper and asks for a new layout, and onMeasure then takes its size from
 * that helper. The holder's surface calls go to the same helper, which tells the registered render
 * callbacks. A player is bound by giving it the holder.
 */
package cn.com.oblenex.venvy.play;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A SurfaceView render: the player draws into its holder's surface.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView, RenderSurface, SurfaceHolder.Callback {

    /**
     * Keeps the video's dimensions, aspect code and render callbacks; the setters, onMeasure and
     * the surface calls all share it.
     */
    private final RenderHelper mHelper = new RenderHelper();

    public SurfaceRenderView(Context context) {
        super(context);
        // Without this registration the surface calls below never run, and the callbacks never
        // hear of the surface.
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mHelper.mVideoWidth = videoWidth;
        mHelper.mVideoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        mHelper.mVideoSarNum = videoSarNum;
        mHelper.mVideoSarDen = videoSarDen;
        requestLayout();
    }

    /**
     * A SurfaceView cannot turn its picture.
     */
    @Override
    public void setVideoRotation(int degree) {
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mHelper.mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        mHelper.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        mHelper.removeRenderCallback(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper returns width first, then height.
        int[] size = mHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public RenderView getRenderView() {
        return this;
    }

    @Override
    public void bindToMediaPlayer(IMediaPlayer mp) {
        // The player draws into the holder directly, so no Surface object is made here.
        mp.setDisplay(getHolder());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHelper.surfaceCreated(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mHelper.surfaceChanged(this, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHelper.surfaceDestroyed(this);
    }
}
