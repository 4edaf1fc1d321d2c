// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): the visible area in scene coordinates.
package org.andengine.engine.camera;

public class Camera {
    private final float width, height;

    /**
     * pX and pY are dropped here, unlike AndEngine, where they set the camera's left and top.
     */
    public Camera(float pX, float pY, float pWidth, float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
