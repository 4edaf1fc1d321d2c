// Small working replacement for the Leonids particle library, which no registry here serves: particles of one drawable fly out of a view, drawn in an overlay over the activity.
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private float speedMin, speedMax;
    private final Random random = new Random();
    // Each particle is {x, y, speed x, speed y, age}, in px, px per ms and ms.
    private final ArrayList<float[]> particles = new ArrayList<>();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableResId, activity.getTheme());
        this.timeToLive = timeToLive;
    }

    // Speeds in px per ms.
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        // Kept as px per ms, unlike Leonids, which takes dp per ms and scales by density.
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    // Emits particlesPerSecond from the emitter's centre (no more than maxParticles alive) until the activity is destroyed.
    public void emit(View emitter, final int particlesPerSecond) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View overlay = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                int halfWidth = drawable.getIntrinsicWidth() / 2, halfHeight = drawable.getIntrinsicHeight() / 2;
                for (float[] p : particles) {
                    drawable.setBounds((int) p[0] - halfWidth, (int) p[1] - halfHeight, (int) p[0] + halfWidth, (int) p[1] + halfHeight);
                    drawable.draw(canvas);
                }
            }
        };
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int[] from = new int[2], origin = new int[2];
        emitter.getLocationInWindow(from);
        content.getLocationInWindow(origin);
        final float x = from[0] - origin[0] + emitter.getWidth() / 2f, y = from[1] - origin[1] + emitter.getHeight() / 2f;
        final long start = SystemClock.uptimeMillis();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            long last = start;
            long emitted;

            @Override
            public void run() {
                long now = SystemClock.uptimeMillis(), elapsed = now - last;
                last = now;
                for (Iterator<float[]> it = particles.iterator(); it.hasNext(); ) {
                    float[] p = it.next();
                    p[4] += elapsed;
                    if (p[4] >= timeToLive) {
                        it.remove();
                    } else {
                        p[0] += p[2] * elapsed;
                        p[1] += p[3] * elapsed;
                    }
                }
                for (long due = (now - start) * particlesPerSecond / 1000 + 1; emitted < due; emitted++) {
                    if (particles.size() < maxParticles) {
                        double angle = random.nextDouble() * 2 * Math.PI;
                        float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
                        particles.add(new float[]{x, y, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed, 0});
                    }
                }
                overlay.invalidate();
                if (activity.isDestroyed()) {
                    content.removeView(overlay);
                } else {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
