/*
 * Falling-coin view that keeps a list of flakes, each a float array of position and speed.
 * addFlakes seeds the list, and start runs an endless animator. Each animator update moves every
 * flake down by its speed times the elapsed seconds and wraps any that pass the bottom back above
 * the top at a random x. onDraw paints the bitmap at each position.
 */
package com.brasavia.xuejiebang.widgets.flake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.brasavia.xuejiebang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 从上往下飘落的金币动画
 */
public class FlakeView extends View {
    private final List<float[]> flakes = new ArrayList<>(); // x, y, speed(px/s)
    private final Random random = new Random();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    private Bitmap flakeBitmap;
    private long lastFrame;

    public FlakeView(Context context) {
        super(context);
        flakeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flake);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = System.currentTimeMillis();
                // The first update after start moves nothing, because lastFrame was reset to 0 and
                // no elapsed time is known yet. Later, a speed of 200 px/s with 16 ms between
                // frames moves a flake 3.2 px.
                float seconds = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
                lastFrame = now;
                for (float[] flake : flakes) {
                    flake[1] += flake[2] * seconds;
                    if (flake[1] > getHeight()) {
                        // Respawning one bitmap height above the top lets the flake slide in
                        // rather than pop into view.
                        flake[1] = -flakeHeight();
                        flake[0] = random.nextFloat() * getWidth();
                    }
                }
                invalidate();
            }
        });
    }

    private int flakeHeight() {
        return flakeBitmap == null ? 0 : flakeBitmap.getHeight();
    }

    public void addFlakes(int count) {
        for (int i = 0; i < count; i++) {
            // Speeds lie between 100 and 400 px/s, and the starting y is up to one view height
            // above the top. Before layout, width and height are 0, so max with 1 puts x in [0, 1)
            // until onSizeChanged spreads the flakes out.
            flakes.add(new float[]{random.nextFloat() * Math.max(getWidth(), 1),
                    -random.nextFloat() * Math.max(getHeight(), 1), 100 + random.nextFloat() * 300});
        }
    }

    public void start() {
        // Resetting lastFrame keeps the time spent stopped from being applied as one large jump.
        lastFrame = 0;
        animator.start();
    }

    public void stop() {
        animator.cancel();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only x is respread across the new width, while y and speed are kept.
        for (float[] flake : flakes) {
            flake[0] = random.nextFloat() * w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (flakeBitmap == null) {
            return;
        }
        for (float[] flake : flakes) {
            canvas.drawBitmap(flakeBitmap, flake[0], flake[1], null);
        }
    }
}
