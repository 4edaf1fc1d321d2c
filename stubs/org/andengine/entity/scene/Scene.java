// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): the sprites, their touch areas and the background.
package org.andengine.entity.scene;

import android.graphics.Canvas;

import java.util.ArrayList;

import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;

public class Scene {
    private RepeatingSpriteBackground background;
    private final ArrayList<AnimatedSprite> children = new ArrayList<>();
    private final ArrayList<AnimatedSprite> touchAreas = new ArrayList<>();

    public void setBackground(RepeatingSpriteBackground pBackground) {
        background = pBackground;
    }

    public void attachChild(AnimatedSprite pEntity) {
        children.add(pEntity);
    }

    public void detachChildren() {
        children.clear();
    }

    public void registerTouchArea(AnimatedSprite pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (AnimatedSprite child : new ArrayList<>(children)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    public void draw(Canvas canvas) {
        if (background != null) background.draw(canvas);
        for (AnimatedSprite child : children) {
            child.draw(canvas);
        }
    }

    // Offers the touch (in camera coordinates) to the touch areas under it, in registration order, until one takes it.
    public void onSceneTouchEvent(TouchEvent pSceneTouchEvent, float x, float y) {
        for (AnimatedSprite area : new ArrayList<>(touchAreas)) {
            if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) return;
        }
    }
}
