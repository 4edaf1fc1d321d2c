// Stand-in for AndEngine, which no registry here serves (a plain stand-in for WhoIsFastMovingActivity, not a rebuild): runs the update handlers and the scene every 16 ms on the main looper while started.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
    private final EngineOptions engineOptions;
    private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Scene scene;
    private boolean running;
    private long lastFrameMillis;
    /**
     * Frames are posted on the main looper, whereas AndEngine runs its updates on a separate
     * update thread. Here the handlers therefore run on the same thread as the activity's UI code.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float seconds = (now - lastFrameMillis) / 1000f;
            lastFrameMillis = now;
            for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) {
                updateHandler.onUpdate(seconds);
            }
            if (scene != null) scene.onUpdate(seconds);
            if (running) handler.postDelayed(this, 16);
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        engineOptions = pEngineOptions;
    }

    public Camera getCamera() {
        return engineOptions.getCamera();
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    public void start() {
        if (!running) {
            running = true;
            lastFrameMillis = SystemClock.uptimeMillis();
            handler.postDelayed(frame, 16);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }
}
