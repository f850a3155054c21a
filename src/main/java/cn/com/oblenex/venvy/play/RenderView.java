package cn.com.oblenex.venvy.play;

import android.view.View;

/**
 * The view a video is drawn in. It sizes itself by the video and an aspect code (see RenderHelper)
 * and tells its callbacks when its surface comes, changes and goes.
 */
public interface RenderView {

    View getView();

    /**
     * True when the player should wait for the surface to take the video's size before it starts.
     */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(RenderCallback callback);

    void removeRenderCallback(RenderCallback callback);
}
