// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): the orientation choice (not applied).
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_SENSOR
}
