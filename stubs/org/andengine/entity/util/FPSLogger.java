// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): the frame-rate logger, which here logs nothing.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    @Override
    public void onUpdate(float pSecondsElapsed) {
    }
}
