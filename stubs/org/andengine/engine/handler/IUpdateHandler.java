// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): something called every engine frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
