// Small working replacement for the AndroidEasyAnimations library, which no registry here serves: flies a view onto another view's place and size, then puts it back.
package com.easyandroidanimations.library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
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
    private BitmapDrawable copy;
    private int visibility;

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

    // Hides the view and moves a picture of it, drawn over the whole window, step by step from its
    // place and size onto the destination's; then removes the picture and shows the view again.
    public void animate() {
        handler.removeCallbacks(step);
        restore();
        final View root = view.getRootView();
        int[] from = new int[2], to = new int[2];
        view.getLocationInWindow(from);
        destinationView.getLocationInWindow(to);
        // The window's root view is at the window's origin, so these are its overlay's coordinates.
        final int[] start = {from[0], from[1], view.getWidth(), view.getHeight()};
        final int[] end = {to[0], to[1], destinationView.getWidth(), destinationView.getHeight()};
        Bitmap picture = Bitmap.createBitmap(Math.max(1, start[2]), Math.max(1, start[3]), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        copy = new BitmapDrawable(view.getResources(), picture);
        copy.setBounds(start[0], start[1], start[0] + start[2], start[1] + start[3]);
        root.getOverlay().add(copy);
        visibility = view.getVisibility();
        view.setVisibility(View.INVISIBLE);
        final long begin = SystemClock.uptimeMillis();
        step = new Runnable() {
            @Override
            public void run() {
                float fraction = Math.min(1f, (SystemClock.uptimeMillis() - begin) / (float) Math.max(duration, 1));
                int[] now = new int[4];
                for (int i = 0; i < 4; i++) {
                    now[i] = Math.round(start[i] + (end[i] - start[i]) * fraction);
                }
                copy.setBounds(now[0], now[1], now[0] + now[2], now[1] + now[3]);
                root.invalidate();
                if (fraction < 1) {
                    handler.postDelayed(this, 16);
                } else {
                    restore();
                }
            }
        };
        handler.post(step);
    }

    private void restore() {
        if (copy != null) {
            view.getRootView().getOverlay().remove(copy);
            copy = null;
            view.setVisibility(visibility);
        }
    }
}
