// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): a touch on the scene.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private final int action;

    public TouchEvent(int motionEventAction) {
        action = motionEventAction;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }
}
