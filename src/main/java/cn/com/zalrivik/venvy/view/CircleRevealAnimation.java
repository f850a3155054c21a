/*
 * A view Animation that spins its target one full turn about the vertical axis through a fixed
 * pivot, using a Camera for the 3D projection. initialize creates the Camera that
 * applyTransformation needs on every frame. The constructor reads the screen density so the
 * perspective term can be scaled down on dense screens.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CircleRevealAnimation extends Animation {
    private final float startDegrees;
    private final float endDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
    float density;
    ContextThemeWrapper wrapper;

    public CircleRevealAnimation(ContextThemeWrapper wrapper, float pivotX, float pivotY) {
        this.density = 1.0F;
        this.wrapper = wrapper;
        this.startDegrees = 0.0F;
        this.endDegrees = 360.0F;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = 1.0F;
        this.reverse = true;
        this.density = wrapper.getResources().getDisplayMetrics().density;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear sweep from 0 to 360 degrees: an interpolatedTime of 0.25 gives 90 degrees,
        // edge-on to the viewer.
        float degrees = this.startDegrees + (this.endDegrees - this.startDegrees) * interpolatedTime;
        float centerX = this.pivotX;
        float centerY = this.pivotY;
        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();
        // save and restore keep the Camera's own translate and rotate from carrying over into the
        // next frame.
        camera.save();
        float translateZ;
        // The constructor sets reverse to true, so depth grows from 0 to 1 as time runs; at 0.25
        // the camera moves 0.25 along Z.
        if (this.reverse) {
            translateZ = this.depth * interpolatedTime;
        } else {
            translateZ = this.depth * (1.0F - interpolatedTime);
        }

        camera.translate(0.0F, 0.0F, translateZ);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        float[] mValues = new float[9];
        matrix.getValues(mValues);
        // Index 6 is the x perspective entry of the matrix. Dividing it by density weakens the
        // projection, so the turn looks similar across screen densities.
        mValues[6] = mValues[6] / this.density;
        matrix.setValues(mValues);
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen around (pivotX, pivotY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation uses this Camera without a null check, so the animation must be
        // initialized before its first frame; the platform does this when the animation starts.
        this.camera = new Camera();
    }
}
