package veldenia.bestbraingames.com.veldenia.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view it is started on, the container of from and to, about its vertical axis; half
 * way it hides from and shows to. reverse swaps the two, so starting it again turns back.
 */
public class FlipAnimation extends Animation {

    private View from, to;
    private Camera camera = new Camera();
    private float centerX, centerY;

    /**
     * 300 ms, so a flip has ended before FlipFlopMemoryAdaptor reverses it 400 ms later at level 1.
     */
    public FlipAnimation(View from, View to) {
        this.from = from;
        this.to = to;
        setDuration(300);
    }

    /**
     * Only swaps the views. It must be called between runs, or a second start turns the same way
     * again.
     */
    public void reverse() {
        View view = from;
        from = to;
        to = view;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The centre comes from the animated view's own size, not its parent's.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, 0.25 gives 45°, and 0.75 gives 135 - 180 = -45°.
        float degrees = 180 * interpolatedTime;
        // The second half turns from -90 back to 0, so the side now shown is not drawn mirrored.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180;
            // Set on every frame of the second half; setting the same visibility again changes
            // nothing.
            from.setVisibility(View.GONE);
            to.setVisibility(View.VISIBLE);
        }
        Matrix matrix = t.getMatrix();
        // save and restore keep rotations from adding up across frames on the shared Camera.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Turns about the centre rather than the left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
