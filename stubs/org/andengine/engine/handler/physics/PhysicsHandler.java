// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): moves its sprite by velocity (px/s) times the elapsed seconds.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;

public class PhysicsHandler implements IUpdateHandler {
    private final AnimatedSprite entity;
    private float velocityX, velocityY;

    public PhysicsHandler(AnimatedSprite pEntity) {
        entity = pEntity;
    }

    public void setVelocity(float pVelocityX, float pVelocityY) {
        velocityX = pVelocityX;
        velocityY = pVelocityY;
    }

    public void setVelocityX(float pVelocityX) {
        velocityX = pVelocityX;
    }

    public void setVelocityY(float pVelocityY) {
        velocityY = pVelocityY;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        entity.setPosition(entity.getX() + velocityX * pSecondsElapsed, entity.getY() + velocityY * pSecondsElapsed);
    }
}
