// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): the scene view always stretches the camera over the whole view.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
