// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): runs the game lifecycle and shows the scene in a plain View.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game lifecycle and shows the scene by scaling the camera area onto a plain Android View
 * drawn with a Canvas, redrawn after each engine update, whereas AndEngine renders its scene
 * through OpenGL.
 */
public abstract class SimpleBaseGameActivity extends Activity {
    protected Engine mEngine;
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();

    public abstract EngineOptions onCreateEngineOptions();

    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();

    public void onResumeGame() {
        mEngine.start();
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        onCreateResources();
        mEngine.setScene(onCreateScene());
        final View view = new SceneView(this);
        mEngine.registerUpdateHandler(seconds -> view.invalidate());
        setContentView(view);
        mEngine.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    // Draws the engine's scene stretched from the camera to the view, and passes touches on in camera coordinates.
    private class SceneView extends View {
        SceneView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Camera camera = mEngine.getCamera();
            canvas.scale(getWidth() / camera.getWidth(), getHeight() / camera.getHeight());
            mEngine.getScene().draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Camera camera = mEngine.getCamera();
            mEngine.getScene().onSceneTouchEvent(new TouchEvent(event.getActionMasked()),
                    event.getX() * camera.getWidth() / getWidth(), event.getY() * camera.getHeight() / getHeight());
            return true;
        }
    }
}
