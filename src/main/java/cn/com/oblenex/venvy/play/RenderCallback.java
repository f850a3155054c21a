package cn.com.oblenex.venvy.play;

/**
 * Told when a render view's surface is created, changes size (in pixels) and is destroyed.
 */
public interface RenderCallback {

    void onSurfaceCreated(RenderSurface surface);

    void onSurfaceChanged(RenderSurface surface, int width, int height);

    void onSurfaceDestroyed(RenderSurface surface);
}
