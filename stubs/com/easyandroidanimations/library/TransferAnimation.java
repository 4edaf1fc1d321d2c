// Small working replacement for the AndroidEasyAnimations library, which no registry here serves: flies a view onto another view's place and size, then puts it back.
package com.easyandroidanimations.library;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public class TransferAnimation {
    private final View view;
    private View destinationView;
    private long duration = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable step;

    public TransferAnimation(View view) {
        this.view = view;
    }

    public TransferAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TransferAnimation setDestinationView(View destinationView) {
        this.destinationView = destinationView;
        return this;
    }

    // Moves and scales the view (about its centre) step by step until it covers the destination, then restores it.
    public void animate() {
        handler.removeCallbacks(step);
        restore();
        int[] from = new int[2], to = new int[2];
        view.getLocationOnScreen(from);
        destinationView.getLocationOnScreen(to);
        final float dx = to[0] + destinationView.getWidth() / 2f - from[0] - view.getWidth() / 2f;
        final float dy = to[1] + destinationView.getHeight() / 2f - from[1] - view.getHeight() / 2f;
        final float scaleX = view.getWidth() == 0 ? 1 : (float) destinationView.getWidth() / view.getWidth();
        final float scaleY = view.getHeight() == 0 ? 1 : (float) destinationView.getHeight() / view.getHeight();
        final long start = SystemClock.uptimeMillis();
        step = new Runnable() {
            @Override
            public void run() {
                float fraction = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) Math.max(duration, 1));
                if (fraction < 1) {
                    view.setTranslationX(dx * fraction);
                    view.setTranslationY(dy * fraction);
                    view.setScaleX(1 + (scaleX - 1) * fraction);
                    view.setScaleY(1 + (scaleY - 1) * fraction);
                    handler.postDelayed(this, 16);
                } else {
                    restore();
                }
            }
        };
        handler.post(step);
    }

    private void restore() {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1);
        view.setScaleY(1);
    }
}
