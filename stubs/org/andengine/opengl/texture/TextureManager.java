// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): nothing to manage without OpenGL.
package org.andengine.opengl.texture;

public class TextureManager {
}
