/*
 * Shows a video in a TextureView. Its setters store the video's size, sample aspect ratio and
 * aspect code in a RenderHelper and ask for a layout, and onMeasure sizes the view from that
 * helper. The texture listener keeps the current SurfaceTexture and reports when it comes, changes
 * size and goes to the helper's callbacks. bindToMediaPlayer wraps that texture in a new Surface
 * for the player.
 */
package cn.com.oblenex.venvy.play;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A TextureView render: the player draws into a surface made from its texture.
 */
public class TextureRenderView extends TextureView implements RenderView, RenderSurface, TextureView.SurfaceTextureListener {

    private final RenderHelper mHelper = new RenderHelper();
    /**
     * Set when the texture becomes available and cleared when it is destroyed; while it is null,
     * bindToMediaPlayer does nothing.
     */
    private SurfaceTexture mSurfaceTexture;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * Returns this view as its own surface, just as getRenderView returns it as its own view.
     */
    public RenderSurface getSurfaceHolder() {
        return this;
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

    @Override
    public void setVideoRotation(int degree) {
        // Turns the whole view; the rotation does not change the size it is given in layout.
        setRotation(degree);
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
        int[] size = mHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public RenderView getRenderView() {
        return this;
    }

    /**
     * Before the texture is available there is nothing to bind; the callbacks' surface-created
     * call then binds the player.
     */
    @Override
    public void bindToMediaPlayer(IMediaPlayer mp) {
        if (mSurfaceTexture != null) {
            mp.setSurface(new Surface(mSurfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceTexture = surface;
        // Created is reported before changed, so the callbacks know of the surface before they get
        // its first size.
        mHelper.surfaceCreated(this);
        mHelper.surfaceChanged(this, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mHelper.surfaceChanged(this, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mHelper.surfaceDestroyed(this);
        // Cleared only after the callbacks are told; from then on no bind happens until a texture
        // comes again.
        mSurfaceTexture = null;
        // Returning true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
