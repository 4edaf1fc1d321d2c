// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): a sprite at a place and scale that steps through its tiles and runs its update handlers.
package org.andengine.entity.sprite;

import android.graphics.Canvas;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite {
    protected float mX, mY;
    private TiledTextureRegion textureRegion;
    private float scale = 1;
    private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
    private long frameDurationMillis;
    private float frameElapsedMillis;
    private int tile;

    /**
     * The vertex buffer object manager is ignored. AndEngine uses it to build the sprite's OpenGL
     * buffers, while this stub draws on an Android Canvas.
     */
    public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        mX = pX;
        mY = pY;
        textureRegion = pTiledTextureRegion;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return textureRegion.getWidth();
    }

    public float getHeight() {
        return textureRegion.getHeight();
    }

    // Scales about the sprite's centre.
    public void setScale(float pScale) {
        scale = pScale;
    }

    public void setTextureRegion(TiledTextureRegion pTiledTextureRegion) {
        textureRegion = pTiledTextureRegion;
    }

    // Shows the next tile every pFrameDurationEach ms, looping.
    public void animate(long pFrameDurationEach) {
        frameDurationMillis = pFrameDurationEach;
        frameElapsedMillis = 0;
    }

    public void stopAnimation() {
        frameDurationMillis = 0;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IUpdateHandler updateHandler : updateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        if (frameDurationMillis > 0) {
            frameElapsedMillis += pSecondsElapsed * 1000;
            tile += (int) (frameElapsedMillis / frameDurationMillis);
            frameElapsedMillis %= frameDurationMillis;
        }
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    // Whether the scaled sprite covers the point.
    public boolean contains(float x, float y) {
        return Math.abs(x - mX - getWidth() / 2) <= getWidth() * scale / 2 && Math.abs(y - mY - getHeight() / 2) <= getHeight() * scale / 2;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale, mX + getWidth() / 2, mY + getHeight() / 2);
        textureRegion.draw(canvas, tile, mX, mY);
        canvas.restore();
    }
}
